/*
 * Holds one work order as parsed by Gson: each SerializedName maps a JSON key onto a differently
 * named property, while status keeps its own name as the key.
 */
package com.belvizo.smarttoilet.work.order.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Description: 工单信息
 */
data class WorkOrderModel(
        //工单ID
        @SerializedName("id")
        val workOrderId: String,
        //发起人姓名
        @SerializedName("publishRealName")
        val senderName: String? = null,
        //任务名称
        @SerializedName("title")
        val task: String,
        //执行地址
        @SerializedName("toiletName")
        val executiveLocation: String,
        //发单时间
        @SerializedName("createTime")
        val publishTime: String,
        //工单状态
        val status: String): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
