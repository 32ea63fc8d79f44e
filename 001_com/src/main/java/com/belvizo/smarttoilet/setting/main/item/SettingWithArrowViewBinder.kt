/*
 * Shows SettingWithArrowModel rows in a list. createViewHolder inflates setting_with_arrow_item
 * and finds the name view once per holder. bindViewHolder then fills in the name and makes a tap
 * on the row pass the model to the listener given at construction.
 */
package com.belvizo.smarttoilet.setting.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.setting.R
import com.belvizo.smarttoilet.setting.main.model.SettingWithArrowModel

/**
 * 进入下一页的设置项视图绑定器, 点击整行回调 onItemClickListener
 */
class SettingWithArrowViewBinder(
    val onItemClickListener: (model: SettingWithArrowModel) -> Unit
) : ListItemBinder<SettingWithArrowModel, SettingWithArrowViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.setting_with_arrow_item, parent, false)
        return ViewHolder(inflater.context, view)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: SettingWithArrowModel) {
        holder.settingName.text = itemModel.name
        // The click handler is set again on every bind, so a recycled holder reports the model it
        // was bound to most recently, not an earlier one.
        holder.itemView.click { onItemClickListener.invoke(itemModel) }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val settingName: TextView = findView(R.id.setting_name)
    }
}
