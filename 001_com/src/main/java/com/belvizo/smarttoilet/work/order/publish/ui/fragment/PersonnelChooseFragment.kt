/*
 * A pull-to-refresh screen that lists the users of one tenant and hands the chosen one back to the
 * activity that opened it. The first lazy load starts a refresh, and the refresh listener calls
 * loadUsers. loadUsers queries mineService on a background thread, takes the result on the main
 * thread, and ties the call to this fragment's lifecycle. It then replaces the contents of
 * mListItems, the list the adapter reads. Tapping a row sets the activity result and finishes the
 * activity.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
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
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.item.PersonnelChooseViewBinder
import com.belvizo.smarttoilet.work.order.publish.model.PersonnelChooseModel
import kotterknife.bindView
import me.drakeet.multitype.Items

class PersonnelChooseFragment : BaseFragment() {

    /**
     * Both services are injected by route name and stay null if injection did not happen;
     * loadUsers needs loginService for the username and mineService for the query.
     */
    @Autowired(name = "/mines/main")
    @JvmField
    var mineService: MineService? = null

    @Autowired(name = "/logins/main")
    @JvmField
    var loginService: LoginService? = null

    private val vTopBar by bindView<TopBar>(R.id.top_bar)
    private val vRefreshLayout by bindView<SmartRefreshLayout>(R.id.base_refresh_layout)
    private val vRefreshList by bindView<RecyclerView>(R.id.base_refresh_list)

    /**
     * The tenant id comes from the fragment arguments under this key and is passed unchanged as
     * the first query argument.
     */
    private val mTenantId by bindArgument("args_tenant_id", "")

    override fun getLayoutId(): Int = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View) {
        vTopBar.apply {
            addLeftBackImageButton().click {
                activity?.finish()
            }
            setTitle(getString(R.string.work_personnel_choose))
            addDoubleTap(this@PersonnelChooseFragment)
        }

        vRefreshLayout.apply {
            init()
            // Load-more is turned off because each refresh replaces the whole list instead of
            // adding pages.
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadUsers()
            }
        }

        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The first request is made on lazy load rather than when the view is bound.
        vRefreshLayout.refreshWithAnimation()
    }

    /**
     * The adapter holds this same Items instance, so clearing it and adding to it changes what the
     * adapter shows once notifyDataSetChanged is called.
     */
    private val mListItems: Items by lazy { Items() }
    private val mListAdapter: RAdapter by lazy {
        RAdapter(mListItems).apply {
            // The caller reads the chosen user from the two extras set below, and only when the
            // result is RESULT_OK.
            register(PersonnelChooseModel::class.java, PersonnelChooseViewBinder { model ->
                activity?.let {
                    val data = Intent().apply {
                        putExtra("args_personnel_username", model.personnelUsername)
                        putExtra("args_personnel_real_name", model.personnelName)
                    }
                    it.setResult(Activity.RESULT_OK, data)
                    it.finish()
                }
            })
        }
    }

    private fun loadUsers() {
        val username = loginService?.getUsername() ?: ""
        // Without a username no query is made, so the list keeps whatever it showed before, and
        // the refresh ends as failed.
        if (username.isBlank()) {
            vRefreshLayout.finishRefresh(false)
            return
        }

        // If the service was not injected, this whole chain is skipped, nothing loads and the
        // refresh ends as failed.
        mineService?.queryUserInfoList(
            mTenantId,
            username
        )
            ?.ioToMain()
            ?.lifecycle(getLifecycleOwner())
            ?.subscribe(
                { response ->
                    vRefreshLayout.finishRefresh()
                    // The refresh is finished before the response is checked, so the spinner stops
                    // even when the response is rejected.
                    if (handleResponseWithNetworkCheck(response)) {
                        // Null data counts as empty. An empty result leaves the earlier rows on
                        // screen, because clear() runs only inside the non-empty branch.
                        val list = response.data ?: mutableListOf()
                        if (list.isNotEmpty()) {
                            mListItems.apply {
                                clear()
                                // The signed-in user is left out of the list. For example, if four
                                // users come back and one of them is the current username, three
                                // rows are shown.
                                list.filter { it.username != username }
                                    .forEach {
                                        add(
                                            PersonnelChooseModel(
                                                it.username,
                                                it.realName
                                            )
                                        )
                                    }
                            }
                            mListAdapter.notifyDataSetChanged()
                        }
                    }
                },
                { e ->
                    e.printStackTrace()
                    vRefreshLayout.finishRefresh(false)
                    showNetworkError()
                }
            ) ?: vRefreshLayout.finishRefresh(false)
    }

    override fun onBackPressed(): Boolean =
        if (super.onBackPressed()) {
            true
        } else {
            // The base class gets the first chance to handle back. After that, this fragment may
            // use the press to scroll the list to the top instead of leaving the screen.
            if (shouldScrollToTopOnBack()) {
                vRefreshList.scrollToFirst()
                true
            } else {
                false
            }
        }

    companion object Factory {
        fun newInstance(bundle: Bundle?) = PersonnelChooseFragment().apply {
            // A null bundle becomes an empty Bundle, so reading the tenant id argument falls back
            // to its default.
            arguments = bundle ?: Bundle()
        }
    }
}
