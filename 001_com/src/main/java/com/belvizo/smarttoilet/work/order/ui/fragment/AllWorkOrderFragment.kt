/*
 * Shows a paged, filterable list of work orders and opens an order's detail when its card is
 * tapped. The filter bar's choose block stores the chosen time flag, status or personnel keyword
 * in fields and then calls refreshWithAnimation. The refresh listener calls loadFirstPage and the
 * load-more listener calls loadNextPage; both read those fields and pass them to loadOrders. Each
 * response fills the shared mListItems behind mListAdapter, advances the page counter and ends the
 * refresh or load-more state. A refresh also reloads the personnel options through
 * loadPersonnelFilter.
 */
package com.belvizo.smarttoilet.work.order.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talvavan.base.http.HttpModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.http.HttpPageModel
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.service.mine.model.UserInfoModel
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.RouteNavigator
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.enums.WorkOrderTimeFlag
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.belvizo.smarttoilet.work.order.item.WorkOrderViewBinder
import com.belvizo.smarttoilet.work.order.model.WorkOrderModel
import com.belvizo.smarttoilet.work.order.widget.filterbar.WorkOrderFilterBar
import com.belvizo.smarttoilet.work.order.widget.filterbar.model.FilterActionModel
import com.belvizo.smarttoilet.work.order.widget.filterbar.model.FilterGroupModel
import io.reactivex.functions.Consumer
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

/**
 * 全部工单列表 Fragment
 */
class AllWorkOrderFragment : BaseFragment() {

    /** ARouter 注入服务 */
    @Autowired(name = "/logins/main") @JvmField var loginService: LoginService? = null
    /**
     * Both services stay null unless ARouter injection has filled them, so loadPersonnelFilter
     * checks each one before using it.
     */
    @Autowired(name = "/mines/main") @JvmField var mineService: MineService? = null

    /** 顶部栏 */
    private val vTopBar: TopBar by bindView(R.id.top_bar)

