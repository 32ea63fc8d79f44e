/*
 * Shows the environment data of every unit in the currently selected toilet as a pull-to-refresh
 * list, with the toilet's name as the top-bar title. The selection lives in toiletService. If
 * nothing is selected yet, the fragment fetches the default area's toilets and selects the first
 * one. Tapping the title or the left button loads the area list and opens ToiletSwitchDialog,
 * which drills from areas down to toilets and stores the chosen toilet. A broadcast announcing a
 * toilet change updates the title and refreshes the list. onCreate registers that receiver,
 * onBindView wires the views and listeners, and initView starts the first refresh behind a
 * skeleton placeholder.
 */
package com.belvizo.smarttoilet.toilet.main.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talvavan.base.http.HttpModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.log.log
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.isNotEmpty
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ext.showDataError
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.base.AppModuleType
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.service.work.WorkService
import com.belvizo.smarttoilet.service.work.model.AreaChooseModel
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.ToiletDetailNavigator
import com.belvizo.smarttoilet.toilet.enums.ToiletType
import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import com.belvizo.smarttoilet.toilet.main.item.ToiletViewBinder
import com.belvizo.smarttoilet.toilet.main.model.ToiletModel
import com.belvizo.smarttoilet.toilet.main.ui.dialog.ToiletSwitchDialog
import com.belvizo.smarttoilet.toilet.main.ui.dialog.model.AreaModel
import io.reactivex.functions.Consumer
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

class ToiletMainFragment : BaseVpLazyFragment() {

    @Autowired(name = "/logins/main")
    @JvmField
    var loginService: LoginService? = null

    @Autowired(name = "/toilets/main")
    @JvmField
    var toiletService: ToiletService? = null

    @Autowired(name = "/works/main")
    @JvmField
    var workService: WorkService? = null

