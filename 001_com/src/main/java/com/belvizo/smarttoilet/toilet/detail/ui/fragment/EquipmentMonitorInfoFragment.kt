/*
 * Shows a toilet's equipment-monitoring screen as a pull-to-refresh list of count, environment and
 * chart rows. A refresh calls loadDetailStats, turns each returned model into rows in mListItems
 * and redraws the whole adapter, while a skeleton placeholder covers the list until the response
 * or failure arrives. Tapping a chart tab fetches that tab's points with getAiChart, stores them
 * in the chart row at the tapped position and redraws only that row. mListItems is shared by the
 * adapter, the load callback and the tab callback, and the adapter must exist before the skeleton,
 * which wraps it.
 */
package com.belvizo.smarttoilet.toilet.detail.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.talvavan.base.util.argument.bindArgument
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import com.belvizo.smarttoilet.toilet.detail.item.EnvironmentInfoViewBinder
import com.belvizo.smarttoilet.toilet.detail.item.EquipmentMonitorCountViewBinder
import com.belvizo.smarttoilet.toilet.detail.item.ToiletStatisticsChartViewBinder
import com.belvizo.smarttoilet.toilet.detail.model.ToiletAiChartModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentCountModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentInfoModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletStatisticsChartModel
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartCategory
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartType
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * 公厕详情 - 设备运行监控
 */
class EquipmentMonitorInfoFragment : BaseFragment() {

    /**
     * 公厕 - ID
     */
    private val mToiletId by bindArgument("args_toilet_id", "")

    /**
     * Its refresh listener, set in onBindView, is what drives loadEquipmentData.
     */
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Rows are matched to binders by model class, so each model type placed in mListItems needs a
     * binder registered here.
     */
    private val mListAdapter by lazy {
        RAdapter(mListItems).also { adapter ->
            adapter.register(ToiletEnvironmentCountModel::class.java, EquipmentMonitorCountViewBinder())

            adapter.register(ToiletEnvironmentInfoModel::class.java, EnvironmentInfoViewBinder())

            adapter.register(ToiletStatisticsChartModel::class.java, ToiletStatisticsChartViewBinder { position, tabIndex, tabItemModel ->
                val chartModel = mListItems[position] as ToiletStatisticsChartModel
                mToiletPresenter.getAiChart(mToiletId, tabItemModel.chartType, tabItemModel.chartCategory)
                    .doOnSubscribeUi { mWaitController.showLoading() }
                    .ioToMain()
                    .lifecycle(getLifecycleOwner())
                    .subscribe({ response ->
                        mWaitController.dismissLoading()
                        // The chart model is changed only when the response passes the check;
                        // otherwise the loader is dismissed and the row stays as it was.
                        if (handleResponseWithNetworkCheck(response)) {
                            val chartPoints = response.data?.chartDataList

                            // The category picks which of the three cached point lists is
                            // replaced; any other category leaves all three untouched but still
                            // updates the tab and redraws.
                            when (tabItemModel.chartCategory) {
                                StatisticsChartCategory.TODAY -> {
                                    chartModel.today = chartPoints
                                }
                                StatisticsChartCategory.WEEK -> {
                                    chartModel.week = chartPoints
                                }
                                StatisticsChartCategory.MONTH -> {
                                    chartModel.month = chartPoints
                                }
                                else -> {
                                }
                            }
                            // The chosen tab is stored on the model so the rebind shows it as
                            // selected, and notifyItemChanged rebinds just this row.
                            chartModel.selectTabIndex = tabIndex
                            adapter.notifyItemChanged(position)
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        // On failure neither the points nor the selected tab change, and the
                        // loader is dismissed before the error is shown.
                        mWaitController.dismissLoading()
                        showNetworkError()
                    })
            })
        }
    }

    /**
     * Built lazily around the list and the real adapter, so the first fixShow in onLazyLoad
     * creates it after onBindView has set the adapter.
     */
    private val vLoadingLayout by lazy {
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false)
            .build()
    }

    /**
     * Single backing list handed to the adapter; rebuilding it in place keeps the adapter pointing
     * at the same instance.
     */
    private val mListItems by lazy { Items() }

    /**
     * Receives the activity and lifecycle owner; it shows the blocking loader during tab fetches.
     */
    private val mWaitController by inject<WaitLoadingController> { parametersOf(activity, getLifecycleOwner()) }

    private val mToiletPresenter by inject<ToiletPresenter>()

    override fun getLayoutId(): Int {
        return R.layout.base_refresh_layout
    }

