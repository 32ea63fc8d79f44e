package com.belvizo.smarttoilet.work.order.detail.model

import java.io.Serializable

/**
 * Holds the task text and publish time that the work order header row displays.
 */
data class WorkOrderHeaderModel(
    val task: String,
    val publishTime: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
