package com.belvizo.smarttoilet.notice

import com.belvizo.smarttoilet.base.ext.listToString
import com.belvizo.smarttoilet.base.ext.separateToList
import com.belvizo.storage.KeyValueStore

/**
 * 通知模块的本地缓存数据
 *
 */
internal object NoticeCache {

    @JvmStatic
    fun setDotCount(username: String, newCount: String) {
        // Each user gets their own key in the shared "toilet_notice" store, suffixed with the
        // username.
        KeyValueStore.putString(
            "toilet_notice",
            "notice_key_dot_count-$username",
            newCount
        )
    }

    @JvmStatic
    fun getDotCount(username: String): String {
        return KeyValueStore.getString(
            "toilet_notice",
            "notice_key_dot_count-$username",
            "0"
        )
    }

    fun addWorkOrderId(username: String, noticeId: String) {
        val key = "notice_work_order_ids-$username"
        val ids = getWorkOrderIds(username)
        // Appends with no duplicate check and no trimming, so the list grows with every saved
        // notice.
        ids.add(noticeId)
        KeyValueStore.putString("toilet_notice", key, ids.listToString())
    }

    fun getWorkOrderIds(username: String): MutableList<String> {
        val key = "notice_work_order_ids-$username"
        val result = KeyValueStore.getString("toilet_notice", key, "")
        // A blank stored value yields a fresh empty list. The result is mutable so that
        // addWorkOrderId can append to it.
        return if (result.isBlank()) {
            arrayListOf()
        } else {
            result.separateToList()
        }
    }
}
