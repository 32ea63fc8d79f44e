/*
 * Declares an empty Serializable type that carries only a fixed serialVersionUID.
 */
package com.belvizo.smarttoilet.work.order.model

import java.io.Serializable

class AllWorkOrderModel: Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
