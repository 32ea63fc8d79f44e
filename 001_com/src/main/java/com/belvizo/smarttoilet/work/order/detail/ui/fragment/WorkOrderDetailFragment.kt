/*
 * Shows one work order's detail as a pull-to-refresh list. Each refresh calls fetchDetail, which
 * loads the order through the presenter, rebuilds the shared Items list and then notifies the
 * adapter. Tapping the operation row starts or ends the order, and a successful change triggers
 * another refresh so the list shows the new status. onBindView wires the views and the adapter.
 * onLazyLoad then starts the first refresh and shows a skeleton that stays until the first
 * response or error.
 */
package com.belvizo.smarttoilet.work.order.detail.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talvavan.base.util.argument.bindArgument
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.bottomsheet.item.DividerViewBinder
import com.belvizo.smarttoilet.base.widget.bottomsheet.item.SmallDividerViewBinder
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.DividerModel
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.SmallDividerModel
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.belvizo.smarttoilet.work.order.detail.item.WorkOrderHeaderViewBinder
import com.belvizo.smarttoilet.work.order.detail.item.WorkOrderInfoAttributeViewBinder
import com.belvizo.smarttoilet.work.order.detail.item.WorkOrderOperationViewBinder
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderHeaderModel
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderInfoAttributeModel
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderOperationModel
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The view bindings, the argument and the lazy or injected fields below are all resolved on first
 * access, so it does not matter that they are declared after the methods that use them.
 */
class WorkOrderDetailFragment : BaseFragment() {

    /* 登录服务 */
    @JvmField
    @Autowired(name = "/logins/main")
    var loginService: LoginService? = null

