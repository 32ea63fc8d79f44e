/*
 * Notice screen showing a top bar and two tabs, alarm notices and work-order notices, hosted in a
 * ViewPager2. onBindView sets the title and adds a "read all" button. That button first asks for
 * confirmation in an AlertDialog, then subscribes to the presenter's readAllNotices stream while
 * mWaitController shows a loading indicator. setupTab builds one page entry per child fragment and
 * links the tab strip to the pager. The controller and presenter are resolved lazily through Koin,
 * so both exist only once the confirm handler first reads them.
 */
package com.belvizo.smarttoilet.notice.main.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.belvizo.log.log
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.setupWithViewPager2
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.ui.fragment.BaseFragmentStateAdapter
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.request.NoticePresenter
import kotterknife.bindView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Description:通知公告主页面
 *
 */
class NoticeFragment : BaseVpLazyFragment() {

    /**
     * kotterknife bindView resolves these views lazily from the fragment's view, so they are only
     * read from onBindView onward, once the layout exists.
     */
    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vTabLayout: TabLayout by bindView(R.id.tab_layout)
    private val vPager: ViewPager2 by bindView(R.id.pager)
    private val mNoticePresenter: NoticePresenter by inject()

    /**
     * 布局
     */
    override fun getLayoutId(): Int = R.layout.base_layout_tab_layout

    /**
     * 视图
     */
    override fun onBindView(view: View) {
        //顶部标题栏
        vTopBar.setTitle(R.string.notice_notice_title)
        // The returned view is the button itself; R.id.notice_read_all is the id assigned to it,
        // and the click handler below is attached to it.
        val readAll = vTopBar.addRightTextButton(R.string.notice_read_all, R.id.notice_read_all)
        readAll.click { _ ->
            activity?.let { fragmentActivity ->
                AlertDialog.Builder(fragmentActivity)
                    .setTitle(R.string.base_tip)
                    .setMessage(R.string.notice_read_all_tip_message)
                    .setNegativeButton(R.string.base_cancel, CancelLogClickListener)
                    .setPositiveButton(R.string.base_confirm,
                        DialogInterface.OnClickListener { dialog, which ->
                            log("用户确定进行全部已读")
                            // The loading indicator appears on subscribe, the work runs on IO with
                            // results on main, and the stream is disposed with getLifecycleOwner().
                            mNoticePresenter.readAllNotices()
                                .doOnSubscribeUi { mWaitController.showLoading() }
                                .ioToMain()
                                .lifecycle(getLifecycleOwner())
                                .subscribe(
                                    {
                                        // Loading is dismissed before the response is inspected,
                                        // so the indicator is cleared whichever branch follows.
                                        mWaitController.dismissLoading()
                                        // handleResponseWithNetworkCheck decides the outcome: true
                                        // shows the success toast, false shows the network error.
                                        if (handleResponseWithNetworkCheck(it)) {
                                            toastAppRes(R.string.base_operation_success)
                                        } else {
                                            showNetworkError()
                                        }
                                    },
                                    {
                                        // The failure path prints the error, shows a failure toast
                                        // and also dismisses loading, so the indicator closes on
                                        // both terminal paths.
                                        it.printStackTrace()
                                        toastAppRes(R.string.base_operation_fail)
                                        mWaitController.dismissLoading()
                                    }
                                )
                        })
                    .show()
            }
        }
        vTopBar.addDoubleTap(this)
        //设置tab和adapter
        setupTab()
    }

    private fun setupTab() {
        // Titles are indexed by tab position, so their order must match tabItems: position 0 is
        // AlarmNoticeFragment, position 1 is WorkOrderNoticeFragment.
        val tabTitles = listOf(
            getString(R.string.notice_alarm_Info),
            getString(R.string.notice_work_order_info)
        )
        val tabItems = ArrayList<BaseFragmentStateAdapter.PageInfo>()
        // Both pages receive the same arguments object when it is non-null; when it is null, each
        // page gets its own new empty Bundle.
        tabItems.add(
            BaseFragmentStateAdapter.PageInfo(
                AlarmNoticeFragment::class.java.name,
                arguments ?: Bundle()
            )
        )
        tabItems.add(
            BaseFragmentStateAdapter.PageInfo(
                WorkOrderNoticeFragment::class.java.name,
                arguments ?: Bundle()
            )
        )
        // context!! throws if the fragment is not attached; this runs from onBindView, where a
        // view and host exist.
        val adapter = BaseFragmentStateAdapter(
            context!!,
            childFragmentManager,
            lifecycle,
            tabItems
        )
        // The adapter must be set before setupWithViewPager2, which asks the callback for a title
        // at each pager position.
        vPager.adapter = adapter
        //tab
        vTabLayout.setupWithViewPager2(vPager) { tab, position ->
            tab.text = tabTitles[position]
        }
    }

    /**
     * Returns false to the base class, so this page's content is not lazily loaded.
     */
    override fun isLazyLoad() = false

    /**
     * Koin's inject is lazy, so activity and getLifecycleOwner() are read on first use in the confirm
     * handler, not at construction.
     */
    private val mWaitController: WaitLoadingController by inject { parametersOf(activity, getLifecycleOwner()) }
}
