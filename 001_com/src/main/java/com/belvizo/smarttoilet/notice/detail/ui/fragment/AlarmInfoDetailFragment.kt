/*
 * Shows the detail of one alarm notice as a single-item list with pull-to-refresh. Becoming
 * visible starts an animated refresh, and the refresh listener asks the notice presenter for the
 * detail by the id from the fragment arguments. The result is delivered on the main thread, bound
 * to the fragment lifecycle, and replaces the list's only item. A failed response check, missing
 * data or an error ends the refresh as failed.
 */
package com.belvizo.smarttoilet.notice.detail.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.base.util.argument.bindArgument
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.detail.item.AlarmInfoDetailViewBinder
import com.belvizo.smarttoilet.notice.detail.model.AlarmInfoDetailModel
import com.belvizo.smarttoilet.notice.request.NoticePresenter
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

class AlarmInfoDetailFragment : BaseFragment() {

    companion object {

        /**
         * 参数: [mAlarmInfoId]
         */
        fun newInstance(bundle: Bundle?) = AlarmInfoDetailFragment().apply {
            // A null bundle becomes an empty one, so the id argument always has a bundle to be
            // read from.
            arguments = bundle ?: Bundle()
        }
    }

    /**
     * Read from the fragment arguments under this key, with the empty string given as its default;
     * that value is passed to the presenter unchanged.
     */
    private val mAlarmInfoId: String by bindArgument("args_alarm_info_id", "")

    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    private val mListItems by lazy { Items() }
    /**
     * The adapter shares the same Items instance as mListItems, so clearing and adding to that
     * list changes what is shown.
     */
    private val mListAdapter by lazy {
        RAdapter(mListItems).apply {
            register(AlarmInfoDetailModel::class.java, AlarmInfoDetailViewBinder())
        }
    }

    private val mNoticePresenter by inject<NoticePresenter>()

    override fun getLayoutId() = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View?) {

        vTopBar.apply {

            addLeftBackImageButton().click { activity?.finish() }
            setTitle(R.string.notice_detail)
            addDoubleTap(this@AlarmInfoDetailFragment)
        }
        vRefreshLayout.apply {
            init()
            // Only one detail item exists, so load-more is off and refreshing is the only way to
            // reload.
            setEnableLoadMore(false)
            setOnRefreshListener { loadAlarmInfo() }
        }
        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()

        // Runs on every visibility, not just the first; the load itself is started by the refresh
        // listener set in onBindView.
        vRefreshLayout.refreshWithAnimation()
    }

    private fun loadAlarmInfo() {

        mNoticePresenter.loadNoticeDetail(mAlarmInfoId)
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe({

                    // Only responses passing this check are read; otherwise the refresh ends as
                    // failed and the current item stays.
                    if (handleResponseWithNetworkCheck(it)) {

                        it.data?.apply {

                            // Clearing first keeps the list at exactly one item, however often the
                            // refresh runs.
                            mListItems.clear()
                            mListItems.add(this)

                            vRefreshLayout.finishRefresh()

                            mListAdapter.notifyDataSetChanged()

                        } ?: vRefreshLayout.finishRefresh(false)

                    } else vRefreshLayout.finishRefresh(false)

                }, {
                    // Request errors also end the refresh as failed and leave the shown item
                    // untouched.
                    it.printStackTrace()
                    vRefreshLayout.finishRefresh(false)
                })
    }

    /**
     * The parent handles back first; if it declines and shouldScrollToTopOnBack is true, the list
     * scrolls to its top and the press is consumed rather than closing the screen.
     */
    override fun onBackPressed() = super.onBackPressed() || if (shouldScrollToTopOnBack()) {
        vRefreshList.scrollToFirst()
        true
    } else false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
