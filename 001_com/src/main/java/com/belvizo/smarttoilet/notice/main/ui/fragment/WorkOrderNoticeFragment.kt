/*
 * Shows a paged, day-grouped list of work-order notices with sticky date headers, pull-to-refresh
 * and load-more. Becoming visible, re-selecting the notice module and two broadcasts all call
 * refreshWithAnimation on the refresh layout. The refresh listener goes through resetAndLoad and
 * load-more through loadNextPage, and both end in loadPage. loadPage fetches 20 notices from the
 * injected presenter, merges them into the shared mListItems and redraws mListAdapter. Tapping an
 * item marks it read when it is unread and opens its work-order detail through workService.
 */
package com.belvizo.smarttoilet.notice.main.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.section.item.SectionItemBinder
import com.belvizo.smarttoilet.base.widget.list.section.model.SectionModel
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeadersLinearLayoutManager
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.enums.UnreadStatus
import com.belvizo.smarttoilet.notice.main.item.WorkOrderNoticeViewBinder
import com.belvizo.smarttoilet.notice.main.model.WorkOrderInfoModel
import com.belvizo.smarttoilet.notice.request.NoticePresenter
import com.belvizo.smarttoilet.service.base.AppModuleType
import com.belvizo.smarttoilet.service.work.WorkService
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

class WorkOrderNoticeFragment : BaseFragment() {

    /**
     * Filled by the router under this path; while it is null, item taps skip opening the detail
     * screen.
     */
    @Autowired(name = "/works/main")
    @JvmField
    var workService: WorkService? = null

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Number of the last page merged into the list: set to 1 by resetAndLoad and raised only at
     * the pageIndex++ step in loadPage.
     */
    private var pageIndex = 1

    private val mListItems: Items by lazy {
        Items()
    }

    private val mListAdapter: RAdapter by lazy {
        // The lambda gets a position and answers whether the item there is a SectionModel, which
        // is how day headers are told apart from notice rows.
        RAdapter(mListItems, {
            mListItems[it] is SectionModel
        }).apply {
            register(SectionModel::class.java, SectionItemBinder())
            register(WorkOrderInfoModel::class.java, WorkOrderNoticeViewBinder {
                // Only unread notices call the server, and the local flag clears only after
                // handleResponse accepts the reply. Navigation below runs at once and does not
                // wait for this call.
                if (it.isUnread) {
                    mNoticePresenter.markNoticeRead(it.noticeId).ioToMain().lifecycle(getLifecycleOwner())
                        .subscribe({ response ->
                            if (handleResponse(response)) {
                                it.isUnread = false
                                notifyDataSetChanged()
                            }
                        }, { error -> error.printStackTrace() })
                }
                // Opening the detail needs a host activity, the service and a non-null
                // workOrderId; if any one is missing, the tap does nothing more.
                activity?.let { hostActivity ->
                    workService?.let { service ->
                        it.workOrderId?.let { workOrderId ->
                            service.goWorkOrderDetail(hostActivity, workOrderId)
                        }
                    }
                }
            })
        }
    }

