/*
 * Holds the full detail of one work order as parsed by Gson. @SerializedName maps JSON keys such
 * as "idToilet", "groupName", "opUsername" and "deadLine" to different Kotlin names, while
 * unannotated fields use their own names as keys. The publisher, the handler fields, priority and
 * remark are nullable because they may be absent. Being Serializable lets the whole object be
 * passed as one value.
 */
package com.belvizo.smarttoilet.work.order.detail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 工单详情
 */
data class WorkOrderDetailModel(

    @SerializedName("id")
    val workOrderId: String,

    @SerializedName("idToilet")
    val toiletId: String,

    /**
     * 工单内容
     */
    @SerializedName("title")
    val workContent: String,

    /**
     * 创建时间
     */
    val createTime: String,

    /**
     * 所属组织
     */
    @SerializedName("groupName")
    val areaName: String,

    /**
     * 所属厕所
     */
    val toiletName: String,


    /**
     * 发布人
     */
    val publishRealName: String?,

    /**
     * 执行人
     */
    @SerializedName("opUsername")
    val handleUsername: String?,

    /**
     * 执行人名字
     */
    @SerializedName("opRealName")
    val handleName: String?,

    /**
     * 截止时间
     */
    @SerializedName("deadLine")
    val deadLineTime: String,

    /**
     * 优先级
     */
    val priority: String?,

    /**
     * 状态
     */
    val status: String,

    /**
     * 备注
     */
    val remark: String?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID makes Java serialization treat the class as compatible even
         * after its fields change.
         */
        private const val serialVersionUID = -1L
    }
}
