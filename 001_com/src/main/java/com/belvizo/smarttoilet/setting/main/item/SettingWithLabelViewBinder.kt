/*
 * Shows SettingWithLabelModel rows that have a name and a text on the side. The holder finds both
 * views in setting_with_label_item once. Each bind copies name and label into them and makes a tap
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
import com.belvizo.smarttoilet.setting.main.model.SettingWithLabelModel

/**
 * 带说明文字的设置项视图绑定器, 点击整行回调 onItemClickListener
 */
class SettingWithLabelViewBinder(
    val onItemClickListener: (model: SettingWithLabelModel) -> Unit
) : ListItemBinder<SettingWithLabelModel, SettingWithLabelViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.setting_with_label_item, parent, false)
        return ViewHolder(inflater.context, view)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: SettingWithLabelModel) {
        holder.settingName.text = itemModel.name
        // label is a var in the model, so a later change appears on screen only after the row is
        // bound again.
        holder.settingLabel.text = itemModel.label
        holder.itemView.click { onItemClickListener.invoke(itemModel) }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val settingName: TextView = findView(R.id.setting_name)
        val settingLabel: TextView = findView(R.id.setting_label)
    }
}
