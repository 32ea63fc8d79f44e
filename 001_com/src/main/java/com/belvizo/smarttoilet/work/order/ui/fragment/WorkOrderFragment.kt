/*
 * Shows a paged list of unfinished work orders below a fixed entry row that opens the full list.
 * Pull-to-refresh and load-more both go through loadPage, which asks WorkPresenter for 20 orders
 * per page and then either rebuilds or extends the shared mListItems before notifying the adapter.
 * The page counter only advances after a full load-more page, so a failed page is asked for again
 * on the next load-more. Publish, status-update and notice-count broadcasts start a new refresh.
 * initView has to add the entry row before the first refresh, since every refresh keeps only that
 * row.
 */
package com.belvizo.smarttoilet.work.order.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.section.item.SectionItemBinder
import com.belvizo.smarttoilet.base.widget.list.section.model.SectionModel
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeadersLinearLayoutManager
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.RouteNavigator
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.belvizo.smarttoilet.work.order.item.AllWorkOrderViewBinder
import com.belvizo.smarttoilet.work.order.item.WorkOrderViewBinder
import com.belvizo.smarttoilet.work.order.model.AllWorkOrderModel
import com.belvizo.smarttoilet.work.order.model.WorkOrderModel
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

/**
 * 工单列表：
 * - 第 0 项固定 [AllWorkOrderModel]（全部工单）；
 * - 第 1 项 [SectionModel]（未完成工单）；
 * - 后续 [WorkOrderModel]。
 */
class WorkOrderFragment : BaseVpLazyFragment() {

    companion object Factory {
        fun newInstance() = WorkOrderFragment()
    }

    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Holds the last page appended by load-more and returns to 1 on refresh, so loadNextPage asks
     * for page + 1.
     */
    private var page = 1

    private val mListItems: Items by lazy { Items() }

    /**
     * The lambda is true only for SectionModel positions, for use with the
     * StickyHeadersLinearLayoutManager set on the list. Each model class gets its own binder, and
     * both click handlers navigate only while an activity is attached.
     */
    private val mListAdapter: RAdapter by lazy {
        // 固定 1 个全部工单 header + 1 个 SectionModel，其余是 WorkOrderModel
        RAdapter(mListItems, { pos -> mListItems[pos] is SectionModel }).apply {
            register(
                AllWorkOrderModel::class.java,
                AllWorkOrderViewBinder {
                    activity?.let { RouteNavigator.navigateToAllWorkOrders(it) }
                }
            )
            register(SectionModel::class.java, SectionItemBinder())
            register(WorkOrderModel::class.java, WorkOrderViewBinder { item ->
                activity?.let { RouteNavigator.navigateToWorkOrderDetail(it, item.workOrderId) }
            })
        }
    }

    private val mWorkPresenter: WorkPresenter by inject()

    /**
     * Both receivers are registered against the lifecycle owner, and each one just starts an
     * animated refresh of the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 发布 / 更新工单后刷新列表
        BroadcastRegistry(getLifecycleOwner())
            .register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    vRefreshLayout.refreshWithAnimation()
                }
            }, "action_work_publish_work_order", "action_work_order_status_update")
            // 通知模块数量更新时同样刷新列表
            .register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    vRefreshLayout.refreshWithAnimation()
                }
            }, "action_notice_module_dot_count_update")
    }

    override fun getLayoutId(): Int = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View) {
        vTopBar.apply {
            addLeftBackImageButton().click { activity?.finish() }
            setTitle(R.string.work_order)
            addRightTextButton(R.string.work_publish, R.id.work_publish).click {
                activity?.let { RouteNavigator.navigateToPublishWorkOrder(it) }
            }
            addDoubleTap(this@WorkOrderFragment)
        }

        vRefreshLayout.apply {
            init()
            // A refresh always restarts from page 1, while load-more asks for the page after the
            // last one appended.
            setOnRefreshListener { resetPageAndLoad() }
            setOnLoadMoreListener { loadNextPage() }
        }

        vRefreshList.apply {
            init()
            layoutManager = StickyHeadersLinearLayoutManager<RAdapter>(activity)
            adapter = mListAdapter
        }

    }

    override fun initView() {
        super.initView()
        // The entry row must exist before the first load, because removeAllWorkOrderModels keeps
        // only AllWorkOrderModel rows and never adds one.
        addAllWorkOrderHeader()
        vRefreshLayout.refreshWithAnimation()
    }

    private fun resetPageAndLoad() {
        page = 1
        loadPage(page)
    }

    private fun loadNextPage() {
        loadPage(page + 1)
    }

    /** 添加一条「全部工单」入口模型。 */
    private fun addAllWorkOrderHeader() {
        mListItems.add(AllWorkOrderModel())
        mListAdapter.notifyDataSetChanged()
    }

    /** 只保留 [AllWorkOrderModel]，移除其余已加载的数据（工单 / SectionModel）。 */
    private fun removeAllWorkOrderModels() {
        // retainAll keeps only the elements equal to one in the filtered copy, so every
        // SectionModel and WorkOrderModel row drops out. The adapter is not notified here, so
        // callers notify after adding the section back.
        mListItems.retainAll(mListItems.filterIsInstance<AllWorkOrderModel>())
    }

    private fun loadPage(pageNumber: Int) {
        // Page 1 counts as a refresh that replaces rows, and any other page appends.
        val isRefresh = pageNumber == 1
        mWorkPresenter.getUnfinishedWorkOrders(pageNumber, 20)
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe({
                if (handleResponseWithNetworkCheck(it)) {
                    val data = it.data?.data ?: emptyList()
                    run {
                        if (data.isEmpty()) {
                            // An empty refresh still leaves the entry row and the section title,
                            // while an empty load-more just ends paging.
                            if (isRefresh) {
                                removeAllWorkOrderModels()
                                mListItems.add(SectionModel(getString(R.string.work_not_complete_work_order)))
                                mListAdapter.notifyDataSetChanged()
                                vRefreshLayout.finishRefresh()
                            } else {
                                vRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        } else {
                            mListItems.apply {
                                if (isRefresh) {
                                    removeAllWorkOrderModels()
                                    add(SectionModel(getString(R.string.work_not_complete_work_order)))
                                }
                                addAll(data)
                            }
                            mListAdapter.notifyDataSetChanged()

                            // Fewer than 20 rows means nothing more is left. For example, 7 rows
                            // on page 1 ends both refresh and load-more, while a full 20 keeps
                            // load-more open.
                            if (data.size < 20) {
                                vRefreshLayout.finishRefresh()
                                vRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                if (isRefresh) {
                                    vRefreshLayout.finishRefresh()
                                } else {
                                    // The counter moves only after a full appended page: loading
                                    // page 2 with 20 rows sets page to 2, so the next load-more
                                    // requests page 3.
                                    page++
                                    vRefreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                } else {
                    // When handleResponseWithNetworkCheck returns false, only the indicator for
                    // this request is closed as failed, and page stays as it was.
                    if (isRefresh) {
                        vRefreshLayout.finishRefresh(false)
                    } else {
                        vRefreshLayout.finishLoadMore(false)
                    }
                }
            }, {
                // The error callback does not know which gesture started the request, so both
                // indicators are closed as failed.
                it.printStackTrace()
                vRefreshLayout.finishRefresh(false)
                vRefreshLayout.finishLoadMore(false)
            })
    }

    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) return true
        // The base class gets the first chance to handle Back. Otherwise, when
        // shouldScrollToTopOnBack allows it, the list jumps to its first row instead of leaving.
        if (shouldScrollToTopOnBack()) {
            vRefreshList.scrollToFirst()
            return true
        }
        return false
    }
}