    /**
     * The skeleton is bound to the same list and real adapter; onFragmentVisible shows it and both
     * result paths of loadPage hide it.
     */
    private val vLoadingLayout: RecyclerViewSkeletonScreen by lazy {
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false)
            .build()
    }

    private val mNoticePresenter: NoticePresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registry is tied to the lifecycle owner, and both actions get the same reaction: a
        // fresh page-1 load with animation.
        BroadcastRegistry(getLifecycleOwner())
            .register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    vRefreshLayout.refreshWithAnimation()
                }
            }, "args_read_all_notice")
            .register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    vRefreshLayout.refreshWithAnimation()
                }
            }, "action_notice_module_dot_count_update")
    }

    override fun getLayoutId(): Int = R.layout.base_refresh_layout

    override fun onBindView(view: View) {
        vRefreshLayout.run {
            init()
            // A pull restarts from page 1, while load-more asks for the page after pageIndex.
            setOnRefreshListener { resetAndLoad() }
            setOnLoadMoreListener { loadNextPage() }
        }
        vRefreshList.run {
            init()
            layoutManager = StickyHeadersLinearLayoutManager<SectionModel>(activity)
            adapter = mListAdapter
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Each time the fragment becomes visible it reloads and shows the skeleton over the list
        // until loadPage gets a result.
        vRefreshLayout.refreshWithAnimation()
        vLoadingLayout.fixShow()
    }

    private fun resetAndLoad() {
        // pageIndex is reset before the request, so it stays 1 even if the refresh fails.
        pageIndex = 1
        loadPage(pageIndex)
    }

    private fun loadNextPage() {
        // pageIndex is not changed here; loadPage raises it only after a full page arrives, so a
        // failed load-more asks for the same page again.
        loadPage(pageIndex + 1)
    }

    private fun loadPage(page: Int) {
        // Page 1 counts as a refresh: it clears the list before merging and closes the refresh
        // indicator rather than load-more.
        val refresh = page == 1
        mNoticePresenter.loadWorkOrderNotices(page, 20).ioToMain().lifecycle(getLifecycleOwner())
            .subscribe({
                vLoadingLayout.fixHide()
                if (handleResponseWithNetworkCheck(it)) {
                    // A missing data body is handled like an empty page.
                    val data = it.data?.data ?: emptyList()
                    run {
                        // An empty first page only closes the refresh; items already shown stay,
                        // because the list is cleared only when data is present.
                        if (data.isEmpty()) {
                            if (refresh) { // 没有数据
                                vRefreshLayout.finishRefresh()
                            } else {
                                vRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        } else {
                            if (refresh) {
                                mListItems.clear()
                            }
                            data.forEach { dailyList ->
                                // A page that goes on with the last day shown adds no second
                                // header for that day.
                                if (mListItems.filterIsInstance<SectionModel>().lastOrNull()?.title != dailyList.date)
                                    mListItems.add(SectionModel(dailyList.date))
                                dailyList.list.forEachIndexed { index, noticeModel ->
                                    if (!mListItems.filterIsInstance<WorkOrderInfoModel>().map { infoModel -> infoModel.noticeId }.contains(noticeModel.id)) {
                                        val workOrderInfoModel = WorkOrderInfoModel(
                                            noticeModel.id,
                                            noticeModel.objId,
                                            getString(R.string.notice_work_order_notification),
                                            noticeModel.content,
                                            noticeModel.time,
                                            UnreadStatus.isUnread(noticeModel.unreadStatus)
                                        )
                                        // mark the last entry of each day's section
                                        if (index == dailyList.list.lastIndex) {
                                            // isLast is decided by position in the day's returned
                                            // list, not by how many rows were actually added.
                                            workOrderInfoModel.isLast = true
                                        }
                                        mListItems.add(workOrderInfoModel)
                                    }
                                }
                            }
                            mListAdapter.notifyDataSetChanged()
                            // Pages are requested 20 notices at a time. Fewer than 20 returned
                            // notices ends paging: the refresh closes and load-more is marked as
                            // having no more data.
                            if (data.sumOf { dailyList -> dailyList.list.size } < 20) {
                                // Example: three days with 7, 6 and 4 notices give 17, which is
                                // below 20, so both indicators close and pageIndex stays where it
                                // was.
                                vRefreshLayout.finishRefresh()
                                vRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                if (refresh) {
                                    vRefreshLayout.finishRefresh()
                                } else {
                                    // Only a full page after the first one raises pageIndex. After
                                    // a full refresh it stays 1, so the next load-more asks for
                                    // page 2.
                                    pageIndex++
                                    vRefreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                } else {
                    // A rejected response closes the active indicator with a failure flag and
                    // leaves the list as it was.
                    if (refresh) {
                        vRefreshLayout.finishRefresh(false)
                    } else {
                        vRefreshLayout.finishLoadMore(false)
                    }
                }
            }, {
                // A stream error gets the same handling as a rejected response, after the skeleton
                // is hidden.
                it.printStackTrace()
                vLoadingLayout.fixHide()
                if (refresh) {
                    vRefreshLayout.finishRefresh(false)
                } else {
                    vRefreshLayout.finishLoadMore(false)
                }
            })
    }

    override fun onModuleSwitch(button: LingJiRadioButton, args: Map<String, Any?>): Boolean {
        // The base class gets the first chance to handle the switch; if it handles it, nothing is
        // reloaded here.
        if (super.onModuleSwitch(button, args)) {
            return true
        }

        // Re-selecting the notice module while this page is visible reloads it and reports the
        // switch as handled.
        if (AppModuleType.NOTICE == args["data"]) {
            if (isFragmentVisible()) {
                vRefreshLayout.refreshWithAnimation()
                return true
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }
        // While visible, back scrolls the list to the top and is consumed instead of leaving the
        // screen.
        return if (isFragmentVisible()) {
            vRefreshList.scrollToFirst()
            true
        } else false
    }
}
