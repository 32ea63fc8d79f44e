package com.belvizo.smarttoilet.home.main.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.service.notice.NoticeService
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.service.work.WorkService

/**
 * 功能：主页面Fragment辅助加载
 */
class `HomeMainFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Throws ClassCastException for any target other than a HomeMainFragment.
        val substitute = `object` as HomeMainFragment
        // Each field is resolved by its own route name, matching the @Autowired names. A route
        // with no provider leaves that field null, and setupViewPager then adds no page for it.
        substitute.loginService =
            ARouter.getInstance().build("/logins/main").navigation() as LoginService?
        substitute.toiletService =
            ARouter.getInstance().build("/toilets/main").navigation() as ToiletService?
        substitute.workService =
            ARouter.getInstance().build("/works/main").navigation() as WorkService?
        substitute.noticeService =
            ARouter.getInstance().build("/notices/main").navigation() as NoticeService?
        substitute.mineService =
            ARouter.getInstance().build("/mines/main").navigation() as MineService?
    }
}
