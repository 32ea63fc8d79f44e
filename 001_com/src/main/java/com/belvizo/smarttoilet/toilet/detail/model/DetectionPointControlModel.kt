/*
 * Holds one monitoring node's control state as a Serializable record. Gson maps the JSON key
 * description onto detectionPointName. curIntValue is the only var, so it can change after
 * parsing.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 监测点控制数据
 */
data class DetectionPointControlModel(
    val nodeId: String,
    /**
     * 前端展示name
     */
    @SerializedName("description") val detectionPointName: String,
    /**
     * 是否可以切断连接
     */
    val linkCut: String,
    /**
     * 是否可使用
     */
    val disabled: String,
    val nodeCategory: String,
    /**
     * 当前值 在开关或者其他类型中展示
     */
    var curIntValue: String,
    /**
     * 当前值 在开关或者其他类型中展示
     */
    val curValue: String
):Serializable{
    companion object {
        /**
         * The fixed version id is checked on deserialization; changing it breaks reading stored
         * instances.
         */
        private const val serialVersionUID: Long = -1
    }
}
