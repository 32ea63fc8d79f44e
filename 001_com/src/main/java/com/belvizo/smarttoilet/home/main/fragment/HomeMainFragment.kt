/*
 * Builds the main tabbed screen: a ViewPager2 with swiping turned off shows one page per injected
 * module service, and a LingJiRadioGroup of four tabs picks the page. Tab taps go through
 * onCheckedChanged to setCurrentItem, and page changes come back through checkTab. checkTab
 * detaches the group listener while it syncs the checked button, so the two paths do not call each
 * other. Two broadcast receivers registered in onCreate show, hide or label the work and notice
 * badge dots, and onBindView sets the first notice dot from the stored count. Opening the notice
 * tab clears the current user's stored count.
 */
package com.belvizo.smarttoilet.home.main.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.belvizo.lifecycle.BaseDelegateFragment
import com.belvizo.lifecycle.IDelegateFragment.DelayedTask
import com.belvizo.notification.NotificationHub
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.setGone
import com.belvizo.smarttoilet.base.ext.setNegativeBtn
import com.belvizo.smarttoilet.base.ext.setPositiveBtn
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.ui.fragment.BaseFragmentStateAdapter
import com.belvizo.smarttoilet.base.util.BroadcastRegistry
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.LingJiRadioGroup
import com.belvizo.smarttoilet.base.widget.dot.DotContainer
import com.belvizo.smarttoilet.base.widget.tab.model.DotStyle
import com.belvizo.smarttoilet.home.R
import com.belvizo.smarttoilet.service.base.AppModuleType
import com.belvizo.smarttoilet.service.base.getNoticeService
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.service.notice.NoticeService
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.service.work.WorkService
import kotterknife.bindView

/**
 * 功能：主页面
 */
