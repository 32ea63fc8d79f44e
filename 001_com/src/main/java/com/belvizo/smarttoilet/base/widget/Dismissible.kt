package com.belvizo.smarttoilet.base.widget

/** 可中途被关闭的视图 */
interface Dismissible {
    /** 判断自己是否已经被关闭 */
    fun isDismissed(): Boolean
}
