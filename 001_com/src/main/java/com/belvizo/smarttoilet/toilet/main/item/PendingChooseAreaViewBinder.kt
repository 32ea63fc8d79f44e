/*
 * Renders pending area choices as plain rows of area name text, with no click handling. Each
 * holder inflates its own item layout and looks up the name view once, and bindViewHolder only
 * sets that text.
 */
package com.belvizo.smarttoilet.toilet.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.main.model.PendingChooseAreaModel

class PendingChooseAreaViewBinder() : ListItemBinder<PendingChooseAreaModel, PendingChooseAreaViewBinder.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val context = inflater.context
        val itemView =
            inflater.inflate(R.layout.toilet_pending_choose_area_item, parent, false)
        return ViewHolder(context, itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: PendingChooseAreaModel) {
        // A blank name (empty or whitespace only, per isBlank) shows the toilet_please_choose
        // string instead. For example, "  " falls back to that prompt, while "B2" is shown as it
        // is.
        holder.areaNameView.text = if(itemModel.areaName.isBlank()) holder.getString(R.string.toilet_please_choose) else itemModel.areaName
    }

    inner class ViewHolder constructor(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val areaNameView: TextView = findView(R.id.area_name)
    }
}
