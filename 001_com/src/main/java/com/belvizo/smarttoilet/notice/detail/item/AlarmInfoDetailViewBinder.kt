/*
 * Renders one alarm notice detail row. createViewHolder inflates notice_alarm_info_detail_item and
 * keeps its three TextViews in a ViewHolder. bindViewHolder then copies an AlarmInfoDetailModel's
 * createTime, content and toiletName into those views.
 */
package com.belvizo.smarttoilet.notice.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.ext.isNotEmpty
import com.belvizo.smarttoilet.base.ext.setInVisible
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.detail.model.AlarmInfoDetailModel

/**
 * 告警通知详情条目Binder
 */
class AlarmInfoDetailViewBinder :
    ListItemBinder<AlarmInfoDetailModel, AlarmInfoDetailViewBinder.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // The inflater's own context is passed to RViewHolder. Inflating with attachToRoot set to
        // false applies the parent's layout params but leaves attaching the row to the list
        // container.
        return ViewHolder(
            inflater.context,
            inflater.inflate(R.layout.notice_alarm_info_detail_item, parent, false)
        )
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: AlarmInfoDetailModel) {
        holder.dateView.text = itemModel.createTime
        holder.contentView.text = itemModel.content
        holder.toiletNameView.apply {
            text = itemModel.toiletName
            // The name text is assigned before the check, so only visibility depends on whether it
            // is empty. Both branches set visibility, so a holder that earlier showed a hidden row
            // becomes visible again.
            if (itemModel.toiletName.isNotEmpty()) {
                setVisible()
            } else {
                setInVisible()
            }
        }
    }

    inner class ViewHolder(
        context: Context,
        itemView: View
    ) : RViewHolder(
        context,
        itemView
    ) {
        /**
         * The views are looked up once, when the holder is built, so bindViewHolder only assigns
         * text.
         */
        val dateView: TextView = findView(R.id.date)
        val contentView: TextView = findView(R.id.content)
        val toiletNameView: TextView = findView(R.id.toilet_name)
    }

}
