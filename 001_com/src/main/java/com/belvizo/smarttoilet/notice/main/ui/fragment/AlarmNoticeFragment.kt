/*
 * Shows alarm notices as a paged, pull-to-refresh list grouped under date headers. Page requests
 * go to the injected NoticePresenter 20 at a time. loadPage turns each returned day into a
 * SectionModel header followed by AlarmInfoModel rows in mListItems, which is the list the adapter
 * draws. It also sets how the refresh layout finishes each load. Tapping a row marks an unread
 * notice read and opens its detail screen. A read-all broadcast, a switch to the notice module and
 * the first initView all start refreshWithAnimation, and the refresh listener reloads page one.
 */
package com.belvizo.smarttoilet.notice.main.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.section.item.SectionItemBinder
import com.belvizo.smarttoilet.base.widget.list.section.model.SectionModel
import com.belvizo.smarttoilet.notice.AlarmNavigator
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.enums.UnreadStatus
import com.belvizo.smarttoilet.notice.request.NoticePresenter
import com.belvizo.smarttoilet.notice.main.item.AlarmNoticeViewBinder
import com.belvizo.smarttoilet.notice.main.model.AlarmInfoModel
import com.belvizo.smarttoilet.service.base.AppModuleType
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

class AlarmNoticeFragment : BaseVpLazyFragment() {

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList : RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Last page taken into the list. loadNextPage asks for pageIndex + 1, and the value only grows
     * after a full load-more page. For example, after page 1 a load-more asks for 2; if it returns
     * 20 notices pageIndex becomes 2, but if it returns 7 pageIndex stays 1.
     */
    private var pageIndex: Int = 1

    /**
     * Created lazily over mListItems. The predicate given here is true only for positions that
     * hold a SectionModel header, and one binder is registered for each of the two model types the
     * list holds.
     */
    private val mListAdapter :RAdapter by lazy {
        val adapter = RAdapter( mListItems, {
            position ->
            val current = mListItems[position]
            current is SectionModel
        })
        adapter.register(SectionModel::class.java,SectionItemBinder())
        adapter.register(AlarmInfoModel::class.java,AlarmNoticeViewBinder{
            model ->
            activity?.let {
                act ->
                //提交已阅读的id给接口,拿到数据后刷新列表
                if (model.isUnread){
                    // The read request is bound to the fragment lifecycle. On success the row is
                    // changed in place and the whole list is redrawn, so no page is reloaded.
                    // Navigation below does not wait for this call.
                    mNoticePresenter.markNoticeRead(model.noticeId)
                            .ioToMain().lifecycle(getLifecycleOwner())
                            .subscribe(
                                    {
                                        if (handleResponse(it)){
                                            //改变数据状态
                                            model.isUnread = false
                                            adapter.notifyDataSetChanged()
                                        }
                                    },
                                    ErrorLogConsumer
                            )
                }
                // A blank id skips the detail screen, though an unread notice still gets its read
                // request above.
                if (!model.noticeId.isBlank()) {
                    AlarmNavigator.openAlarmDetail(act,model.noticeId)
                }
            }
        })

        adapter
    }

    /**
     * Ordered headers and rows shared by the adapter, the skeleton and loadPage; only a non-empty
     * first page clears it.
     */
    private val mListItems by lazy { Items() }

    /**
     * Skeleton over the same list and real adapter. Both the success and error paths of loadPage
     * hide it.
     */
    private val vLoadingLayout: RecyclerViewSkeletonScreen by lazy {
        Skeleton.bind(vRefreshList
        )
                .adapter(mListAdapter)
                .shimmer(false)
                .build()
    }

