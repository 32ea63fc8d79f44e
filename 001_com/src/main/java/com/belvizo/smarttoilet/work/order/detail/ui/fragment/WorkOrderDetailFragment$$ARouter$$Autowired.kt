package com.belvizo.smarttoilet.work.order.detail.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.login.LoginService

/*
 * 自动生成
 * 请勿编辑
 * 自动注入辅助文件
 * 自动生成类名后面会新增 $$ARouter$$Autowired
 */
open class `WorkOrderDetailFragment$$ARouter$$Autowired` : ISyringe {

    // 序列化服务
    private var serializationService : SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as WorkOrderDetailFragment).apply {

            // 查找服务
            loginService =
                ARouter.getInstance().build("/logins/main").navigation() as LoginService?

        }
    }

}
