/*
 * Binds one detection point to a row with its name and a ToggleButton, and passes user toggles on
 * to the caller. The constructor takes two lambdas. One decides whether a tap is intercepted; the
 * other receives the new on/off state with the row's model. Each bind first sets the switch to the
 * stored state, then replaces both callbacks. The new callbacks capture this bind's model, so a
 * recycled row reports for the item it now shows.
 */
package com.belvizo.smarttoilet.toilet.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.ToggleButton
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.detail.model.DetectionPointControlModel
import com.belvizo.smarttoilet.toilet.enums.DetectionPointConnectionStatus
import com.belvizo.smarttoilet.toilet.enums.DetectionPointEnableStatus
import com.belvizo.smarttoilet.toilet.enums.DetectionPointOpenStatus

/**
 * By default the intercept check returns true (the tap is held) when the point is disabled or
 * disconnected. Callers may pass their own rule.
 */
class EquipmentControlViewBinder(
    val interceptBlock: (model: DetectionPointControlModel) -> Boolean = { model ->
        !(DetectionPointEnableStatus.isEnabled(model.disabled) && DetectionPointConnectionStatus.isConnected(model.linkCut))
    },
    val toggleChangeBlock: (on: Boolean, model: DetectionPointControlModel) -> Unit
) : ListItemBinder<DetectionPointControlModel, EquipmentControlViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.toilet_toilet_equipment_control_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: DetectionPointControlModel) {
        holder.name.text = itemModel.detectionPointName
        holder.switcher.apply {
            // A value that isOpen accepts puts the switch on. Any other value, including an
            // unknown one, puts it off.
            if (DetectionPointOpenStatus.isOpen(itemModel.curIntValue)) {
                setToggleOn(false)
            } else {
                setToggleOff(false)
            }
            // The callback calls interceptBlock each time the button asks. It reads the captured
            // model's fields as they are at tap time, not as they were at bind time.
            setOnToggleInterceptCallback(object : ToggleButton.InterceptCallback {
                override fun shouldIntercept(): Boolean {
                    return interceptBlock.invoke(itemModel)
                }
            })
            // toggleChangeBlock receives the same model object captured here, together with the
            // new state.
            setOnToggleChanged(object : ToggleButton.OnToggleChangedListener {
                override fun onToggleChanged(isOn: Boolean) {
                    toggleChangeBlock.invoke(isOn, itemModel)
                }
            })
        }
    }

    // The name and switcher views are resolved once per holder and reused across binds.
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val name: TextView = findView(R.id.name)
        val switcher: ToggleButton = findView(R.id.switcher)
    }
}
