/*
 * Shows FilterActionModel entries as list rows that display actionName. Tapping a row hands its
 * model to clickItemBlock, which is supplied by whoever builds the binder, so the binder does no
 * selection itself.
 */
package com.belvizo.smarttoilet.work.order.widget.filterbar.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.widget.filterbar.model.FilterActionModel

/**
 * 筛选项
 */
class FilterActionViewBinder(private val clickItemBlock: (FilterActionModel) -> Unit) :
    ListItemBinder<FilterActionModel, FilterActionViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.context, inflater.inflate(R.layout.work_filter_action_item, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: FilterActionModel) {
        holder.actionNameView.text = itemModel.actionName
        // The listener is replaced on every bind, so recycled rows report their current model.
        holder.itemView.click {
            clickItemBlock(itemModel)
        }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        /**
         * The cast throws ClassCastException if action_name is not a TextView in the layout.
         */
        val actionNameView = findView(R.id.action_name) as TextView
    }
}