    override fun onBindView(view: View) {
        // Load-more is off, so the list is only ever filled by a full refresh.
        vRefreshLayout.apply {
            init()
            setEnableLoadMore(false)
            setOnRefreshListener { loadEquipmentData() }
        }

        vRefreshList.apply {
            init()
            setLayoutManager(LinearLayoutManager(activity))
            setAdapter(mListAdapter)
            // With no item animator, notifyItemChanged redraws the chart row without a change
            // animation.
            setItemAnimator(null)
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Loading starts with the refresh while the skeleton covers the list; loadEquipmentData
        // hides it again.
        vRefreshLayout.refreshWithAnimation()
        vLoadingLayout.fixShow()
    }

    /**
     * 获取设备和统计数据
     */
    private fun loadEquipmentData() {
        // The position of each returned model matters: the index decides which chart type a chart
        // row gets.
        mToiletPresenter.loadDetailStats(mToiletId)
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe({
                vLoadingLayout.fixHide()
                // An empty result is treated like a network error, and the rows already shown are
                // kept.
                if (it.isNotEmpty()) {
                    // Clearing first makes a refresh replace the rows instead of appending to
                    // them.
                    mListItems.clear()
                    vRefreshLayout.finishRefresh()
                    it.forEachIndexed { index, model ->
                        if (model is ToiletEnvironmentModel) {
                            mListItems.add(
                                ToiletEnvironmentCountModel(
                                    currentUse = model.currentUse ?: "0",
                                    todayTraffic = model.todayTraffic ?: "0"
                                )
                            )
                            if (model.temperature != null ||
                                model.humidity != null ||
                                model.ammonia != null ||
                                model.hydrogenSulfide != null ||
                                model.PM2Point5 != null ||
                                model.PM1Point0 != null ||
                                model.PM10 != null ||
                                model.airQuality != null
                            ) {
                                mListItems.add(
                                    ToiletEnvironmentInfoModel(
                                        temperature = model.temperature,
                                        humidity = model.humidity,
                                        ammonia = model.ammonia,
                                        hydrogenSulfide = model.hydrogenSulfide,
                                        PM2Point5 = model.PM2Point5,
                                        PM1Point0 = model.PM1Point0,
                                        PM10 = model.PM10,
                                        airQuality = model.airQuality
                                    )
                                )
                            }
                        } else if (model is ToiletStatisticsChartModel) {
                            // Index 1 becomes people traffic and any other index becomes
                            // temperature, so a result [environment, chart, chart] gives a traffic
                            // chart followed by a temperature chart.
                            if (index == 1) {
                                model.chartType = StatisticsChartType.PEOPLE_TRAFFIC
                                model.title = StatisticsChartType.PEOPLE_TRAFFIC.desc
                                mListItems.add(model)
                            } else {
                                model.chartType = StatisticsChartType.TEMPERATURE
                                model.title = StatisticsChartType.TEMPERATURE.desc
                                mListItems.add(model)
                            }
                        } else if (model is ToiletAiChartModel) {
                            // A raw AI chart is wrapped in a new chart row, with its points stored
                            // as today's data. Here index 2 means temperature, while index 1 and
                            // every other index mean people traffic.
                            mListItems.add(
                                ToiletStatisticsChartModel(
                                    chartType = when (index) {
                                        1 -> {
                                            StatisticsChartType.PEOPLE_TRAFFIC
                                        }
                                        2 -> {
                                            StatisticsChartType.TEMPERATURE
                                        }
                                        else -> {
                                            StatisticsChartType.PEOPLE_TRAFFIC
                                        }
                                    },
                                    title = when (index) {
                                        1 -> {
                                            StatisticsChartType.PEOPLE_TRAFFIC.desc
                                        }
                                        2 -> {
                                            StatisticsChartType.TEMPERATURE.desc
                                        }
                                        else -> {
                                            StatisticsChartType.PEOPLE_TRAFFIC.desc
                                        }
                                    },
                                    today = model.chartDataList
                                )
                            )
                        }
                    }

                    // A full redraw is used because the whole list was rebuilt.
                    mListAdapter.notifyDataSetChanged()
                } else {
                    showNetworkError()
                    vRefreshLayout.finishRefresh()
                }
            }, {
                // On error the existing rows are left in place, and both the skeleton and the
                // refresh indicator are ended.
                it.printStackTrace()
                showNetworkError()
                vLoadingLayout.fixHide()
                vRefreshLayout.finishRefresh()
            })
    }

    /**
     * If the base class does not handle the back press, a visible fragment scrolls its list to the
     * top and consumes the event. A hidden fragment returns false.
     */
    override fun onBackPressed(): Boolean {
        return if (super.onBackPressed()) {
            true
        } else {
            var hasScroll = false
            if (isFragmentVisible()) {
                hasScroll = true
                vRefreshList.scrollToFirst()
            }
            hasScroll
        }
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

}
