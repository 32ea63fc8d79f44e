package com.belvizo.smarttoilet.home.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.notice.NoticeService

/**
 * 功能：辅助加载
 */
public class `HomeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Throws ClassCastException if this injector is given anything other than a HomeActivity.
        val substitute = `object` as HomeActivity
        // Uses the same route name as the @Autowired field. A nullable cast lets a missing
        // provider leave the field null.
        substitute.noticeService =
            ARouter.getInstance().build("/notices/main").navigation() as NoticeService?
    }
}
