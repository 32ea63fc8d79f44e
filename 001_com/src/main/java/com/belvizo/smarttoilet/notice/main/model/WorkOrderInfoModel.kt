/*
 * Holds one work-order notice; it matches AlarmInfoModel field for field apart from the added
 * nullable workOrderId, and isUnread and isLast stay mutable after construction.
 */
package com.belvizo.smarttoilet.notice.main.model

import java.io.Serializable

/**
 * 工单信息
 */
data class WorkOrderInfoModel(
    val noticeId: String,  //通知id
    val workOrderId: String?, //工单id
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
