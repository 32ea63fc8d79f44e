/*
 * Exposes AppJsCallback to WebView JavaScript through JavascriptInterface methods and forwards
 * each one to the wrapped implementation. WebView invokes such methods on a background thread, so
 * every call is posted to a main-looper Handler and returns before the work runs.
 */
package com.belvizo.smarttoilet.base.util.web.callback

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import java.io.Serializable

/**
 * App相关JsCall 的代理，将调用切换到主线程执行
 */
class AppJsCallJavaDelegate(
    private val impl: AppJsCallback
) : AppJsCallback, Serializable {

    companion object {
        private const val serialVersionUID = -7892130216463136079L
    }

    /**
     * Bound to the main looper, so posted blocks run on the UI thread in posting order.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    override fun toast(msg: String) {
        mMainHandler.post {
            impl.toast(msg)
        }
    }

    @JavascriptInterface
    override fun showConfirmDialog(
        title: String,
        content: String,
        leftBtnText: String,
        rightBtnText: String
    ) {
        mMainHandler.post {
            impl.showConfirmDialog(
                title, content, leftBtnText, rightBtnText
            )
        }
    }

    @JavascriptInterface
    override fun showWait() {
        mMainHandler.post {
            impl.showWait()
        }
    }

    @JavascriptInterface
    override fun hideWait() {
        mMainHandler.post {
            impl.hideWait()
        }
    }

}
