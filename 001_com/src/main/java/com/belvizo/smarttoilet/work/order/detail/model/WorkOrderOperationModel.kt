/*
 * Carries a work order id and the status to move it to, serializable for passing between screens.
 */
package com.belvizo.smarttoilet.work.order.detail.model

import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import java.io.Serializable

/**
 * 改变工单状态是需要传递的参数
 *
 */
data class WorkOrderOperationModel(
    // 工单id
    val workOrderId: String,
    // 工单状态
    val status: WorkOrderStatus
) : Serializable {
    companion object{
        /**
         * Fixed version id, so serialized instances stay readable while the class stays
         * compatible.
         */
        private const val serialVersionUID = -1L
    }
}