    /** 下拉刷新 */
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    /**
     * The same RecyclerView is used by the skeleton screen and by mListAdapter.
     */
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /** 加载骨架 */
    private val vLoadingLayout: RecyclerViewSkeletonScreen by lazy {
        // Being lazy, the skeleton is first built on the first fixShow or fixHide call, after
        // onBindView has set up the list. It is handed mListAdapter as the list's real adapter.
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false)
            .build()
    }

    private val vWorkOrderFilterBar: WorkOrderFilterBar by bindView(R.id.filter_bar)

    /**
     * The presenter is resolved through Koin and supplies the paged work order request.
     */
    private val mWorkPresenter: WorkPresenter by inject()

    /** 列表数据 */
    private val mListItems: Items by lazy { Items() }
    /**
     * Maps WorkOrderModel items to WorkOrderViewBinder cards. A tap opens the order detail by
     * workOrderId, and does nothing while the fragment has no activity.
     */
    private val mListAdapter: RAdapter by lazy {
        RAdapter(mListItems).apply {
            // 注册工单卡片 ViewBinder
            register(
                WorkOrderModel::class.java,
                WorkOrderViewBinder { workOrder ->
                    activity?.let {
                        RouteNavigator.navigateToWorkOrderDetail(it, workOrder.workOrderId)
                    }
                })
        }
    }

    /**
     * The current filter values, where null means no filter on that field. Each request reads them
     * at call time, so a change applies to the next page loaded.
     */
    private var timeFlag: WorkOrderTimeFlag? = null
    private var status: WorkOrderStatus? = null
    private var keyword: String? = null

    /**
     * Creates a new fragment with all filter fields unset.
     */
    companion object Factory {
        fun create() = AllWorkOrderFragment()
    }

    override fun getLayoutId(): Int = R.layout.work_all_work_order_fragment

    /**
     * Wires the top bar, refresh callbacks, list and filter bar. Nothing is loaded here; loading
     * starts from onFragmentVisible or a filter choice.
     */
    override fun onBindView(view: View) {
        // 返回按钮
        vTopBar.addLeftBackImageButton().click { activity?.finish() }
        vTopBar.setTitle(getString(R.string.work_all_work_order))
        vTopBar.addDoubleTap(this)

        // 初始化下拉刷新
        vRefreshLayout.init()
        vRefreshLayout.setOnRefreshListener {
            loadFirstPage()
        }
        vRefreshLayout.setOnLoadMoreListener {
            loadNextPage()
        }

        // 初始化列表
        vRefreshList.init()
        vRefreshList.layoutManager = LinearLayoutManager(activity)
        vRefreshList.adapter = mListAdapter

        // 筛选条件
        vWorkOrderFilterBar.setFilterGroups(
            FilterGroupModel(
                arrayListOf(
                    FilterActionModel(
                        R.id.work_recently_publish, R.id.work_order_time_filter_group,
                        getString(R.string.work_recently_publish)
                    ),
                    FilterActionModel(
                        R.id.work_deadline_time, R.id.work_order_time_filter_group,
                        getString(R.string.work_deadline_time)
                    ),
                ), getString(R.string.work_recently_publish)
            ),
            FilterGroupModel(
                arrayListOf(
                    FilterActionModel(
                        R.id.work_wait_start, R.id.work_order_status_filter_group,
                        getString(R.string.work_wait_start)
                    ),
                    FilterActionModel(
                        R.id.work_processing, R.id.work_order_status_filter_group,
                        getString(R.string.work_processing)
                    ),
                    FilterActionModel(
                        R.id.work_completed, R.id.work_order_status_filter_group,
                        getString(R.string.work_completed)
                    ),
                ), getString(R.string.work_order_status)
            ),
            FilterGroupModel(
                arrayListOf(
                    FilterActionModel(
                        R.id.work_no_limit, R.id.work_personnel_filter_group,
                        getString(R.string.work_no_limit)
                    )
                ), getString(R.string.work_all_personnel)
            )
        )
        // Only the field of the chosen group changes. For example, picking work_processing sets
        // status to PROCESSING and leaves timeFlag and keyword as they were. An unknown action id
        // in a group clears that group's field.
        vWorkOrderFilterBar.setActionChooseBlock {
            when (it.actionGroupId) {
                R.id.work_order_time_filter_group -> {
                    timeFlag = when (it.actionId) {
                        R.id.work_recently_publish -> WorkOrderTimeFlag.RECENTLY_PUBLISH
                        R.id.work_deadline_time -> WorkOrderTimeFlag.DEAD_LINE_TIME
                        else -> null
                    }
                }

                R.id.work_order_status_filter_group -> {
                    status = when (it.actionId) {
                        R.id.work_wait_start -> WorkOrderStatus.WAIT_START
                        R.id.work_processing -> WorkOrderStatus.PROCESSING
                        R.id.work_completed -> WorkOrderStatus.COMPLETED
                        else -> null
                    }
                }

                R.id.work_personnel_filter_group -> {
                    keyword = when (it.actionId) {
                        R.id.work_no_limit -> null
                        // Personnel actions built in loadPersonnelFilter carry the person's value
                        // in extra, and it becomes the keyword sent with the list request.
                        R.id.work_has_limit -> it.extra as String
                        else -> null
                    }
                }
            }
            // Refreshes after every choice so the list restarts at page 1 with the new filter.
            vRefreshLayout.refreshWithAnimation()
        }
    }

    /**
     * The last page merged into the list. A refresh resets it to 1, and it only moves forward
     * after a full non-first page arrives.
     */
    private var page = 1
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Starts a refresh and shows the skeleton. The skeleton stays up until the first response
        // or error hides it.
        vRefreshLayout.refreshWithAnimation()
        vLoadingLayout.fixShow()
    }

    private fun loadFirstPage() {
        page = 1
        // Passes the fields at call time, so a filter change made during a request only affects
        // later requests.
        loadOrders(timeFlag, status, keyword, page)
        // Personnel options are requested again on every refresh, alongside page 1.
        loadPersonnelFilter()
    }

    private fun loadNextPage() {
        // Asks for the next page without changing page. The counter is only advanced on success,
        // so a failed load-more retries the same page number.
        loadOrders(timeFlag, status, keyword, page + 1)
    }

    private fun loadOrders(
        timeFlag: WorkOrderTimeFlag?,
        status: WorkOrderStatus?,
        keyword: String?,
        page: Int
    ) {
        // Page 1 means the response replaces the list; any other page is appended.
        val isRefresh = page == 1
        // 每页 20 条
        mWorkPresenter.getWorkOrderList(
            timeFlag,
            status,
            keyword,
            page,
            20
        )
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe(Consumer<HttpModel<HttpPageModel<List<WorkOrderModel>>>> { res ->
                vLoadingLayout.fixHide()
                // On a successful response the code below finishes the refresh or load-more itself
                // and returns. Any other result falls through to the failed finish calls below.
                if (handleResponseWithNetworkCheck(res)) {
                    val data = res.data?.data ?: emptyList()
                    // An empty first page clears the old rows so a filter with no matches shows an
                    // empty list. An empty later page only marks that there is no more data.
                    if (data.isEmpty()) {
                        if (isRefresh) {
                            mListItems.clear()
                            mListAdapter.notifyDataSetChanged()
                            vRefreshLayout.finishRefresh()
                        } else {
                            vRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        mListItems.apply {
                            // Clearing only on refresh makes later pages append to what is already
                            // shown.
                            if (isRefresh) mListItems.clear()
                            addAll(data)
                        }
                        mListAdapter.notifyDataSetChanged()
                        // A page shorter than 20 is taken as the last one. For example, a refresh
                        // that returns 7 orders shows those 7 and turns load-more off. A load of
                        // page 2 that returns 20 sets page to 2, so the next load asks for 3.
                        if (data.size < 20) {
                            vRefreshLayout.finishRefresh()
                            vRefreshLayout.finishLoadMoreWithNoMoreData()
                        } else if (isRefresh) {
                            vRefreshLayout.finishRefresh()
                        } else {
                            // Qualified because the parameter page shadows the field.
                            this@AllWorkOrderFragment.page += 1
                            vRefreshLayout.finishLoadMore()
                        }
                    }
                    // Skips the failed finish calls below, which apply only when the response
                    // check fails.
                    return@Consumer
                }
                if (isRefresh) {
                    // Passing false ends the pull-to-refresh or load-more as unsuccessful.
                    vRefreshLayout.finishRefresh(false)
                } else vRefreshLayout.finishLoadMore(false)
            }, Consumer<Throwable> {
                // A stream error also hides the skeleton and ends the running action as failed, so
                // the layout does not stay stuck loading.
                it.printStackTrace()
                vLoadingLayout.fixHide()
                if (isRefresh) {
                    vRefreshLayout.finishRefresh(false)
                } else {
                    vRefreshLayout.finishLoadMore(false)
                }
            })
    }

    private fun loadPersonnelFilter() {
        // The personnel filter is skipped if either service was not injected or no tenant id or
        // username is available.
        mineService ?: return
        // Stops without a request when no tenant id or username is available.
        val tenantId = loginService?.getTenantId() ?: return
        val username = loginService?.getUsername() ?: return
        mineService
            ?.run {
                queryUserInfoList(tenantId, username)
            }
            ?.ioToMain()
            ?.lifecycle(getLifecycleOwner())
            ?.subscribe(Consumer<HttpModel<List<UserInfoModel>>> {
                if (!handleResponseWithNetworkCheck(it)) return@Consumer
                val data = it?.data ?: return@Consumer
                // Each user becomes one has-limit action labelled with realName and carrying
                // username. Flattening these one-item lists keeps one action per user.
                val personnelActions = data.map { model ->
                    listOf(
                        FilterActionModel(
                            R.id.work_has_limit,
                            R.id.work_personnel_filter_group,
                            model.realName, model.username
                        )
                    )
                }.flatten().toMutableList()
                // The no-limit action is put at index 0, so 3 users give 4 options with no-limit
                // first.
                personnelActions.add(
                    0,
                    FilterActionModel(
                        R.id.work_no_limit, R.id.work_personnel_filter_group,
                        getString(R.string.work_no_limit)
                    )
                )
                // Failed responses and errors never reach this line, so the bar keeps its existing
                // personnel options.
                vWorkOrderFilterBar.setPersonnelActions(personnelActions)
            }, ErrorLogger)
    }

    /** 返回键：未被上层处理且可见时滚动列表到顶部 */
    override fun onBackPressed(): Boolean = if (super.onBackPressed()) true
    else if (isFragmentVisible()) {
        // Returning true consumes the back press after scrolling, so it does not go on to close
        // the screen. A hidden fragment returns false and lets the press pass on.
        vRefreshList.scrollToFirst()
        true
    } else false

    /** 错误日志处理 */
    private object ErrorLogger : Consumer<Throwable> {
        /**
         * Only prints the stack trace. It is used for the personnel request, whose failure needs
         * no change to the UI.
         */
        override fun accept(t: Throwable) { t.printStackTrace() }
    }
}
