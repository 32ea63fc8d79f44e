/*
 * Renders a settings row with a name label and a toggle switch. The binder inflates the row layout
 * into a ViewHolder that looks up both views, then on each bind casts the generic item to
 * SettingWithToggleModel, sets the switch from the model's checked flag, and connects the switch's
 * intercept and change callbacks to the two constructor lambdas.
 */
package com.belvizo.smarttoilet.setting.main.item

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.widget.ToggleButton
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.setting.R
import com.belvizo.smarttoilet.setting.main.model.SettingWithToggleModel
import android.content.Context
import android.view.View

/**
 * interceptBlock is consulted through the switch's intercept callback, and toggleChangeBlock
 * receives the new state together with the row's model.
 */
class SettingWithToggleViewBinder(
    val interceptBlock: () -> Boolean = { false },
    val toggleChangeBlock: (checked: Boolean, model: SettingWithToggleModel) -> Unit
) : ListItemBinder<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this binder gets any other holder or item type.
        bindItem(holder as ViewHolder, item as SettingWithToggleModel)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.setting_with_toggle_item, parent, false)
        return ViewHolder(context, view)
    }

    protected fun bindItem(holder: ViewHolder, itemModel: SettingWithToggleModel) {
        holder.settingName.text = itemModel.name
        holder.switcher.also {
            if (itemModel.isChecked) {
                it.setToggleOn(false)
            } else {
                it.setToggleOff(false)
            }
            // Listeners are set again on every bind, so a recycled holder reports changes against
            // the model it currently shows rather than an earlier one.
            it.setOnToggleInterceptCallback { interceptBlock.invoke() }
            it.setOnToggleChanged { checked -> toggleChangeBlock.invoke(checked, itemModel) }
        }
    }

    // Being inner, each holder keeps a reference to its binder.
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val settingName: TextView = findView(R.id.setting_name)
        val switcher: ToggleButton = findView(R.id.switcher)
    }

}
