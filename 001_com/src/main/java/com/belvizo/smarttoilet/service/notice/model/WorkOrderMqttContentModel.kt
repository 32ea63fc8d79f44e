/*
 * Gson-mapped, serializable model of a work-order message's content.
 */
package com.belvizo.smarttoilet.service.notice.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key workListId fills workOrderId, and both fields are nullable, so Gson leaves them
 * null when a key is absent.
 */
data class WorkOrderMqttContentModel(@Expose @SerializedName("workListId") val workOrderId: String?,
                                     @Expose val sendTime: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
