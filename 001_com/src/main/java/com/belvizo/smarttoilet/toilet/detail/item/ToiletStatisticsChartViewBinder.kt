/*
 * Binds one statistics list item: a title, a row of three tabs (today, week, month) and a line
 * chart drawn from whichever of the model's lists matches selectTabIndex. Tab clicks pass from
 * ChartTabViewBinder's callback to the outer selectTabBlock as item position, tab index and tab
 * model. The binder never changes the selection itself: the caller has to update selectTabIndex
 * and rebind. Axis labels come from ChartAxisFormatter, chosen by the same category as the data.
 */
package com.belvizo.smarttoilet.toilet.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setInVisible
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.detail.model.ToiletStatisticsChartModel
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartCategory
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartType
import com.belvizo.smarttoilet.toilet.enums.WeekType

/**
 * 马桶统计图表 ViewBinder
 * @param selectTabBlock 选中tab的时候回调，返回当前图表的坐标和选中的tab
 */
class ToiletStatisticsChartViewBinder(private val selectTabBlock: (Int, Int, ChartTabModel) -> Unit) :
    ListItemBinder<ToiletStatisticsChartModel, ToiletStatisticsChartViewBinder.ViewHolder>() {

    /**
     * Holder for toilet_statistics_chart_item; the title, chart and tab list views are looked up
     * once here and reused on each bind.
     */
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val titleView: TextView = findView(R.id.title)
        val chartView: LineChart = findView(R.id.chart)
        val tabLayout: RecyclerView = findView(R.id.tab_layout)
    }

    /**
     * tab = 0(今日)  1(近7天) 2(近一月)
     */
    data class ChartTabModel(
        val chartType: StatisticsChartType,
        val chartCategory: StatisticsChartCategory,
        val tabName: String,
        var isSelected: Boolean = false
    )

    /**
     * Renders one tab and reports clicks. Its selectTabBlock takes only the tab's adapter position
     * and model, and shadows the outer binder's three-argument callback inside this class.
     */
    inner class ChartTabViewBinder(private val selectTabBlock: (Int, ChartTabModel) -> Unit) :
        ListItemBinder<ChartTabModel, ToiletStatisticsChartViewBinder.ChartTabViewBinder.ViewHolder>() {
        inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
            val nameView: TextView = findView(R.id.name)
            val indicatorView: View = findView(R.id.indicator)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(inflater.context, inflater.inflate(R.layout.toilet_chart_tab_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, itemModel: ChartTabModel) {
            // Both branches set the text colour and the indicator state, because a recycled holder
            // may still show the style of a tab bound earlier.
            if (itemModel.isSelected) {
                holder.nameView.setTextColor(holder.getColor(R.color.base_blue2))
                holder.indicatorView.setVisible()
            } else {
                holder.nameView.setTextColor(holder.getColor(R.color.base_txt_color_hint15))
                holder.indicatorView.setInVisible()
            }
            holder.nameView.text = itemModel.tabName
            // The listener is replaced on each bind. The position is read when the click happens,
            // not when the tab is bound.
            holder.itemView.click {
                selectTabBlock.invoke(getPosition(holder), itemModel)
            }
        }
    }

    /**
     * Maps an x value to a label by category, truncating with toInt (13.7 becomes 13). TODAY
     * formats the integer with toilet_time_format, and WEEK asks WeekType for a name. MONTH adds
     * one before formatting, so x = 4.0 is shown as 5.
     */
    private class ChartAxisFormatter(private val chart: LineChart, private val category: StatisticsChartCategory) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return when (category) {
                StatisticsChartCategory.TODAY -> chart.context.resources.getString(R.string.toilet_time_format, value.toInt())
                StatisticsChartCategory.WEEK -> WeekType.getWeekName(value.toInt())
                StatisticsChartCategory.MONTH -> chart.context.resources.getString(R.string.toilet_month_format, (value + 1).toInt())
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.context, inflater.inflate(R.layout.toilet_statistics_chart_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: ToiletStatisticsChartModel) {
        holder.titleView.text = itemModel.title

        // A new tab list is built on each bind in a fixed order, so a list index means the same as
        // selectTabIndex: 0 today, 1 week, 2 month.
        val tabDatas = mutableListOf<ChartTabModel>()
        tabDatas.add(ChartTabModel(itemModel.chartType, StatisticsChartCategory.TODAY, holder.getString(R.string.toilet_today)))
        tabDatas.add(ChartTabModel(itemModel.chartType, StatisticsChartCategory.WEEK, holder.getString(R.string.toilet_week)))
        tabDatas.add(ChartTabModel(itemModel.chartType, StatisticsChartCategory.MONTH, holder.getString(R.string.toilet_month)))

        // Only an index from 0 to 2 highlights a tab. Any other value leaves all three unselected,
        // yet the chart below still falls back to today's data.
        tabDatas.forEachIndexed { index, model ->
            model.isSelected = index == itemModel.selectTabIndex
        }

        // The span count equals the number of tabs, so all three share one row evenly. A new
        // layout manager and adapter are set on each bind.
        holder.tabLayout.layoutManager = GridLayoutManager(holder.getContext(), tabDatas.size)
        val tabAdapter = RAdapter(tabDatas)
        tabAdapter.register(ChartTabModel::class.java, ChartTabViewBinder { index, selectTabModel ->
            if (index != itemModel.selectTabIndex) {
                selectTabBlock.invoke(getPosition(holder), index, selectTabModel)
            }
        })
        holder.tabLayout.adapter = tabAdapter


        // A null list becomes an empty one, which sends bindChart down its no-data branch.
        val dataList = when (itemModel.selectTabIndex) {
            0 -> {
                itemModel.today
            }
            1 -> {
                itemModel.week
            }
            2 -> {
                itemModel.month
            }
            else -> {
                itemModel.today
            }
        } ?: ArrayList()

        // This category must match the list chosen above. Both fall back to TODAY for an
        // out-of-range index, so an index of 5 draws today's points with today's labels.
        holder.chartView.bindChart(when (itemModel.selectTabIndex) {
            0 -> {
                StatisticsChartCategory.TODAY
            }
            1 -> {
                StatisticsChartCategory.WEEK
            }
            2 -> {
                StatisticsChartCategory.MONTH
            }
            else -> {
                StatisticsChartCategory.TODAY
            }
        }, dataList)
    }

    /**
     * Resets every chart setting on each call, since a recycled chart may still hold another
     * item's setup. Touch and scaling are turned off, so the chart is display-only.
     */
    private fun LineChart.bindChart(category: StatisticsChartCategory, chartList: List<ToiletStatisticsChartModel.ChartPointModel>) {
        setNoDataText(context.getString(R.string.toilet_no_data))
        setNoDataTextColor(context.resources.getColor(R.color.base_txt_color_hint3))
        setTouchEnabled(false)
        setScaleEnabled(false)
        description.isEnabled = false
        setDrawGridBackground(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.setAxisLineColor(context.resources.getColor(R.color.toilet_gray2))
        // Both axes start at zero.
        xAxis.setAxisMinimum(0f)
        xAxis.setTextColor(context.resources.getColor(R.color.toilet_gray2))
        xAxis.setTextSize(9f)
        // A new formatter is made on each bind so the labels follow the current category.
        xAxis.valueFormatter = ChartAxisFormatter(this, category)

        axisLeft.setDrawAxisLine(false)
        axisLeft.setAxisMinimum(0f)
        axisLeft.setTextColor(context.resources.getColor(R.color.toilet_gray2))
        axisLeft.setTextSize(9f)
        axisRight.isEnabled = false

        if (chartList.isNotEmpty()) {
            val dataSets = mutableListOf<LineDataSet>()

            //连接线设置
            val yVals = mutableListOf<Entry>()
            // Each point becomes one entry, with time on x and value on y, in the order the list
            // gives them.
            chartList.forEach { point ->
                yVals.add(Entry(point.time, point.value))
            }
            // Only one data set is built, and it has no label, which is why the legend is turned
            // off below.
            val set = LineDataSet(yVals.toList(), null).apply {
                setLineWidth(1f)
                setColor(context.resources.getColor(R.color.toilet_blue2))
                setDrawFilled(true)
                setFillColor(context.resources.getColor(R.color.toilet_blue2))
                setDrawValues(true)
            }
            legend.isEnabled = false
            dataSets.add(set)
            data = LineData(dataSets.toList())
            // The x-axis animation runs again every time the item is bound with data.
            animateX(750)
        } else {
            // 没有数据时清掉旧图表, 显示无数据文字
            data = null
            invalidate()
        }
    }
}
