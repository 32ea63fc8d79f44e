/*
 * Shows the work module's home screen: a pull-to-refresh list with a card of today's work-order
 * counts and a set of work tools. buildItems fills the shared mListItems with fixed models, and
 * fetchStatistics later updates those same model objects in place from the presenter's response
 * and tells the adapter to redraw. A refresh can start in four ways: pulling down, the first
 * initView, a notice dot-count broadcast, or switching to the work module. A successful fetch
 * broadcasts the unfinished count so other modules can update their red dots.
 */
package com.belvizo.smarttoilet.work.main.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.appContext
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.bottomsheet.item.DividerViewBinder
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.DividerModel
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.base.AppModuleType
import com.belvizo.smarttoilet.service.work.WorkService
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.RouteNavigator
import com.belvizo.smarttoilet.work.main.WorkCategoryProvider
import com.belvizo.smarttoilet.work.main.item.WorkCategoryTitleViewBinder
import com.belvizo.smarttoilet.work.main.item.WorkCategoryToolViewBinder
import com.belvizo.smarttoilet.work.main.item.WorkStatisticalCountViewBinder
import com.belvizo.smarttoilet.work.main.model.TodayWorkStatisticalCountModel
import com.belvizo.smarttoilet.work.main.model.WorkCategoryTitleModel
import com.belvizo.smarttoilet.work.main.model.WorkCategoryToolModel
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject

class WorkFragment : BaseVpLazyFragment() {

    /**
     * Filled by ARouter injection under the "/works/main" path; it stays nullable, so the
     * coming-soon navigations below do nothing while it is null.
     */
    @Autowired(name = "/works/main")
    @JvmField
    var workService: WorkService? = null

    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Backing list shared by the adapter, buildItems and fetchStatistics; the fetch changes the
     * models stored here rather than replacing them.
     */
    private val mListItems: Items by lazy { Items() }
    /**
     * Maps each model class to its view binder; a model whose class is not registered here cannot
     * be shown.
     */
    private val mListAdapter: RAdapter by lazy {
        RAdapter(mListItems).apply {
            register(DividerModel::class.java, DividerViewBinder())
            register(TodayWorkStatisticalCountModel::class.java, WorkStatisticalCountViewBinder())
            register(WorkCategoryTitleModel::class.java, WorkCategoryTitleViewBinder())
            register(WorkCategoryToolModel::class.java, WorkCategoryToolViewBinder {
                // Clicks are ignored while the fragment has no activity; only the work-order tool
                // opens a real screen, and the other three open a coming-soon page titled with
                // their string.
                activity?.let { ctx ->
                    when (it.toolId) {
                        R.id.work_order -> RouteNavigator.navigateToWorkOrder(ctx)
                        R.id.work_attendance -> workService?.goCommingSoon(ctx, R.string.work_attendance)
                        R.id.work_clean_record -> workService?.goCommingSoon(ctx, R.string.work_clean_record)
                        R.id.work_material_manage -> workService?.goCommingSoon(ctx, R.string.work_material_manage)
                    }
                }
            })
        }
    }

    /**
     * Resolved from Koin on first use.
     */
    private val mWorkPresenter: WorkPresenter by inject()

    override fun getLayoutId(): Int {
        return R.layout.base_refresh_layout_with_top_bar
    }

    override fun onBindView(view: View) {
        vTopBar.apply {
            setTitle(R.string.work_title)
            addDoubleTap(this@WorkFragment)
        }
        // Load-more is off because the list has a fixed length; pulling down runs fetchStatistics.
        vRefreshLayout.apply {
            init()
            setEnableLoadMore(false)

            setOnRefreshListener {
                fetchStatistics()
            }
        }
        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registry is tied to the lifecycle owner; each notice dot-count broadcast starts an
        // animated refresh of this list.
        BroadcastRegistry(getLifecycleOwner()).register(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    vRefreshLayout.refreshWithAnimation()
                }
            },
            "action_notice_module_dot_count_update"
        )
    }

    override fun initView() {
        super.initView()
        // Items must exist before the first refresh, because fetchStatistics takes the first
        // statistics model and the first tool model by index and would throw on an empty list.
        buildItems()
        vRefreshLayout.refreshWithAnimation()
    }

    private fun buildItems() {
        mListItems.apply {
            // Clearing first means repeated calls rebuild the same five entries: divider of 8,
            // counts card, divider of 8, category title and tool group.
            clear()

            add(DividerModel(8))
            add(TodayWorkStatisticalCountModel())
            add(DividerModel(8))

            add(WorkCategoryTitleModel(getString(R.string.work_daily_office)))
            // Copies the provider's tools into a new mutable list owned by the tool model.
            val tools = mutableListOf<WorkCategoryToolModel.ToolModel>().apply {
                addAll(WorkCategoryProvider.getWorkTools(appContext))
            }
            add(WorkCategoryToolModel(tools))
        }
        mListAdapter.notifyDataSetChanged()
    }

    private fun fetchStatistics() {
        mWorkPresenter
            .getWorkStatistics()
            .ioToMain()
            .lifecycle(getLifecycleOwner())
            .subscribe({ resp ->
                vRefreshLayout.finishRefresh()
                // When handleResponse rejects the response, the list keeps its previous values;
                // the refresh has already been finished above either way.
                if (handleResponse(resp)) {
                    mListItems.run {
                        filterIsInstance<TodayWorkStatisticalCountModel>()[0].apply {
                            // Null data or a missing field shows as "0"; for example, data with
                            // only todayCount = "3" gives 3, 0 and 0.
                            this.todayOrderCount = resp.data?.todayCount ?: "0"
                            this.todayUnfinishedOrderCount = resp.data?.unfinishedCount ?: "0"
                            this.todayCompletedOrderCount = resp.data?.finishedCount ?: "0"
                        }

                        // The work-order tool's red dot uses allUnfinishedCount, not today's
                        // unfinishedCount shown on the card.
                        filterIsInstance<WorkCategoryToolModel>()[0].toolList
                            .filter { it.toolId == R.id.work_order }[0]
                            .apply {
                                redDotCount = resp.data?.allUnfinishedCount ?: "0"
                            }

                        mListAdapter.notifyDataSetChanged()

                        // Tell other modules how many work orders are unfinished, the count of the
                        // work-order red dot
                        BroadcastUtils.sendIntent(Intent("action_work_module_dot_count_update").apply {
                            // Unlike the fields above, this extra gets no "0" fallback, so it
                            // carries null when data is null.
                            putExtra("args_dot_count", resp.data?.allUnfinishedCount)
                        })
                    }
                }
            }, {
                it.printStackTrace()
                // Passing false ends the refresh as failed; the list keeps its last values.
                vRefreshLayout.finishRefresh(false)
            })
    }

    override fun onModuleSwitch(button: LingJiRadioButton, args: Map<String, Any?>): Boolean {
        return if (super.onModuleSwitch(button, args)) {
            true
        } else {
            // equals is called on WORK, so a missing or null "data" entry simply gives false.
            if (AppModuleType.WORK.equals(args["data"])) {
                vRefreshLayout.refreshWithAnimation()
                true
            } else {
                false
            }
        }
    }

    /**
     * When the base class does not consume the back press and this fragment is visible, the press
     * scrolls the list to its first item instead of leaving.
     */
    override fun onBackPressed(): Boolean {
        return if (super.onBackPressed()) {
            true
        } else {
            if (isFragmentVisible()) {
                vRefreshList.scrollToFirst()
                true
            } else {
                false
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns off lazy loading in BaseVpLazyFragment for this fragment.
     */
    override fun isLazyLoad(): Boolean = false

}