    /**
     * This layout has to provide the top_bar, base_refresh_layout and base_refresh_list ids that
     * the bindView delegates below look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.base_refresh_layout_with_top_bar
    }

    companion object {

        fun newInstance(args: Bundle?): WorkOrderDetailFragment =
            WorkOrderDetailFragment().apply {
                // A null args becomes an empty Bundle, so there is always an arguments object. The
                // missing order id key then yields the "" default given to bindArgument.
                this.arguments = args ?: Bundle()
            }

    }

    /**
     * Runs from the refresh listener. The response arrives on the main thread and is tied to the
     * fragment's lifecycle owner, so the list and views are only touched from the UI thread.
     */
    private fun fetchDetail() {
        mWorkPresenter.getWorkOrderDetail(mWorkOrderId)
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe({

                    // The skeleton and the refresh spinner are stopped before the response is
                    // checked. They therefore stop even when the response is rejected or carries
                    // no data.
                    vLoadingLayout.fixHide()
                    vRefreshLayout.finishRefresh()

                    // If the response is rejected, or data is null, the method returns before
                    // clear. The rows from the previous load then stay on screen.
                    if (handleResponseWithNetworkCheck(it)) {
                        // 返回结果
                        val data = it.data ?: return@subscribe
                        // Clearing first makes each refresh replace the rows instead of appending
                        // a second copy.
                        mListItems.clear()
                        // 工单内容
                        mListItems.add(
                            WorkOrderHeaderModel(
                                data.workContent,
                                data.createTime
                            )
                        )
                        // 分割线
                        mListItems.add(DividerModel(5))
                        // Resulting order: the header, a divider of 5, a small divider, seven
                        // attribute rows, a closing small divider and the optional operation row.
                        // That is 11 items, or 12 with the operation row.
                        mListItems.add(SmallDividerModel())
                        // 工单信息
                        // 所属区域
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_area),
                                data.areaName
                            )
                        )
                        // 所属厕所
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_toilet),
                                data.toiletName
                            )
                        )
                        // 发布人
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_publish_people),
                                data.publishRealName ?: ""
                            )
                        )
                        // 处理人
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_handle_people),
                                data.handleName ?: ""
                            )
                        )
                        // 截止时间
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_deadline_time),
                                data.deadLineTime
                            )
                        )
                        // 优先级
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_priority),
                                WorkOrderPriority.map(data.priority)
                            )
                        )
                        // 备注
                        mListItems.add(
                            WorkOrderInfoAttributeModel(
                                getString(R.string.work_remark),
                                data.remark ?: ""
                            )
                        )
                        mListItems.add(SmallDividerModel())
                        // 显示操作
                        val username = loginService?.getUsername() ?: ""
                        // A blank username never matches, so a missing handleUsername (read as "")
                        // cannot pair with an empty username and show the operation row.
                        val belongTo = if (username.isNotBlank()) {
                            // Example: username "li" with a null handleUsername compares "li" with
                            // "", so the row is hidden.
                            username == (data.handleUsername ?: "")
                        } else {
                            false
                        }
                        // The operation row appears only for the handler and only in an operable
                        // status; it carries the order's current status.
                        if (belongTo && WorkOrderStatus.isWaitingOrProcessing(data.status)) {
                            // The status is converted with fromCode here. The click handler later
                            // branches on this stored value rather than fetching the order again.
                            mListItems.add(WorkOrderOperationModel(
                                data.workOrderId,
                                WorkOrderStatus.fromCode(data.status)
                            ))
                        }
                        // A full notify is used because every row may have changed after the
                        // rebuild.
                        mListAdapter.notifyDataSetChanged()
                    }

                }, {

                    it.printStackTrace()

                    // A thrown error shows the network error and clears the loading state.
                    // finishRefresh(false) ends the refresh as unsuccessful, while the success
                    // path calls it with no argument.
                    showNetworkError()
                    vLoadingLayout.fixHide()
                    vRefreshLayout.finishRefresh(false)

                })
    }

    private val vTopBar : TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * The order id sent to the presenter for the detail fetch.
     */
    private val mWorkOrderId : String by bindArgument("args_work_order_id", "")

    /**
     * This same Items instance is passed to RAdapter and later mutated in place by fetchDetail.
     * The adapter only shows the changes after notifyDataSetChanged.
     */
    private val mListItems : Items by lazy {
        Items()
    }

    /**
     * A binder is registered for each of the five model types that fetchDetail adds. A new row
     * type must be registered here before it is put into mListItems.
     */
    private val mListAdapter : RAdapter by lazy {
        RAdapter(mListItems).apply {
            register(DividerModel::class.java, DividerViewBinder())
            register(SmallDividerModel::class.java, SmallDividerViewBinder())
            register(WorkOrderHeaderModel::class.java, WorkOrderHeaderViewBinder())
            register(WorkOrderInfoAttributeModel::class.java, WorkOrderInfoAttributeViewBinder())
            register(WorkOrderOperationModel::class.java, WorkOrderOperationViewBinder {

                // A status that passes neither isWaitStart nor isProcessing makes the click do nothing.
                if (WorkOrderStatus.isWaitStart(it.status)) {
                    // The refresh is passed as the success callback. It runs only when
                    // beginWorkOrder's response is accepted, so a failed start leaves the list
                    // unchanged.
                    beginWorkOrder(it.workOrderId) {
                        vRefreshLayout.refreshWithAnimation()
                    }
                } else if (WorkOrderStatus.isProcessing(it.status)) {
                    // The same pattern for an order already in processing: the refresh runs only
                    // after an accepted end response.
                    endWorkOrder(it.workOrderId) {
                        vRefreshLayout.refreshWithAnimation()
                    }
                }

            })
        }
    }

    /**
     * The skeleton wraps the same list and adapter. Being lazy, it is first built when onLazyLoad
     * calls fixShow.
     */
    private val vLoadingLayout : RecyclerViewSkeletonScreen by lazy {
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false)
            .build()
    }

    private val mWorkPresenter : WorkPresenter by inject()

    /**
     * The wait controller is created with the hosting activity and the lifecycle owner as Koin
     * parameters.
     */
    private val mWaitController : WaitLoadingController by inject {
        parametersOf(activity, getLifecycleOwner())
    }


    /**
     * The back button closes the whole activity, and a double tap on the top bar is handed to
     * addDoubleTap with this fragment.
     */
    override fun onBindView(view: View) {
        vTopBar.apply {
            addLeftBackImageButton().click {
                activity?.finish()
            }
            setTitle(getString(R.string.work_order_detail))
            addDoubleTap(this@WorkOrderDetailFragment)
        }
        vRefreshLayout.apply {
            init()
            // The detail is one fixed set of rows, so only pull-to-refresh is enabled and
            // load-more is off.
            setEnableLoadMore(false)
            setOnRefreshListener {
                fetchDetail()
            }
        }
        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            // The adapter is attached here, before onLazyLoad puts the skeleton over the list.
            adapter = mListAdapter
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Starts the refresh animation and then shows the skeleton over the list. The skeleton is
        // removed by fixHide in either fetchDetail callback.
        vRefreshLayout.refreshWithAnimation()
        vLoadingLayout.fixShow()
    }

    /**
     * Back is handled in up to three steps. First the base class gets the chance to consume it.
     * Next, if shouldScrollToTopOnBack allows, the list is scrolled to the top and the event is
     * consumed. Otherwise false is returned so the activity handles it.
     */
    override fun onBackPressed(): Boolean {
        if(super.onBackPressed()) {
            // 用户处理
            return true
        }
        // 在这返回事件
        return if (shouldScrollToTopOnBack()) {
            vRefreshList.scrollToFirst()
            true
        } else {
            // 交由Activity处理
            false
        }
    }

    /**
     * The wait dialog is shown on subscribe and dismissed first in both callbacks. block and the
     * success toast run only for an accepted response. A rejected response gets no toast here,
     * while a thrown error gets the failure toast.
     */
    private fun beginWorkOrder(workOrderId: String, block: () -> Unit) {
        mWorkPresenter.beginWorkOrder(workOrderId)
            .doOnSubscribeUi { mWaitController.showLoading() }
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe({
                mWaitController.dismissLoading()
                if (handleResponseWithNetworkCheck(it)) {
                    block()
                    toastAppRes(R.string.base_operation_success)
                }
            }, {
                it.printStackTrace()
                mWaitController.dismissLoading()
                toastAppRes(R.string.base_operation_fail)
            })
    }

    /**
     * Works the same way as beginWorkOrder but calls the presenter's endWorkOrder, with the same
     * dialog, callback and toast handling.
     */
    private fun endWorkOrder(workOrderId: String, block: () -> Unit) {
        mWorkPresenter.endWorkOrder(workOrderId)
            .doOnSubscribeUi { mWaitController.showLoading() }
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe({
                mWaitController.dismissLoading()
                if (handleResponseWithNetworkCheck(it)) {
                    block()
                    toastAppRes(R.string.base_operation_success)
                }
            }, {
                it.printStackTrace()
                mWaitController.dismissLoading()
                toastAppRes(R.string.base_operation_fail)
            })
    }


}
