/*
 * Binds each skin-type choice to a list row: it inflates the item layout, paints the colour swatch
 * and label, and passes taps on the swatch container to the caller's callback. The label is in the
 * primary colour when the model's isChoose is set and in the hint colour otherwise. The binder
 * only reads isChoose, so the highlight moves only when a row is bound again after the model
 * changes.
 */
package com.belvizo.skin.setup.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.skin.R
import com.belvizo.skin.setup.model.SkinChooseModel
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder

class SkinChooseViewBinder(private val clickBlock: (SkinChooseModel) -> Unit) : ListItemBinder<SkinChooseModel, SkinChooseViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            = ViewHolder(inflater.context, inflater.inflate(R.layout.skin_choose_item, parent, false))

    override fun bindViewHolder(holder: ViewHolder, itemModel: SkinChooseModel) {
        holder.skinColor.setBackgroundResource(itemModel.skinType.skinColorResId)
        holder.skinDesc.text = itemModel.skinType.desc
        holder.skinDesc.setTextColor(if (itemModel.isChoose) holder.getColor(R.color.base_color_primary) else holder.getColor(R.color.base_txt_color_hint3))

        // The listener is set again on every bind and captures this row's model, so a reused
        // holder reports the item it currently shows.
        holder.skinColorContainer.click { clickBlock(itemModel) }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val skinColorContainer = findView<ViewGroup>(R.id.skin_color_container)
        val skinColor = findView<View>(R.id.skin_color)
        val skinDesc = findView<TextView>(R.id.skin_desc)
    }
}
