/*
 * Supplies one label-and-value row of the work order detail list from a
 * WorkOrderInfoAttributeModel. createViewHolder inflates the attribute layout and looks up the
 * name and value TextViews once per holder. bindViewHolder writes both strings on each bind, so
 * one binder can serve every attribute row.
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
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderInfoAttributeModel

/**
 * 工单信息项目：属性+值
 */
class WorkOrderInfoAttributeViewBinder : ListItemBinder<WorkOrderInfoAttributeModel, WorkOrderInfoAttributeViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.work_order_detail_info_attribute_item, parent, false)
        return ViewHolder(context, view)
    }

    /**
     * Both fields are overwritten every time, so a reused holder never keeps text from its
     * previous row.
     */
    override fun bindViewHolder(holder: ViewHolder, itemModel: WorkOrderInfoAttributeModel) {
        holder.attributeNameView.text = itemModel.attributeName
        holder.attributeValueView.text = itemModel.attributeValue
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val attributeNameView: TextView = findView(R.id.attribute_name)
        val attributeValueView: TextView = findView(R.id.attribute_value)
    }

}
