/*
 * Wraps one WorkOrderPriority so the chosen priority can be passed as a Serializable object, with
 * serialVersionUID pinned to -1.
 */
package com.belvizo.smarttoilet.work.order.publish.model

import com.belvizo.smarttoilet.work.enums.WorkOrderPriority

import java.io.Serializable

/**
 * 工單優先級選擇的Model
 */
data class PriorityChooseModel(
    val priority: WorkOrderPriority// 優先級
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
