/*
 * Shows one priority option per list row: onCreateViewHolder inflates work_priority_choose_item
 * via createViewHolder, and onBindViewHolder casts the row item, shows the desc of its priority
 * and routes a tap to clickItemBlock.
 */
package com.belvizo.smarttoilet.work.order.publish.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.model.PriorityChooseModel

/**
 * @Description: 优先级选择ViewBinder
 */
class PriorityChooseViewBinder(private val clickItemBlock: (PriorityChooseModel) -> Unit): ListItemBinder<Any, RecyclerView.ViewHolder>() {
    /**
     * Typed over Any, so these casts are the only type check; any other item type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindItem(holder as ViewHolder, item as PriorityChooseModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.context, inflater.inflate(R.layout.work_priority_choose_item, parent, false))
    }

    protected fun bindItem(holder: ViewHolder, itemModel: PriorityChooseModel) {
        // The text comes from the priority value's desc, not from a name field on the model
        // itself.
        holder.priorityNameView.text = itemModel.priority.desc
        // Set again on each bind, so a recycled row passes its current model.
        holder.itemView.click {
            clickItemBlock(itemModel)
        }
    }

    inner class ViewHolder(context: Context, itemView: View): RViewHolder(context, itemView) {
        val priorityNameView = findView(R.id.priority_name) as TextView
    }
}
