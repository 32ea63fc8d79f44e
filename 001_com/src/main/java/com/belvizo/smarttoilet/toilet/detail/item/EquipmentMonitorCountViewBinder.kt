/*
 * Shows two counts, current use and today's traffic, from a ToiletEnvironmentCountModel in two
 * TextViews. The binder inflates one layout per holder and copies the model's strings on each
 * bind.
 */
package com.belvizo.smarttoilet.toilet.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentCountModel

class EquipmentMonitorCountViewBinder : ListItemBinder<ToiletEnvironmentCountModel, EquipmentMonitorCountViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.toilet_equipment_monitor_count_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: ToiletEnvironmentCountModel) {
        // Both counts are assigned exactly as the model holds them, with no formatting or unit.
        holder.currentUse.text = itemModel.currentUse
        holder.todayTraffic.text = itemModel.todayTraffic
    }

    /**
     * The current_use and today_traffic ids must exist in the inflated layout, because both views
     * are looked up when the holder is constructed.
     */
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val currentUse: TextView = findView(R.id.current_use)
        val todayTraffic: TextView = findView(R.id.today_traffic)
    }
}
