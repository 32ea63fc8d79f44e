/*
 * Supplies the header row of the work order detail list, showing a task text and its publish time
 * from a WorkOrderHeaderModel. createViewHolder inflates the header layout and looks up both
 * TextViews once in the ViewHolder. bindViewHolder then copies the two model strings into them on
 * every bind.
 */
package com.belvizo.smarttoilet.work.order.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderHeaderModel

/**
 * 工单头部信息：标题和发布时间
 */
class WorkOrderHeaderViewBinder : ListItemBinder<WorkOrderHeaderModel, WorkOrderHeaderViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // list without adding the view here.
        val view = inflater.inflate(R.layout.work_order_detail_header_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: WorkOrderHeaderModel) {
        holder.taskView.text = itemModel.task
        holder.dateView.text = itemModel.publishTime
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val taskView: TextView = findView(R.id.task)
        val dateView: TextView = findView(R.id.date)
    }
}
