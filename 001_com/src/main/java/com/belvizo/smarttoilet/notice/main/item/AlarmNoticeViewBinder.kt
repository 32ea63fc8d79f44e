/*
 * Renders one alarm notice row in a RecyclerView list. createViewHolder inflates the row and keeps
 * its child views; each bind then paints the unread dot, texts and divider from an AlarmInfoModel
 * and routes row taps to the caller's lambda. Items come in as Any, so the list must give this
 * binder only alarm models.
 */
package com.belvizo.smarttoilet.notice.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setGone
import com.belvizo.smarttoilet.base.ext.setInVisible
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.dot.DotContainer
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.main.model.AlarmInfoModel

class AlarmNoticeViewBinder(private val clickItemBlock: (AlarmInfoModel) -> Unit)
    : ListItemBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * Casts to the typed bind; a holder or item of another type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        onBindViewHolder(holder as ViewHolder, item as AlarmInfoModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val itemView = inflater.inflate(R.layout.notice_alarm_notice_item, parent, false)
        return ViewHolder(context, itemView)
    }

    protected fun onBindViewHolder(holder: ViewHolder, itemModel: AlarmInfoModel) {
        val unreadDot = holder.unreadDot
        // Both branches set visibility, since a recycled holder keeps the previous item's state.
        if (itemModel.isUnread) {
            unreadDot.setVisible()
        } else {
            unreadDot.setInVisible()
        }

        val title = holder.title
        title.text = itemModel.title
        // Unread rows use the darker normal colors; read rows dim title and content alike.
        title.setTextColor(holder.getColor(if (itemModel.isUnread) R.color.base_txt_color_normal10 else R.color.base_txt_color_hint15))

        val content = holder.content
        content.text = itemModel.content
        content.setTextColor(holder.getColor(if (itemModel.isUnread) R.color.base_txt_color_normal7 else R.color.base_txt_color_hint15))

        holder.date.text = itemModel.createTime

        val divider = holder.divider
        // isLast wins over isShowDivider and gives a full-width divider; the margin is rewritten
        // on each bind because a recycled holder may still carry the 16dp inset. The cast needs
        // the parent layout to supply margin params.
        if (itemModel.isLast) {
            (divider.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.marginStart = 0
            }
            divider.setVisible()
        } else if (itemModel.isShowDivider) {
            (divider.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.marginStart = DotContainer.dpToPx(holder.context, 16f)
            }
            divider.setVisible()
        } else {
            divider.setGone()
        }

        // Replaced on each bind, so a recycled row reports its current model, not an older one.
        holder.itemView.click {
            clickItemBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val unreadDot: ImageView = findView(R.id.unread_dot)
        val title: TextView = findView(R.id.title)
        val date: TextView = findView(R.id.date)
        val content: TextView = findView(R.id.content)
        val divider: View = findView(R.id.divider)
    }
}
