/*
 * Shows a pull-to-refresh list of areas fetched through WorkPresenter and hands the tapped area
 * back to the calling Activity. onBindView wires the top bar, the refresh layout and the
 * RecyclerView. Each time the fragment becomes visible, a refresh starts, and its listener runs
 * loadData. loadData replaces the contents of mListItems when the result is non-empty and then
 * notifies mListAdapter. Tapping a row ends the Activity with the area's id and name as its
 * result.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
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
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.work.model.AreaChooseModel
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.belvizo.smarttoilet.work.order.publish.item.AreaChooseViewBinder
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

/**
 * 區域選擇的Fragment
 *
 */
class AreaChooseFragment : BaseFragment() {

    /**
     * loadData returns at once while this is null, so nothing is fetched until the service has
     * been injected.
     */
    @Autowired
    @JvmField
    var loginService: LoginService? = null

    companion object {
        fun newInstance(): AreaChooseFragment {
            return AreaChooseFragment()
        }
    }

    override fun getLayoutId() = R.layout.base_refresh_layout_with_top_bar

    private val vTopBar: TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * This is the backing list shared with mListAdapter. It is changed in place, so the adapter
     * must be notified after each change.
     */
    private val mListItems: Items by lazy { Items() }

    private val mListAdapter: RAdapter by lazy {
        RAdapter(mListItems).apply {
            register(AreaChooseModel::class.java, AreaChooseViewBinder { model ->
                // 回傳給上一個Activity
                activity?.run {
                    // The result carries the chosen area's id and name under "args_area_id" and
                    // "args_area_name", together with RESULT_OK, before finish closes the picker.
                    val intent = Intent()
                    intent.putExtra("args_area_id", model.areaId)
                    intent.putExtra("args_area_name", model.areaName)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }
    }

    /************************** ↓↓↓↓↓↓ Presenter類區域 ↓↓↓↓↓↓ ********************************/

    private val mWorkPresenter: WorkPresenter by inject<WorkPresenter>()

    /************************** ↑↑↑↑↑↑ Presenter類區域 ↑↑↑↑↑↑ ********************************/

    override fun onBindView(view: View?) {
        vTopBar.run {
            addLeftBackImageButton().click {
                activity?.finish()
            }
            setTitle(getString(R.string.work_area))
            addDoubleTap(this@AreaChooseFragment)
        }
        vRefreshLayout.run {
            init()
            // Only pull-to-refresh is enabled, and it reruns loadData; the list has no paging.
            setEnableLoadMore(false)
            setOnRefreshListener { loadData() }
        }
        vRefreshList.run {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // This runs on every visibility, so coming back to this screen reloads the list.
        // onBindView never calls loadData itself.
        vRefreshLayout.refreshWithAnimation()
    }

    private fun loadData() {
        if (loginService == null) return
        mWorkPresenter.getAreaList()
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe({
                    // The refresh indicator is stopped before the response is checked, so it also
                    // ends when handleResponseWithNetworkCheck rejects the response.
                    vRefreshLayout.finishRefresh()
                    if (handleResponseWithNetworkCheck(it)) {
                        // A null data field is treated as an empty list.
                        val list = it.data ?: arrayListOf<AreaChooseModel>()
                        mListItems.run {
                            // An empty result leaves the existing items on screen. For example,
                            // with five areas shown and zero returned, all five remain.
                            if (list.isNotEmpty()) {
                                clear()
                                addAll(list)
                                mListAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                    // finishRefresh(false) ends the indicator as a failed refresh, and then a
                    // network error is shown; the current items stay as they are.
                    vRefreshLayout.finishRefresh(false)
                    showNetworkError()
                })
    }

    /**
     * Child fragments handle back first. Then, if shouldScrollToTopOnBack allows it, the list scrolls
     * to the top and the press is consumed. Otherwise returning false lets the Activity close.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }
        return if (shouldScrollToTopOnBack()) {
            vRefreshList.scrollToFirst()
            true
        } else false
    }
}
