/*
 * Holds one notification entry; isUnread and isLast are var, so they can change after
 * construction, while the other fields stay fixed, and Serializable lets instances pass through
 * Java serialization.
 */
package com.belvizo.smarttoilet.notice.main.model

import java.io.Serializable

/**
 * 通知
 */
data class AlarmInfoModel(
    val noticeId: String,  //通知id
    val title: String,          //标题
    val content: String,        //内容
    val createTime: String,        //时间
    var isUnread: Boolean,        //是否未读
    val isShowDivider: Boolean = true, //是否显示分割符
    var isLast: Boolean = false//是否为最后一条的数据
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
