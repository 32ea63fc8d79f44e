/*
 * Builds the app settings screen as one RecyclerView list of typed row models and routes each
 * row's event by its settingItemId to an action. onBindView attaches the shared mListAdapter,
 * which registers one view binder per model class, and onLazyLoad then fills the shared mListItems
 * and redraws the list. Row actions are: saving the voice-notify toggle, clearing the cache on a
 * background thread and then updating that row's label, opening the about or skin screens, and
 * logging out. Cache clearing and logout show and dismiss the same mWaitController dialog.
 */
package com.belvizo.smarttoilet.setting.main.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.app.util.clearAppCache
import com.belvizo.app.util.getAppCacheSize
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.applicationContext
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.util.RuntimeEnv
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.bottomsheet.item.DividerViewBinder
import com.belvizo.smarttoilet.base.widget.bottomsheet.item.SmallDividerViewBinder
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.DividerModel
import com.belvizo.smarttoilet.base.widget.bottomsheet.model.SmallDividerModel
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.skin.SkinService
import com.belvizo.smarttoilet.setting.AboutAppActivity
import com.belvizo.smarttoilet.setting.R
import com.belvizo.smarttoilet.setting.isOpenVoiceNotify
import com.belvizo.smarttoilet.setting.setOpenVoiceNotify
import com.belvizo.smarttoilet.setting.main.item.SettingWithArrowViewBinder
import com.belvizo.smarttoilet.setting.main.item.SettingWithDangerViewBinder
import com.belvizo.smarttoilet.setting.main.item.SettingWithLabelViewBinder
import com.belvizo.smarttoilet.setting.main.item.SettingWithToggleViewBinder
import com.belvizo.smarttoilet.setting.main.model.SettingWithArrowModel
import com.belvizo.smarttoilet.setting.main.model.SettingWithDangerModel
import com.belvizo.smarttoilet.setting.main.model.SettingWithLabelModel
import com.belvizo.smarttoilet.setting.main.model.SettingWithToggleModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotterknife.bindView
import me.drakeet.multitype.Items
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AppSettingFragment : BaseFragment() {

    companion object {
        fun newInstance() = AppSettingFragment()
    }

    /**
     * Filled by ARouter's Autowired injection under this path; while it is null, logout() does
     * nothing because the call goes through ?.
     */
    @JvmField
    @Autowired(name = "/logins/main")
    var loginService: LoginService? = null

    /**
     * While this is null, tapping the personalized row does nothing, since the launch call goes
     * through ?.
     */
    @JvmField
    @Autowired(name = "/skins/main")
    var skinService: SkinService? = null

    override fun getLayoutId(): Int = R.layout.base_refresh_layout_with_top_bar

    /**
     * The first access to mListAdapter happens here, so its lazy block runs now and registers
     * every binder before the list is shown.
     */
    override fun onBindView(view: View) {
        vTopBar.apply {
            addLeftBackImageButton().click {
                activity?.finish()
            }
            setTitle(R.string.base_setting)
            addDoubleTap(this@AppSettingFragment)
        }
        vRefreshLayout.apply {
            init()
            // Pull-to-refresh and load-more are both off, so the refresh layout only serves as a
            // container for the list.
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    /**
     * Rows are added in display order. Divider models sit between setting rows, and the logout row
     * sits below a taller DividerModel(30).
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        mListItems.apply {
            add(
                SettingWithToggleModel(
                    settingItemId = R.id.setting_open_voice_notify,
                    name = getString(R.string.setting_open_voice_notify),
                    isChecked = isOpenVoiceNotify()
                )
            )
            add(DividerModel())
            add(SmallDividerModel())
            // The personalized row and the divider under it appear only when
            // RuntimeEnv.isConfigEnabled() is true.
            if (RuntimeEnv.isConfigEnabled()) {
                add(
                    SettingWithArrowModel(
                        settingItemId = R.id.setting_app_personalized,
                        name = getString(R.string.setting_app_personalized)
                    )
                )
                add(SmallDividerModel())
            }
            add(
                SettingWithLabelModel(
                    settingItemId = R.id.setting_check_app_update,
                    name = getString(R.string.setting_check_app_update),
                    label = getString(R.string.setting_is_latest_version)
                )
            )
            add(SmallDividerModel(20))
            add(
                SettingWithLabelModel(
                    settingItemId = R.id.setting_clear_cache,
                    name = getString(R.string.setting_clear_cache),
                    label = applicationContext()?.getAppCacheSize() ?: ""
                )
            )
            add(SmallDividerModel(20))
            add(
                SettingWithArrowModel(
                    settingItemId = R.id.setting_about,
                    name = getString(R.string.setting_about)
                )
            )
            add(SmallDividerModel())
            add(DividerModel(30))
            add(SmallDividerModel())
            add(
                SettingWithDangerModel(
                    settingItemId = R.id.setting_logout,
                    name = getString(R.string.setting_logout)
                )
            )
            add(SmallDividerModel())
        }
        // A full refresh is used because the whole list was filled in one batch.
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Finds the clear-cache row, replaces its label in place and redraws only that row's position.
     * If the row is not in the list, nothing happens.
     */
    private fun updateCacheLabel(label: String) {
        mListItems.filterIsInstance<SettingWithLabelModel>()
            .find { it.settingItemId == R.id.setting_clear_cache }?.let {
                it.label = label
                mListAdapter.notifyItemChanged(mListItems.indexOf(it))
            }
    }

    /**
     * Hands logout to LoginService with two callbacks that show and dismiss the wait dialog.
     */
    private fun logout() {
        loginService?.logout({
            mWaitController.showLoading()
        }, {
            mWaitController.dismissLoading()
        })
    }

    /**
     * The base class gets the back press first. Otherwise, if shouldScrollToTopOnBack() allows it,
     * the list jumps to its first row and the press is consumed. Returning false leaves the back
     * press to the host.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }

        if (shouldScrollToTopOnBack()) {
            vRefreshList.scrollToFirst()
            return true
        }

        return false
    }

    /**
     * Kotterknife looks these views up in the fragment's view on first access, so they may only be
     * used after the view is created.
     */
    private val vTopBar: TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * A single list shared by the adapter and by every method that adds or updates rows.
     */
    private val mListItems: Items by lazy(LazyThreadSafetyMode.NONE) { Items() }

    /**
     * Maps each model class to its binder. Each click or toggle callback then dispatches on
     * settingItemId, and an id it does not match is ignored.
     */
    private val mListAdapter: RAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RAdapter(items = mListItems).apply {
            register(DividerModel::class.java, DividerViewBinder())
            register(SmallDividerModel::class.java, SmallDividerViewBinder())
            register(SettingWithToggleModel::class.java, SettingWithToggleViewBinder(
                toggleChangeBlock = { isChecked, model ->
                    when (model.settingItemId) {
                        R.id.setting_open_voice_notify -> {
                            // The new toggle state is saved as soon as it changes.
                            setOpenVoiceNotify(isChecked)
                        }
                    }
                }
            ))
            register(SettingWithLabelModel::class.java, SettingWithLabelViewBinder(
                onItemClickListener = { model ->
                    when (model.settingItemId) {
                        R.id.setting_check_app_update -> {
                            toastAppRes(R.string.setting_is_latest_version)
                        }
                        R.id.setting_clear_cache -> {
                            // Clears the cache and emits the new size inside the Observable. The
                            // loading dialog is shown on subscribe, the work is switched by
                            // ioToMain, and the chain is bound to the fragment's lifecycle owner.
                            Observable.create<String> { emitter ->
                                applicationContext()?.clearAppCache()
                                emitter.onNext(context?.getAppCacheSize() ?: "")
                            }
                                .doOnSubscribeUi { mWaitController.showLoading() }
                                .ioToMain()
                                .lifecycle(getLifecycleOwner())
                                .subscribe(Consumer<String> { curCacheSize ->
                                    mWaitController.dismissLoading()
                                    // On success, the new size replaces the old label so the row
                                    // shows the cache after clearing.
                                    toastAppRes(R.string.base_operation_success)
                                    updateCacheLabel(curCacheSize)
                                }, Consumer<Throwable> {
                                    // On failure, the dialog is still dismissed so it does not
                                    // stay on screen, and a failure toast is shown.
                                    it.printStackTrace()
                                    mWaitController.dismissLoading()
                                    toastAppRes(R.string.base_operation_fail)
                                })
                        }
                    }
                }
            ))
            register(SettingWithArrowModel::class.java, SettingWithArrowViewBinder(
                onItemClickListener = { model ->
                    activity?.let {
                        when (model.settingItemId) {
                            R.id.setting_about -> {
                                AboutAppActivity.launch(it)
                            }
                            R.id.setting_app_personalized -> {
                                skinService?.launchSkinSettingActivity(it)
                            }
                        }
                    }
                }
            ))
            register(SettingWithDangerModel::class.java, SettingWithDangerViewBinder(
                onItemClickListener = { model ->
                    when (model.settingItemId) {
                        R.id.setting_logout -> {
                            logout()
                        }
                    }
                }
            ))
        }
    }

    /**
     * Koin creates the controller lazily with the host activity and lifecycle owner as parameters.
     * The first use in this fragment is cache clearing or logout.
     */
    private val mWaitController: WaitLoadingController by inject { parametersOf(activity, getLifecycleOwner()) }
}