    private val mNoticePresenter by inject<NoticePresenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "args_read_all_notice" broadcast reloads the first page so every unread flag is
        // fetched again. The receiver is registered against getLifecycleOwner().
        BroadcastRegistry(getLifecycleOwner()).register(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                vRefreshLayout.refreshWithAnimation()
            }

        },"args_read_all_notice")
    }

    override fun getLayoutId(): Int = R.layout.base_refresh_layout

    override fun onBindView(view: View) {
        vRefreshLayout.run {
            init()
            setOnRefreshListener { reloadFirstPage() }
            setOnLoadMoreListener { loadNextPage() }
        }

        vRefreshList.run {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun initView() {
        super.initView()
        vRefreshLayout.refreshWithAnimation()

        //显示骨架屏，在接口返回之后会隐藏
        vLoadingLayout.fixShow()
    }

    private fun reloadFirstPage() {
        pageIndex = 1
        loadPage(pageIndex)
    }

    private fun loadNextPage() = loadPage(pageIndex + 1)

    private fun loadPage(page: Int) {
        // Page 1 means a refresh: it picks finishRefresh over finishLoadMore and is the only case
        // that clears old rows.
        val isRefresh = page == 1
        mNoticePresenter.loadAlarmNotices(page, 20)
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe(
                        {
                            // Hidden before the response is checked, so a failed response also
                            // removes the skeleton.
                            vLoadingLayout.fixHide()

                            if (handleResponseWithNetworkCheck(it)) {
                                (it.data?.data ?: emptyList()).let {
                                    data ->
                                    if (data.isEmpty()){
                                        if (isRefresh){
                                            vRefreshLayout.finishRefresh()
                                        }else{
                                            vRefreshLayout.finishLoadMoreWithNoMoreData()
                                        }
                                    }else{
                                        if (isRefresh) {
                                            mListItems.clear()
                                        }
                                        data.forEach {section ->
                                            // A page that goes on with the last day shown adds no
                                            // second header for that day.
                                            if (mListItems.filterIsInstance<SectionModel>().lastOrNull()?.title != section.date)
                                                mListItems.add(SectionModel(section.date))
                                            section.list.forEachIndexed { index, item ->
                                                if (!mListItems.filterIsInstance<AlarmInfoModel>().map {
                                                            m -> m.noticeId }.contains(item.id)){
                                                    val model = AlarmInfoModel(item.id,getString(R.string.notice_alarm_notification),item.content,item.time,UnreadStatus.isUnread(item.unreadStatus))
                                                    // Only the last notice of a day in this page is
                                                    // flagged; if that notice was skipped as a
                                                    // duplicate, no row of that day gets the flag from
                                                    // this page.
                                                    if (index == section.list.lastIndex)
                                                        model.isLast = true
                                                    mListItems.add(model)
                                                }
                                            }
                                        }
                                        mListAdapter.notifyDataSetChanged()
                                        // Fewer than 20 notices over all days, the page size asked
                                        // for above, counts as the last page: both refresh and
                                        // load-more are finished and further loading is marked as
                                        // having no more data.
                                        if (data.sumOf { section -> section.list.size } < 20) {
                                            vRefreshLayout.finishRefresh()
                                            vRefreshLayout.finishLoadMoreWithNoMoreData()
                                        } else {
                                            if (isRefresh) {
                                                vRefreshLayout.finishRefresh()
                                            } else {
                                                // Advanced only here, so a failed or short load-more
                                                // leaves pageIndex where it was.
                                                pageIndex++
                                                vRefreshLayout.finishLoadMore()
                                            }
                                        }
                                        }
                                    }
                            } else {
                                // A rejected response keeps the list and pageIndex unchanged, so
                                // the next pull asks for the same page.
                                if (isRefresh) {
                                    vRefreshLayout.finishRefresh(false)
                                } else {
                                    vRefreshLayout.finishLoadMore(false)
                                }
                            }
                        },
                        {
                            // A thrown error is handled like a rejected response: skeleton hidden
                            // and the current refresh or load-more finished as failed.
                            it.printStackTrace()
                            vLoadingLayout.fixHide()

                            if (isRefresh) {
                                vRefreshLayout.finishRefresh(false)
                            } else {
                                vRefreshLayout.finishLoadMore(false)
                            }
                        }
                )
    }

    override fun onModuleSwitch(button: LingJiRadioButton, args: Map<String,Any?>): Boolean {
        // The parent gets first chance to consume the switch.
        if (super.onModuleSwitch(button, args)) return true

        return when {
            // Refreshes only when the switch targets the notice module while this fragment is
            // visible; otherwise the event is left unconsumed.
            AppModuleType.NOTICE == args["data"] && isFragmentVisible() -> {
                vRefreshLayout.refreshWithAnimation()
                true
            }
            else -> false
        }
    }

    /**
     * When the parent does not consume back and the fragment is visible, back scrolls the list to
     * the top and is consumed instead of leaving.
     */
    override fun onBackPressed(): Boolean =
            when {
                super.onBackPressed() -> true
                isFragmentVisible() -> {
                    vRefreshList.scrollToFirst()
                    true
                }
                else -> false
            }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
