/*
 * Routes an incoming message action into the app. The activity reads an action and its content
 * from its arguments and opens the home screen through the injected home service. Only once that
 * navigation arrives does it hand the pair to the message-handling service and close itself. A
 * blank action closes the activity without any navigation.
 */
package com.belvizo.msghandle.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.talvavan.base.util.argument.bindArgument
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.service.home.HomeService
import com.belvizo.smarttoilet.service.msghandle.MessageHandleService

@Route(path = "/messagehandle/transfer")
class MessageHandleTransferActivity : BaseActivity() {

    @Autowired(name = "/messagehandles/main")
    @JvmField
    var messageHandleService: MessageHandleService? = null
    @Autowired(name = "/homes/main")
    @JvmField
    var homeService: HomeService? = null
    /**
     * Both arguments default to an empty string, so a missing action counts as blank and
     * onBindView closes the screen at once.
     */
    private val mAction: String by bindArgument("key_action", "")
    private val mActionContent: String by bindArgument("key_content", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTranslucent()
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun onBindView(view: View?) {
        if (mAction.isBlank()) {
            finish()
        } else {
            // Open the home screen first, then forward the message action once it has arrived
            homeService?.openHome(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    // The services are nullable; if either was not injected, the safe call skips
                    // it.
                    messageHandleService?.sendOpenInnerModuleMsg(mAction, mActionContent)
                    finish()
                }

                // An interrupted navigation closes the activity without forwarding the action.
                override fun onInterrupt(postcard: Postcard?) {
                    super.onInterrupt(postcard)
                    finish()
                }
            })
        }
    }

}
