/*
 * Serializable value for one alarm notice: its creation time, its content and a toilet name that
 * defaults to empty.
 */
package com.belvizo.smarttoilet.notice.detail.model

import java.io.Serializable

data class AlarmInfoDetailModel(
        val createTime: String,
        val content: String,
        val toiletName: String = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
