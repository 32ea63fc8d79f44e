package com.belvizo.smarttoilet.service.notice

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Resolved through ARouter as an IProvider; notices are stored and queried by string key.
 */
interface NoticeService : IProvider {

    fun getNoticeCache(): String

    fun getNotice(key: String): String

    fun saveNotice(key: String, value: String)

    fun clearNotices()

    fun removeNotice(key: String)

    fun isNoticeMatched(key: String, value: String): Boolean

    fun markNoticeRead(key: String)

}