    /**
     * kotterknife resolves these views from the fragment's view on first access, so they are only
     * touched from onBindView onward.
     */
    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * Skeleton placeholder laid over the list, keeping mListAdapter as the real adapter and
     * without shimmer. It is shown in initView and hidden when a unit load succeeds or fails.
     */
    private val vLoadingLayout: RecyclerViewSkeletonScreen by lazy {
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false)
            .build()
    }

    /**
     * Adapter over mListItems that renders ToiletModel rows through ToiletViewBinder. Both of the
     * binder's callbacks open the toilet detail screen.
     */
    private val mListAdapter: RAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RAdapter(mListItems).also { adapter ->
            adapter.register(
                ToiletModel::class.java,
                ToiletViewBinder(
                    { model ->
                        val hostActivity = activity
                        // The host activity can be null while detached, and the detail screen
                        // needs both id and name. The check makes the following non-null
                        // assertions safe to reach.
                        if (hostActivity != null && isNotEmpty(model.toiletId) && isNotEmpty(model.toiletName)) {
                            ToiletDetailNavigator.openDetail(hostActivity, model.toiletId!!, model.toiletName!!)
                        }
                    },
                    { model, msg, position ->
                        log("$msg$position")

                        // This callback also gets a message and a position, which are logged
                        // joined together, e.g. msg "click" with position 2 logs "click2". It then
                        // opens the same detail screen as the first callback.
                        val hostActivity = activity
                        if (hostActivity != null && isNotEmpty(model.toiletId) && isNotEmpty(model.toiletName)) {
                            ToiletDetailNavigator.openDetail(hostActivity, model.toiletId!!, model.toiletName!!)
                        }
                    }
                )
            )
        }
    }
    /**
     * Backing list shared with the adapter. loadToiletUnits clears and refills it, then notifies
     * the adapter.
     */
    private val mListItems: Items by lazy(LazyThreadSafetyMode.NONE) { Items() }

    private val mToiletPresenter: ToiletPresenter by inject()
    /**
     * Koin resolves this lazily, so the activity and lifecycle owner passed as parameters are read
     * on first use, not at construction.
     */
    private val mWaitController: WaitLoadingController by inject {
        parametersOf(activity, getLifecycleOwner())
    }

    override fun getLayoutId(): Int = R.layout.base_refresh_layout_with_top_bar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //refreshname
        BroadcastRegistry(this).register(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    val newName = intent.getStringExtra("args_toilet_name")
                    vTopBar.setTitle(newName)
                    vRefreshLayout.refreshWithAnimation()
                }
            }
        }, "action_select_toilet_change")
    }

    override fun onBindView(view: View) {
        vTopBar.run {
            // The left button and the title both open the same switch flow.
            addLeftImageButton(R.drawable.toilet_area_switch, R.id.toilet_switch_area).click {
                switchToilet()
            }
            // The second element of the selected-toilet pair is the display name. It falls back to
            // an empty title when there is no selection or no service.
            val currentSelectToiletName = toiletService?.getSelectedToilet()?.second ?: ""
            setTitle(currentSelectToiletName).click {
                switchToilet()
            }
            addDoubleTap(this@ToiletMainFragment)
        }

        vRefreshLayout.run {
            init()

            // Only pull-to-refresh is active. Its listener is the single path into
            // loadToiletUnits.
            setEnableLoadMore(false)

            setOnRefreshListener {
                loadToiletUnits()
            }
        }

        vRefreshList.run {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    /**
     * Fetches the area list on IO with the result delivered on the main thread, bound to the
     * fragment's lifecycle. The wait dialog shows on subscribe. Success hands off to
     * SwitchDialogLoader, which dismisses it; failure dismisses it here. Nothing happens when
     * workService is null.
     */
    private fun switchToilet() {
        workService?.run {
            getAreaChooseList()
                .doOnSubscribeUi {
                    mWaitController.showLoading()
                }
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe(SwitchDialogLoader(this@ToiletMainFragment), {
                    it.printStackTrace()
                    showNetworkError()
                    mWaitController.dismissLoading()
                })
        }
    }

    override fun initView() {
        super.initView()

        // Starts the refresh and shows the skeleton, which stays until a load ends.
        vRefreshLayout.refreshWithAnimation()
        vLoadingLayout.fixShow()
    }

    private fun loadToiletUnits() {
        // The first element of the pair is the toilet id. Without a service or a selection, the
        // method returns without any request.
        val toiletId = toiletService?.getSelectedToilet()?.first ?: return

        // A blank id means no toilet is chosen yet, so the else branch picks a default one.
        if (toiletId.isNotBlank()) {  // 已选中盥洗室
            mToiletPresenter
                .getToiletUnits(toiletId)
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe({ resp ->
                    vLoadingLayout.fixHide()
                    // The refresh always ends here as successful. The list is rebuilt only when
                    // handleResponse accepts the response, and a null data field counts as no
                    // units.
                    vRefreshLayout.finishRefresh()

                    if (handleResponse(resp)) {
                        val units = resp.data ?: arrayListOf()
                        // 先清空, 没有盥洗单元时不留上一个盥洗室的单元
                        mListItems.clear()

                        if (units.isNotEmpty()) {  // 存在盥洗单元
                            for (unit in units) {
                                // Each unit maps one-to-one to a row. If environmentMsg is
                                // missing, the five readings become null and the alarm list
                                // becomes empty. The type code is converted by
                                // ToiletType.fromCode.
                                mListItems.add(
                                    ToiletModel(
                                        unit.toiletId,
                                        ToiletType.fromCode(unit.type),
                                        unit.name,
                                        unit.environmentMsg?.usedCount,
                                        unit.environmentMsg?.people,
                                        unit.environmentMsg?.temperature,
                                        unit.environmentMsg?.humidity,
                                        unit.environmentMsg?.airQuality,
                                        unit.environmentMsg?.alarmMsgList ?: arrayListOf()
                                    )
                                )
                            }
                        }
                        // Runs after every accepted response, including an empty one, so the
                        // cleared list is redrawn as empty.
                        mListAdapter.notifyDataSetChanged()
                    }
                }, {
                    // Any request error shows the network error, removes the skeleton and ends the
                    // refresh as failed.
                    it.printStackTrace()
                    showNetworkError()
                    vLoadingLayout.fixHide()
                    vRefreshLayout.finishRefresh(false)
                })
        } else {  // 未选中盥洗室
            // Without a login service or a default area id, no request is made.
            loginService?.getDefaultAreaId()?.let { areaId ->
                mToiletPresenter
                    .getToiletsByArea(areaId)
                    .ioToMain()
                    .lifecycle(getLifecycleOwner())
                    .subscribe({ resp ->
                        val list = resp.data ?: arrayListOf()

                        if (list.isNotEmpty()) {  // 存在盥洗室
                            // The first toilet of the area becomes the selection, e.g. with three
                            // toilets returned, index 0 is selected. This branch does not touch
                            // the list, skeleton or refresh state itself.
                            val item = list[0]
                            // 设置默认选中
                            toiletService?.selectToilet(item.toiletId, item.toiletName)
                        } else {  // 无配置的盥洗室
                            // An area with no configured toilets is shown as a data error, and the
                            // refresh ends as failed.
                            showDataError()
                            vLoadingLayout.fixHide()
                            vRefreshLayout.finishRefresh(false)
                        }
                    }, {
                        it.printStackTrace()
                        showNetworkError()
                        vLoadingLayout.fixHide()
                        vRefreshLayout.finishRefresh(false)
                    })
            }
        }
    }

    /**
     * The base class gets the first chance. Otherwise only args["data"] equal to
     * AppModuleType.HOME is consumed, refreshing the list. Any other value, or a missing key,
     * returns false.
     */
    override fun onModuleSwitch(btn: LingJiRadioButton, args: Map<String, Any>): Boolean {
        if (super.onModuleSwitch(btn, args)) return true

        return if (AppModuleType.HOME == args["data"]) {
            vRefreshLayout.refreshWithAnimation()

            true
        } else {
            false
        }
    }

    /**
     * The base class gets the first chance. When this fragment is visible, back scrolls the list
     * to the top and is consumed. When hidden, false lets the press pass on.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) return true

        var consumed = false

        if (isFragmentVisible()) {
            vRefreshList.scrollToFirst()

            consumed = true
        }

        return consumed
    }

    /**
     * 加载盥洗室切换的区域列表数据
     */
    private class SwitchDialogLoader(
        private val fragment: ToiletMainFragment
    ) : Consumer<HttpModel<List<AreaChooseModel>>> {

        /**
         * The wait dialog is closed before the area dialog opens. A null data field gives an area
         * list with nothing in it.
         */
        override fun accept(response: HttpModel<List<AreaChooseModel>>) {
            fragment.mWaitController.dismissLoading()
            val areaList = response.data ?: arrayListOf()

            val dialog = ToiletSwitchDialog()
            dialog.setAreaData(
                areaList.map { model ->
                    AreaModel(
                        model.areaId,
                        model.areaName
                    )
                }
            )

            // The first callback fires when an area is chosen and loads that area's toilets. The
            // second fires when a final toilet is chosen.
            dialog.setCallbacks(
            { area ->
                fragment.mToiletPresenter
                    .getToiletsByArea(area.areaId)
                    .doOnSubscribeUi {
                        fragment.mWaitController.showLoading()
                    }
                    .ioToMain()
                    .lifecycle(fragment.getLifecycleOwner())
                    .subscribe({ resp ->
                        fragment.mWaitController.dismissLoading()
                        val childList = resp.data ?: arrayListOf()

                        // An empty result on the first area reports a data error. On a deeper area
                        // it only turns drill-down off.
                        if (childList.isEmpty()) {
                            // 当前选择的区域下盥洗室数量为 0
                            if (dialog.isAtFirstArea()) {
                                // 首个区域无盥洗室时的提示
                                showDataError()
                            } else {
                                dialog.setDrillDownOnSelect(false)
                            }
                        } else {
                            // Drill-down is turned off before the toilets are shown as the next
                            // level.
                            dialog.setDrillDownOnSelect(false)

                            // Toilets reuse AreaModel, with the toilet id in areaId and the name
                            // in areaName. The second callback reads them back that way.
                            area.childAreaList =
                                childList.map { model ->
                                    AreaModel(
                                        model.toiletId,
                                        model.toiletName
                                    )
                                }
                            dialog.showNextArea(area)
                        }
                    }, {
                        it.printStackTrace()
                        showNetworkError()
                        fragment.mWaitController.dismissLoading()
                    })
            },
            { toilet ->
                dialog.dismiss()

                fragment.toiletService?.selectToilet(
                    toilet.areaId, // 此处区域 ID 字段保存的即盥洗室 ID
                    toilet.areaName  // 此处区域名称字段保存的即盥洗室名
                )
            }
        )

        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        dialog.showDialog(fragment.childFragmentManager)
    }

    }
}
