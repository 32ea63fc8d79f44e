/*
 * Renders one card of environment readings as a small grid nested inside a list row. The outer
 * binder inflates a card with a title and an inner RecyclerView. On every bind it turns the
 * model's non-null readings into label/value child models, then gives the inner list a new
 * three-column grid and a new RAdapter that maps InfoChildModel to InfoChildViewBinder. The child
 * binder only copies a child's two strings into its TextViews. Because both the layout manager and
 * the adapter are replaced on each bind, a recycled row shows no cells left over from an earlier
 * item.
 */
package com.belvizo.smarttoilet.toilet.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentInfoModel
import java.io.Serializable
import me.drakeet.multitype.Items

class EnvironmentInfoViewBinder : ListItemBinder<ToiletEnvironmentInfoModel, EnvironmentInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.toilet_environment_info_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: ToiletEnvironmentInfoModel) {
        val context = holder.context

        holder.title.text = holder.getString(R.string.toilet_environment_detection_info)

        // Three columns means all eight readings fill three rows (3 + 3 + 2), while a model with
        // only temperature and humidity shows two cells on one row.
        holder.infoList.layoutManager = GridLayoutManager(context, 3)
        // Only readings that are present get a cell in the grid
        val infoList = Items().apply {
            // The order of these calls fixes the order of the cells, from temperature first to
            // odor level last. Each value string is shown exactly as the model holds it.
            itemModel.temperature?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_temperature_title))) }
            itemModel.humidity?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_humidity_title))) }
            itemModel.ammonia?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_ammonia))) }
            itemModel.hydrogenSulfide?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_hydrogenSulfide))) }
            itemModel.PM2Point5?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_pm_2point5))) }
            itemModel.PM1Point0?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_pm_1point0))) }
            itemModel.PM10?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_pm_10))) }
            itemModel.airQuality?.let { add(InfoChildModel(it, holder.getString(R.string.toilet_odor_level))) }
        }
        // The adapter is built around the list just filled, and the child binder is registered
        // inside apply, so this happens before the adapter is assigned to the inner list.
        holder.infoList.adapter = RAdapter(infoList).apply {
            register(InfoChildModel::class.java, InfoChildViewBinder())
        }
    }

    /**
     * Pairs a reading's raw text with its localized label. The serialVersionUID is fixed at -1.
     */
    data class InfoChildModel(val value: String, val name: String) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -1
        }
    }

    /**
     * Being an inner class, each instance keeps a reference to the outer binder, and a new
     * instance is created for every outer bind.
     */
    inner class InfoChildViewBinder : ListItemBinder<InfoChildModel, InfoChildViewBinder.ViewHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val context = inflater.context
            val view = inflater.inflate(
                R.layout.toilet_equipment_environment_info_child_item,
                parent,
                false
            )
            return ViewHolder(context, view)
        }

        override fun onBindViewHolder(holder: ViewHolder, itemModel: InfoChildModel) {
            holder.value.text = itemModel.value
            holder.name.text = itemModel.name
        }

        inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
            val value: TextView = findView(R.id.value)
            val name: TextView = findView(R.id.name)
        }
    }

    /**
     * Both views are looked up once when the holder is built, so the inflated layout must contain
     * the title and info_list ids.
     */
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val title: TextView = findView(R.id.title)
        val infoList: RecyclerView = findView(R.id.info_list)
    }
}
