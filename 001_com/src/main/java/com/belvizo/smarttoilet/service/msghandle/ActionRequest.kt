/*
 * Bundles the calling Activity with the action, raw content, global and function type strings, and
 * an optional data string.
 */
package com.belvizo.smarttoilet.service.msghandle

import android.app.Activity

import java.io.Serializable

data class ActionRequest(
    val activity: Activity, val action: String, val actionContent: String,
    val globalType: String, val funcType: String, val data: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
