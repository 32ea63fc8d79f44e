/*
 * Renders each already chosen area as a row showing its name, and reports a tap on the row through
 * the clickItemBlock callback supplied by the list owner. createViewHolder inflates the item
 * layout and looks up the name view once per holder. bindViewHolder then fills in the name and
 * attaches the click handler each time a model is shown.
 */
package com.belvizo.smarttoilet.toilet.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.main.model.AlreadyChooseAreaModel

class AlreadyChooseAreaViewBinder(
    private val clickItemBlock: (alreadyChooseAreaModel: AlreadyChooseAreaModel) -> Unit
) : ListItemBinder<AlreadyChooseAreaModel, AlreadyChooseAreaViewBinder.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val context = inflater.context
        val itemView =
            inflater.inflate(R.layout.toilet_already_choose_area_item, parent, false)
        return ViewHolder(context, itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: AlreadyChooseAreaModel) {
        holder.areaNameView.text = itemModel.areaName
        // The listener is attached again on every bind, so a recycled row reports the model it
        // shows now rather than the one it was first bound to.
        holder.itemView.click {
            clickItemBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder constructor(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val areaNameView: TextView = findView(R.id.area_name)
    }
}
