package com.belvizo.smarttoilet.work.order.detail.model

import java.io.Serializable

/**
 * Holds one label and value pair that a work order info attribute row displays.
 */
data class WorkOrderInfoAttributeModel(
    val attributeName: String,
    val attributeValue: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
