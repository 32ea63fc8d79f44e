/*
 * Shows a fixed list of the four work order priorities and hands the one the user taps back to the
 * hosting activity as its result. Pull-to-refresh and the first lazy load both go through the
 * refresh layout, whose listener calls fillItems to rebuild the list. fillItems and the adapter
 * share one lazily created Items instance, so each rebuild must clear it, refill it and then
 * notify the adapter. A row tap puts the chosen priority into an Intent, sets RESULT_OK and
 * finishes the activity.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.order.publish.item.PriorityChooseViewBinder
import com.belvizo.smarttoilet.work.order.publish.model.PriorityChooseModel
import kotterknife.bindView
import me.drakeet.multitype.Items

class PriorityChooseFragment : BaseFragment() {
    // ==================================================================================================================
    // - Override.
    // ==================================================================================================================
    override fun getLayoutId() = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View) {
        vTopBar.apply {
            // The back button finishes the activity without calling setResult, so the caller gets
            // Android's default RESULT_CANCELED and no priority.
            addLeftBackImageButton().click {
                this@PriorityChooseFragment.activity?.finish()
            }
            addDoubleTap(this@PriorityChooseFragment)
        }

        vRefreshLayout.apply {
            init()
            // The list is a fixed set of four entries, so only refresh is enabled and there is
            // nothing more to page in.
            setEnableLoadMore(false)
            setOnRefreshListener {
                fillItems()
            }
        }

        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    /**
     * fillItems is not called here, so the first fill depends on the refresh started below.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        vRefreshLayout.refreshWithAnimation()
    }

    /**
     * The base class gets the first chance to handle back. After that, once the view exists, the
     * press always scrolls the list to the top and is consumed. False is returned only when the
     * view has not been created yet.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }

        if (isViewCreated()) {
            vRefreshList.scrollToFirst()
            return true
        }

        return false
    }

    // ==================================================================================================================
    // - CallBack.
    // ==================================================================================================================
    // private
    private fun fillItems() {
        // The items are built locally and cannot fail, so the refresh is ended as a success before
        // the rebuild.
        vRefreshLayout.finishRefresh()
        mListItems.apply {
            // Clearing first keeps repeated refreshes from piling up copies. For example, two
            // refreshes still leave four rows, shown from EMERGENCY down to LOW.
            clear()
            add(PriorityChooseModel(WorkOrderPriority.EMERGENCY))
            add(PriorityChooseModel(WorkOrderPriority.HIGH))
            add(PriorityChooseModel(WorkOrderPriority.MIDDLE))
            add(PriorityChooseModel(WorkOrderPriority.LOW))
            // The adapter holds this same Items list, so it has to be told to redraw after the
            // in-place change.
            mListAdapter.notifyDataSetChanged()
        }
    }

    // ==================================================================================================================
    // - Provider.
    // ==================================================================================================================
    private val vTopBar: TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Lazy so that the adapter and fillItems work on one shared instance.
     */
    private val mListItems by lazy { Items() }

    private val mListAdapter by lazy {
        RAdapter(mListItems).apply {
            register(PriorityChooseModel::class.java, PriorityChooseViewBinder { model ->
                this@PriorityChooseFragment.activity?.also {
                    // The caller must read the result under this exact key. The value is the
                    // priority enum itself.
                    val data = Intent().apply { putExtra("args_work_order_priority", model.priority) }
                    it.setResult(Activity.RESULT_OK, data)
                    it.finish()
                }
            })
        }
    }

    // ==================================================================================================================
    // - Static Inner Class.
    // ==================================================================================================================
    companion object {
        fun newInstance(): PriorityChooseFragment {
            return PriorityChooseFragment()
        }
    }
}
