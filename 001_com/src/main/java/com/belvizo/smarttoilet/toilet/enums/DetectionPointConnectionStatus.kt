/*
 * isConnected is true only for code "0"; any other string counts as not connected.
 */
package com.belvizo.smarttoilet.toilet.enums

enum class DetectionPointConnectionStatus(private val code: String) {

    CONNECTION("0"),

    DISCONNECT("1");

    companion object {
        fun isConnected(status: String) = CONNECTION.code == status
    }
}
