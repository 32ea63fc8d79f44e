/*
 * Binds WorkOrderModel rows to the work_order_item layout. Each ViewHolder looks up its child
 * views once, when it is created. On each bind, senderName picks between the image avatar and the
 * text avatar, and the text fields are filled. The status code becomes a coloured label, and a
 * click listener passes the bound model to clickItemBlock.
 */
package com.belvizo.smarttoilet.work.order.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setInVisible
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.TextAvatarView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.order.model.WorkOrderModel

/**
 *
 * 绑定工单身体的模型
 *
 */
class WorkOrderViewBinder(private val clickItemBlock :(WorkOrderModel) -> Unit) : ListItemBinder<WorkOrderModel,WorkOrderViewBinder.ViewHolder>()
{

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.context,inflater.inflate(R.layout.work_order_item,parent,false))
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: WorkOrderModel)
    {
        // 根据senderName去判断是否为系统
        if (itemModel.senderName.equals("system",true))
        {
            // 此时显示头像
            holder.avatarName.setInVisible()
            // Both branches set both avatar views, so a recycled row never keeps the previous
            // row's avatar choice. For example, "System" and "SYSTEM" also reach this branch.
            holder.avatar.setVisible()
        }
        else
        {
            holder.avatarName.setVisible()
            // A null senderName lands in this branch, because the nullable equals returns false
            // for it, and the text avatar then shows an empty string.
            holder.avatarName.text = itemModel.senderName ?: ""
            holder.avatar.setInVisible()
        }
        holder.task.text = itemModel.task
        holder.executiveLocation.text = itemModel.executiveLocation
        holder.publishTime.text = itemModel.publishTime
        // 绑定状态
        val statusTv = holder.statusView
        // Statuses other than these three show no status text, so a recycled row keeps none.
        when(WorkOrderStatus.fromCode(itemModel.status))
        {
            // WAIT_START and COMPLETED share the hint colour, and only PROCESSING is shown in
            // blue.
            WorkOrderStatus.WAIT_START ->
            {
                statusTv.text = holder.getString(R.string.work_wait_start)
                statusTv.setTextColor(holder.getColor(R.color.base_txt_color_hint10))
            }
            WorkOrderStatus.PROCESSING ->
            {
                statusTv.text = holder.getString(R.string.work_processing)
                statusTv.setTextColor(holder.getColor(R.color.base_blue2))
            }
            WorkOrderStatus.COMPLETED ->
            {
                statusTv.text = holder.getString(R.string.work_completed)
                statusTv.setTextColor(holder.getColor(R.color.base_txt_color_hint10))
            }
            else -> statusTv.text = ""
        }
        // The listener is replaced on every bind and captures this bind's itemModel, so a recycled
        // row reports the model it currently shows.
        holder.itemView.click{
            clickItemBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder(context: Context,itemView :View)
        : RViewHolder(context,itemView)
    {
        /**
         * Each cast throws ClassCastException at holder creation if the layout gives this id to a
         * different view type.
         */
        val avatarName  = findView(R.id.avatar_name) as TextAvatarView
        val avatar      = findView(R.id.avatar) as ImageView
        val task        = findView(R.id.task) as TextView
        val executiveLocation = findView(R.id.executive_location) as TextView
        val publishTime       = findView(R.id.publish_time) as TextView
        val statusView = findView(R.id.status) as TextView
    }
}
