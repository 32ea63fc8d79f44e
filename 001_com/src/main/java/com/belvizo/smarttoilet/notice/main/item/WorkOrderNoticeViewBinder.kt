/*
 * Renders one work-order notice row in a RecyclerView list, with the same binding logic as the
 * alarm binder. The row is inflated once into a ViewHolder that keeps its child views; each bind
 * fills them from a WorkOrderInfoModel, chooses the divider style and hands row taps to the
 * caller's lambda. Any item given to this binder must be a WorkOrderInfoModel.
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
import com.belvizo.smarttoilet.notice.main.model.WorkOrderInfoModel

class WorkOrderNoticeViewBinder(private val clickItemBlock: (WorkOrderInfoModel) -> Unit)
    : ListItemBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * A holder not made by createViewHolder, or an item that is not a work-order model, makes
     * these casts throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        onBindViewHolder(holder as ViewHolder, item as WorkOrderInfoModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            createViewHolder(inflater, parent)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        // The parent is passed for layout params only; attachToRoot stays false for RecyclerView.
        val itemView = inflater.inflate(R.layout.notice_work_order_info_item, parent, false)
        return ViewHolder(context, itemView)
    }

    protected fun onBindViewHolder(holder: ViewHolder, itemModel: WorkOrderInfoModel) {
        val unreadDot = holder.unreadDot
        // The dot's visibility is set in both cases so recycled rows don't keep a stale dot.
        if (itemModel.isUnread) {
            unreadDot.setVisible()
        } else {
            unreadDot.setInVisible()
        }

        val title = holder.title
        title.text = itemModel.title
        title.setTextColor(holder.getColor(if (itemModel.isUnread) R.color.base_txt_color_normal10 else R.color.base_txt_color_hint15))

        val content = holder.content
        content.text = itemModel.content
        // Example: a read item shows both title and content in base_txt_color_hint15.
        content.setTextColor(holder.getColor(if (itemModel.isUnread) R.color.base_txt_color_normal7 else R.color.base_txt_color_hint15))

        holder.date.text = itemModel.createTime

        val divider = holder.divider
        // Order matters: a last row gets marginStart 0 and a visible divider whatever
        // isShowDivider says; other rows get a 16dp inset or no divider.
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

        // Set anew on each bind so the tap reports the model now shown.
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
