/*
 * Shows the signed-in user's profile as a one-row pull-to-refresh list under a top bar that has a
 * settings button. onBindView wires the bar, the refresh layout and the RecyclerView. initView
 * then starts a refresh with its animation and shows a skeleton placeholder. The refresh listener
 * calls loadUserInfo, which fetches the tenant user, replaces the single MineInfoCardModel row and
 * ends the refresh. Switching to the MINE module tab starts the same refresh again.
 */
package com.belvizo.smarttoilet.mine.main.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.ext.build
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.fixHide
import com.belvizo.smarttoilet.base.ext.fixShow
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ui.fragment.BaseVpLazyFragment
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.mine.R
import com.belvizo.smarttoilet.mine.main.item.MineInfoCardViewBinder
import com.belvizo.smarttoilet.mine.main.model.MineInfoCardModel
import com.belvizo.smarttoilet.service.base.AppModuleType
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.service.mine.enums.UserRole
import com.belvizo.smarttoilet.service.setting.SettingService
import kotterknife.bindView
import me.drakeet.multitype.Items

/**
 * “我的”模块界面(碎片)
 */
class MineFragment : BaseVpLazyFragment() {

    // =====================================================================
    // =                               路由自动注入区                        =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="路由自动注入区">

    @JvmField
    @Autowired(name = "/logins/main")
    var loginService: LoginService? = null

    @JvmField
    @Autowired(name = "/mines/main")
    var mineService: MineService? = null

    /**
     * Used only to open app settings from the top-bar button.
     */
    @JvmField
    @Autowired(name = "/settings/main")
    var settingService: SettingService? = null

    // </editor-fold>


    // =====================================================================
    // =                               控件声明区                            =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="控件声明区">

    private val vTopBar: TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    // </editor-fold>


    // =====================================================================
    // =                          全局变量区(Items & Adapter)                =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="全局变量区(Items & Adapter)">

    private val mListAdapter: RAdapter by lazy {
        // mListItems is lazy too and is created here on first adapter access, so the adapter and
        // the fragment share one Items instance.
        val adapter = RAdapter(mListItems)
        // Each MineInfoCardModel in the items renders through this binder as a profile card.
        adapter.register(MineInfoCardModel::class.java, MineInfoCardViewBinder())
        adapter
    }

    private val mListItems: Items by lazy {
        Items()
    }

    // </editor-fold>


    // =====================================================================
    // =                              初始化区(init过程)                      =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="初始化区(init过程)">

    override fun getLayoutId(): Int = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View?) {
        vTopBar.apply {
            setTitle(R.string.mine_my)
            // The click opens settings only while the fragment has an activity; when activity is
            // null nothing happens.
            addRightImageButton(R.drawable.mine_setting, R.id.mine_setting).click {
                activity?.let { activity ->
                    settingService?.goAppSetting(activity)
                }
            }
        }
        vRefreshLayout.apply {
            init()
            // Load-more is off because the list only ever holds one row.
            setEnableLoadMore(false)
            // Every refresh, whether pulled or started in code, reloads user info; this is the
            // only caller of loadUserInfo.
            setOnRefreshListener {
                loadUserInfo()
            }
        }
        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun initView() {
        super.initView()
        vRefreshLayout.refreshWithAnimation()
        // vLoadingLayout is lazy, so this first fixShow also binds the skeleton to the list;
        // loadUserInfo hides it on both success and error.
        vLoadingLayout.fixShow()
    }

    // </editor-fold>


    // =====================================================================
    // =                              请求数据区                             =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="请求数据区">

    private fun loadUserInfo() {
        // Nothing is fetched unless both injected services are present.
        if (null == loginService || null == mineService) {
            return
        }
        // The first lambda handles any response that arrives and the second handles a thrown
        // error; both hide the skeleton and end the refresh.
        mineService!!.getTenantUser().ioToMain().lifecycle(getLifecycleOwner()).subscribe({
            vLoadingLayout.fixHide()
            // handleResponse decides whether the response counts as a success. A successful
            // response with null data keeps the old row but still ends the refresh as successful.
            if (handleResponse(it)) {
                it.data?.let { data ->
                    mListItems.run {
                        // Clearing first keeps the list at exactly one card, so repeated refreshes
                        // replace the card rather than append another.
                        clear()
                        // UserRole.getRoleName turns the role into the job-title text, and
                        // description fills the company line.
                        add(
                            MineInfoCardModel(
                                data.realName,
                                UserRole.getRoleName(data.role),
                                data.description
                            )
                        )
                    }
                    // A full notify is used because the single row is replaced as a whole.
                    mListAdapter.notifyDataSetChanged()
                }
                vRefreshLayout.finishRefresh()
            } else {
                vRefreshLayout.finishRefresh(false)
            }
        }, {
            it.printStackTrace()
            vLoadingLayout.fixHide()
            // On error both refresh and load-more end as failed.
            vRefreshLayout.run {
                finishRefresh(false)
                finishLoadMore(false)
            }
        })
    }

    // </editor-fold>


    // =====================================================================
    // =                               交互功能                              =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="交互功能">

    override fun onModuleSwitch(button: LingJiRadioButton, args: Map<String, Any>): Boolean {
        // The base class gets the first chance to handle the switch, and its true result is
        // returned as it is.
        if (super.onModuleSwitch(button, args)) {
            return true
        }
        // Only a switch whose args carry AppModuleType.MINE under "data" refreshes this page;
        // another module's value falls through to false.
        if (AppModuleType.MINE == args["data"]) {
            vRefreshLayout.refreshWithAnimation()
            return true
        }
        return false
    }

    // </editor-fold>


    // =====================================================================
    // =                             逻辑处理                               =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="逻辑处理">

    override fun isRegisterMessage(): Boolean = false

    // </editor-fold>


    // =====================================================================
    // =                          Activity生命周期方法区                     =
    // =====================================================================
    // <editor-fold defaultstate="collapsed" desc="Activity生命周期方法区">

    private val vLoadingLayout: RecyclerViewSkeletonScreen by lazy {
        // Built lazily on its first use in initView, with shimmer off. It is given the real
        // adapter, which the skeleton library puts back on the list when the skeleton is hidden.
        Skeleton.bind(vRefreshList)
            .adapter(mListAdapter)
            .shimmer(false).build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // </editor-fold>

}
