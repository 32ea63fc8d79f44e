/*
 * Shows a toilet's detection points as a list of switches and sends each switch change to the
 * server. Points are fetched through ToiletPresenter, with a skeleton shown over the list during
 * the first load and pull-to-refresh fetching them again. Each row's binder reports the requested
 * state, and the fragment sends the request while a wait dialog is shown. It then writes the
 * resulting state into that row's model and redraws the adapter, so the model stays the single
 * source of what each switch shows.
 */
package com.belvizo.smarttoilet.toilet.detail.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talvavan.base.util.argument.bindArgument
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import com.belvizo.smarttoilet.toilet.detail.item.EquipmentControlViewBinder
import com.belvizo.smarttoilet.toilet.detail.model.DetectionPointControlModel
import com.belvizo.smarttoilet.toilet.enums.DetectionPointOpenStatus
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * 设备控制fragment
 */
class EquipmentControlFragment : BaseFragment() {

    private val toiletId: String by bindArgument("args_toilet_id", "")

    private val listItems: Items by lazy { Items() }
    private val listAdapter: RAdapter by lazy {
        RAdapter(listItems).apply {
            // The binder's callback gets the requested state and the row's model, and both are
            // used to build the request for that node of this toilet.
            register(DetectionPointControlModel::class.java, EquipmentControlViewBinder { isOpen, model ->
                toiletPresenter.setDetectionPointSwitch(toiletId, model.nodeId, isOpen)
                        .doOnSubscribeUi { waitController.showLoading() }
                        .ioToMain().lifecycle(this@EquipmentControlFragment.getLifecycleOwner())
                        .subscribe({
                            // The dialog is dismissed before the response is checked, so it closes
                            // on both accepted and rejected replies.
                            waitController.dismissLoading()
                            if (handleResponseWithNetworkCheck(it)) {
                                model.curIntValue = DetectionPointOpenStatus.toCode(isOpen)
                                this.notifyDataSetChanged()
                            } else {
                                // A rejected reply stores the opposite of the requested state. For
                                // example, asking to open stores the closed code, so the switch
                                // goes back to where it was.
                                model.curIntValue = DetectionPointOpenStatus.toCode(!isOpen)
                                this.notifyDataSetChanged()
                            }
                        }) {
                            // The model is left unchanged, so redrawing the list puts the switch
                            // back to its old position, and the error is shown.
                            it.printStackTrace()
                            waitController.dismissLoading()
                            this.notifyDataSetChanged()
                            showNetworkError()
                        }
            })
        }
    }
    /**
     * The skeleton stands in for the list's content and reuses listAdapter, with shimmer turned
     * off.
     */
    private val loadingLayout: RecyclerViewSkeletonScreen by lazy { Skeleton.bind(refreshList).adapter(listAdapter).shimmer(false).build() }
    private val toiletPresenter: ToiletPresenter by inject()
    /**
     * The wait dialog is built with this fragment's activity and lifecycle owner.
     */
    private val waitController: WaitLoadingController by inject { parametersOf(activity, getLifecycleOwner()) }

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val refreshList: RecyclerView by bindView(R.id.base_refresh_list)

    override fun getLayoutId() = R.layout.base_refresh_layout

    override fun isLazyLoad() = false

    override fun onBindView(view: View) {
        refreshLayout.apply {
            init()
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadDetectionPoints()
            }
        }
        refreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
        }
    }

    override fun initView() {
        super.initView()
        loadDetectionPoints()
        // The fetch result is delivered on the main thread after this method returns, so the
        // skeleton is already showing when the callback hides it.
        loadingLayout.fixShow()
    }

    private fun loadDetectionPoints() {
        toiletPresenter.getDetectionPoints(toiletId).ioToMain().lifecycle(getLifecycleOwner()).subscribe({
            loadingLayout.fixHide()
            refreshLayout.finishRefresh()
            if (handleResponseWithNetworkCheck(it)) {
                (it.data ?: ArrayList()).let { items ->
                    if (items.isNotEmpty()) {
                        listItems.clear()
                        listItems.addAll(items)
                        listAdapter.notifyDataSetChanged()
                    }
                }
            }
        }, {
            // A failed fetch only hides the skeleton and ends the refresh. No error message is
            // shown, unlike a failed switch request.
            it.printStackTrace()
            loadingLayout.fixHide()
            refreshLayout.finishRefresh()
        })
    }

    override fun onBackPressed(): Boolean {
        // The base handling runs first. Only if it does not take the back press does the list
        // scroll to the top, and returning false leaves the press to the caller.
        return if (super.onBackPressed()) {
            true
        } else if (shouldScrollToTopOnBack()) {
            refreshList.scrollToFirst()
            true
        } else {
            false
        }
    }

}
