package com.belvizo.smarttoilet.base.util.web.callback

/**
 * App 端处理 js 调用的话，都应该使用这个类
 */
interface AppJsCallback {

    /**
     * 弹出 App内的 toast信息(text)
     */
    fun toast(msg: String)

    /**
     * App内的 confirm弹窗
     */
    fun showConfirmDialog(
        title: String, content: String, leftBtnText: String, rightBtnText: String
    )

    /**
     * 等待对话框
     */
    fun showWait()

    /**
     * 取消等待框
     */
    fun hideWait()

}
