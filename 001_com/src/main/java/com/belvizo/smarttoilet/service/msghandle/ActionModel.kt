/*
 * Serializable envelope that wraps an action string around a typed ActionContentModel payload.
 */
package com.belvizo.smarttoilet.service.msghandle

import java.io.Serializable

data class ActionModel<T>(val action: String, val actionContent: ActionContentModel<T>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
