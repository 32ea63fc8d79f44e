/*
 * ARouter provider contract for per-username notice counts and saved message ids, the notice
 * fragment name, starting the service, and work-order notices.
 */
package com.belvizo.smarttoilet.service.notice

import com.alibaba.android.arouter.facade.template.IProvider

interface NoticeService : IProvider {

    fun getNoticeFragmentName(): String

    fun getNoticeCount(username: String): String

    fun saveNotice(username: String, msgId: String)

    fun startNoticeService()

    fun clearNoticeCount(username: String)

    fun isNoticeMatched(username: String, msgId: String): Boolean

    fun showWorkOrderNotice(workOrderId: String)

}
