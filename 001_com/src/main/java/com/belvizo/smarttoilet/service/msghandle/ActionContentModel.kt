/*
 * Serializable carrier pairing a global type and a function type with a generic data payload.
 */
package com.belvizo.smarttoilet.service.msghandle

import java.io.Serializable

data class ActionContentModel<T>(val globalType: String, val funcType: String, val data: T) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