class HomeMainFragment : BaseFragment(), LingJiRadioButton.CheckedStatusChangeListener,
    LingJiRadioGroup.CheckedChangeListener {

    /**
     * Each service field is filled by router injection under its path and may stay null. A null
     * service leaves its page out in setupViewPager.
     */
    @Autowired(name = "/logins/main")
    @JvmField
    var loginService: LoginService? = null

    @Autowired(name = "/toilets/main")
    @JvmField
    var toiletService: ToiletService? = null

    @Autowired(name = "/works/main")
    @JvmField
    var workService: WorkService? = null

    @Autowired(name = "/notices/main")
    @JvmField
    var noticeService: NoticeService? = null

    @Autowired(name = "/mines/main")
    @JvmField
    var mineService: MineService? = null

    /**
     * Views are bound lazily by id, so they can only be read once the fragment's view exists.
     */
    private val vPager: ViewPager2 by bindView(R.id.pager)
    private val vTabGroup: LingJiRadioGroup by bindView(R.id.tab_group)
    private val vTabHome: LingJiRadioButton by bindView(R.id.tab_home)
    private val vTabWork: LingJiRadioButton by bindView(R.id.tab_work)
    private val vTabNotice: LingJiRadioButton by bindView(R.id.tab_notice)
    private val vTabMine: LingJiRadioButton by bindView(R.id.tab_mine)

    private val vTabWorkDot: DotContainer by bindView(R.id.tab_work_dot)
    private val vTabNoticeDot: DotContainer by bindView(R.id.tab_notice_dot)

    /**
     * Maps each tab button id to its page position. The positions match the pages only when all
     * four services are present, because setupViewPager skips a null service and the later pages
     * then move down by one.
     */
    private enum class Tab(val index: Int, val tabId: Int) {
        HOME(0, R.id.tab_home),
        WORK(1, R.id.tab_work),
        NOTICE(2, R.id.tab_notice),
        MINE(3, R.id.tab_mine)
    }

    companion object {
        fun newInstance(): HomeMainFragment {
            return HomeMainFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each receiver listens for one action and reads the count as a string extra under
        // args_dot_count.
        BroadcastRegistry(fragmentActivity).apply {
            register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        val dotCount = intent.getStringExtra("args_dot_count")
                        // Only the exact string "0" hides the dot. Any other value, such as "5",
                        // shows the dot with that text. A missing extra gives null, which also
                        // shows the dot.
                        if ("0" == dotCount) {
                            vTabWorkDot.setGone()
                        } else {
                            vTabWorkDot.setVisible()
                            vTabWorkDot.setDotText(dotCount)
                        }
                    }
                }
            }, "action_work_module_dot_count_update")
            register(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        val dotCount = intent.getStringExtra("args_dot_count")
                        // Same rule as the work receiver, applied to the notice dot. Its text is
                        // still set, although onBindView gives this dot the single-dot style.
                        if ("0" == dotCount) {
                            vTabNoticeDot.setGone()
                        } else {
                            vTabNoticeDot.setVisible()
                            vTabNoticeDot.setDotText(dotCount)
                        }
                    }
                }
            }, "action_notice_module_dot_count_update")
        }
    }

    override fun checkNotificationPermission() {
        super.checkNotificationPermission()
        // The check runs after a delay of 600. The dialog appears only when NotificationHub
        // reports that notifications are disabled, and its positive button opens the settings.
        postDelayed(object : DelayedTask {
            override fun run(fragment: BaseDelegateFragment) {
                val hub = NotificationHub.getInstance()
                if (!hub.isEnabled) {
                    // Throws if the fragment has no context by the time the delayed task runs.
                    AlertDialog.Builder(context ?: throw NullPointerException())
                        .setMessage(R.string.home_not_open_notification_permission_tip)
                        .setNegativeBtn(R.string.base_cancel)
                        .setPositiveBtn(R.string.base_go_setting) { _, _ ->
                            hub.openSettings()
                        }
                        .show()
                }
            }
        }, 600)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_home_fragment
    }

    override fun onBindView(contentView: View?) {
        vTabWorkDot.apply {
            // The work dot shows its count as content, while the notice dot is a single dot; both
            // get a cap.
            setStyle(DotStyle.WITH_CONTENT_DOT)
            withCap()
        }
        vTabNoticeDot.apply {
            setStyle(DotStyle.SINGLE_DOT)
            withCap()
        }
        // Sets the initial notice dot from stored state (kept per username, as the push saves it).
        // The username falls back to "" when none is available. A blank count or "0" hides the dot.
        if (loginService != null && noticeService != null) {
            noticeService?.run {
                val username = loginService?.getUsername() ?: ""
                val count = getNoticeCount(username)
                if (count.isBlank() || "0" == count) {
                    vTabNoticeDot.setGone()
                } else {
                    vTabNoticeDot.setVisible()
                    vTabNoticeDot.setDotText(count)
                }
            }
        }
        setupViewPager()
    }

    override fun showTabDots() {
        super.showTabDots()
        // Makes the work and notice tab buttons visible after the base behaviour runs.
        vTabWork.setVisible()
        vTabNotice.setVisible()
    }

    private fun setupViewPager() {
        // Pages go in the fixed order toilet, work, notice, mine, and each is added only when its
        // service was injected. With all four present, the indices 0 to 3 match Tab.
        val pages = ArrayList<BaseFragmentStateAdapter.PageInfo>()
        toiletService?.run {
            pages.add(BaseFragmentStateAdapter.PageInfo(getToiletFragmentName()))
        }
        workService?.run {
            pages.add(BaseFragmentStateAdapter.PageInfo(getWorkFragmentName()))
        }
        noticeService?.run {
            pages.add(BaseFragmentStateAdapter.PageInfo(getNoticeFragmentName()))
        }
        mineService?.run {
            pages.add(BaseFragmentStateAdapter.PageInfo(getMineFragmentName()))
        }
        vPager.apply {
            // Swiping is off, so the page changes only through setCurrentItem, which the tab group
            // drives.
            isUserInputEnabled = false
            adapter = BaseFragmentStateAdapter(
                context ?: throw NullPointerException(),
                childFragmentManager,
                lifecycle,
                pages
            )
            // Each selected page is passed to checkTab, so the checked tab follows the pager.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    checkTab(position)
                }
            })
            // Keeps every page alive offscreen, so switching tabs does not rebuild the page
            // fragments. With four pages the limit is 4.
            offscreenPageLimit = pages.size
        }
        // Each tab button reports its checked status to onCheckedStatusChanged.
        vTabHome.setOnCheckedStatusChangeListener(this)
        vTabWork.setOnCheckedStatusChangeListener(this)
        vTabNotice.setOnCheckedStatusChangeListener(this)
        vTabMine.setOnCheckedStatusChangeListener(this)
        vTabGroup.apply {
            setOnCheckedChangeListener(this@HomeMainFragment)
            setCheckButton(Tab.HOME.tabId)
            setOnDoubleCheckListener(object : LingJiRadioGroup.DoubleCheckListener {
                override fun onDoubleCheck(
                    group: LingJiRadioGroup?,
                    button: LingJiRadioButton?
                ): Boolean {
                    // When the group reports a double check, the button id is mapped to an
                    // AppModuleType and passed to intercept under the key data. An unknown id
                    // stops before intercept is called. Every path returns false, whatever
                    // intercept returns.
                    if (button != null) {
                        val appModule: AppModuleType?
                        when (button.id) {
                            R.id.tab_home -> {
                                appModule = AppModuleType.HOME
                            }
                            R.id.tab_work -> {
                                appModule = AppModuleType.WORK
                            }
                            R.id.tab_notice -> {
                                appModule = AppModuleType.NOTICE
                            }
                            R.id.tab_mine -> {
                                appModule = AppModuleType.MINE
                            }
                            else -> {
                                appModule = null
                            }
                        }
                        if (appModule == null) {
                            return false
                        }
                        intercept(button, mapOf("data" to appModule))
                    }
                    return false
                }

                override fun onDoubleCheckChanged(
                    group: LingJiRadioGroup?,
                    button: LingJiRadioButton?,
                    isDoubleCheck: Boolean
                ) {
                    // Nop
                }
            })
        }
    }

    /**
     * The group listener is removed first, so setCheckButton cannot reach onCheckedChanged, which
     * would set the pager item again and, for the notice page, clear the notice count. A position
     * outside 0 to 3 leaves the checked button unchanged.
     */
    private fun checkTab(position: Int) {
        vTabGroup.run {
            setOnCheckedChangeListener(null)
            if (position == Tab.HOME.index) {
                setCheckButton(Tab.HOME.tabId)
            } else if (position == Tab.WORK.index) {
                setCheckButton(Tab.WORK.tabId)
            } else if (position == Tab.NOTICE.index) {
                setCheckButton(Tab.NOTICE.tabId)
            } else if (position == Tab.MINE.index) {
                setCheckButton(Tab.MINE.tabId)
            }
            setOnCheckedChangeListener(this@HomeMainFragment)
        }
    }

    override fun onCheckedChanged(
        group: LingJiRadioGroup?,
        button: LingJiRadioButton?,
        oldButton: LingJiRadioButton?
    ) {
        if (button != null) {
            // Maps the checked button to a page index. An unknown id falls back to HOME's index 0.
            val tabIndex = when (button.id) {
                R.id.tab_home -> {
                    Tab.HOME.index
                }
                R.id.tab_work -> {
                    Tab.WORK.index
                }
                R.id.tab_notice -> {
                    Tab.NOTICE.index
                }
                R.id.tab_mine -> {
                    Tab.MINE.index
                }
                else -> {
                    Tab.HOME.index
                }
            }
            // Opening the notice tab clears that user's notices and hides the dot. This uses
            // getNoticeService() rather than the injected field.
            if (tabIndex == Tab.NOTICE.index) {
                // Falls back to "" when there is no login service or no username.
                val username = loginService?.getUsername() ?: ""
                // If getNoticeService() returns null, the stored count is kept and the dot stays
                // as it is.
                getNoticeService()?.apply {
                    clearNoticeCount(username)
                    vTabNoticeDot.setGone()
                }
            }
            // The pager moves only when it shows another page. For example, tapping WORK on page 0
            // gives index 1; setCurrentItem fires onPageSelected(1), and checkTab then checks WORK
            // again with this listener detached.
            if (vPager.currentItem != tabIndex) {
                // Passing false switches pages without the scroll animation.
                vPager.setCurrentItem(tabIndex, false)
            }
        }
    }

    override fun onCheckedStatusChanged(button: LingJiRadioButton?, status: Boolean) {
        // Mirrors the checked status onto the selected state of the tab_inner child. A button
        // without that child is skipped.
        button?.findViewById<View>(R.id.tab_inner)?.apply {
            isSelected = status
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
