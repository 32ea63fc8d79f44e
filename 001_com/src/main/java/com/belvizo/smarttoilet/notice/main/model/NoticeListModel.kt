/*
 * Maps a notice list response through Gson: the JSON keys topThreeDay and noticeListVO fill date
 * and list, and each DataModel item reads date, time and unread status from mmdd, hhmm and status.
 */
package com.belvizo.smarttoilet.notice.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 通知信息列表
 */
data class NoticeListModel(
        @SerializedName("topThreeDay")
        val date: String,
        @SerializedName("noticeListVO")
        val list: List<DataModel>) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }

    /**
     * objId alone is declared nullable here.
     */
    data class DataModel(
            val id: String,
            val objId: String?,
            val content: String,
            @SerializedName("mmdd")
            val date: String,
            @SerializedName("hhmm")
            val time: String,
            @SerializedName("status")
            val unreadStatus: String) : Serializable {
        companion object {
            private const val serialVersionUID = -1L
        }
    }
}
