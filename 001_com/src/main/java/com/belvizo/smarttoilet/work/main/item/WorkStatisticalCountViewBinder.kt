/*
 * Renders today's work order counts in a list row. The holder finds three text views once, and
 * each bind copies the model's total, unfinished and completed counts into them as given, with no
 * formatting.
 */
package com.belvizo.smarttoilet.work.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.main.model.TodayWorkStatisticalCountModel

class WorkStatisticalCountViewBinder :
    ListItemBinder<TodayWorkStatisticalCountModel, WorkStatisticalCountViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.work_statistical_count_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: TodayWorkStatisticalCountModel) {
        holder.todayOrderCountView.text = itemModel.todayOrderCount
        holder.todayUnfinishedCountView.text = itemModel.todayUnfinishedOrderCount
        holder.todayCompletedCountView.text = itemModel.todayCompletedOrderCount
    }


    /**
     * Unlike the holders in the other binders, this one is not an inner class, so it holds no
     * reference to a binder instance. Each cast fails if the view for that id is not a TextView.
     */
    class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val todayOrderCountView = findView(R.id.today_order_count) as TextView
        val todayUnfinishedCountView = findView(R.id.today_unfinished_order_count) as TextView
        val todayCompletedCountView = findView(R.id.today_completed_order_count) as TextView

    }
}
