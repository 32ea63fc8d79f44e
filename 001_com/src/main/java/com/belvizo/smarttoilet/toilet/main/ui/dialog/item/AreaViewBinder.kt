/*
 * Binds AreaModel items into list rows inflated from toilet_area_choose_item, showing each area's
 * name and passing row taps to the block given at construction. The untyped overrides cast the
 * holder and item to this binder's ViewHolder and AreaModel, so the binder must be registered only
 * for AreaModel items.
 */
package com.belvizo.smarttoilet.toilet.main.ui.dialog.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.main.ui.dialog.model.AreaModel

class AreaViewBinder(private val clickItemBlock: (AreaModel) -> Unit) : ListItemBinder<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, group)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // These casts throw ClassCastException if any other item type reaches this binder, so it
        // relies on being registered for AreaModel.class.
        bindItem(holder as ViewHolder, item as AreaModel)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        // attachToRoot is false because the RecyclerView attaches row views itself.
        val itemView = inflater.inflate(R.layout.toilet_area_choose_item, parent, false)

        return ViewHolder(context, itemView)
    }

    protected fun bindItem(holder: ViewHolder, itemModel: AreaModel) {
        holder.areaNameView.text = itemModel.areaName
        // The listener is reset on every bind, so a recycled row reports the model it was most
        // recently bound to.
        holder.itemView.click {
            clickItemBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder(
        context: Context,
        itemView: View
    ) : RViewHolder(context, itemView) {
        val areaNameView: TextView = findView(R.id.area_name)
    }
}
