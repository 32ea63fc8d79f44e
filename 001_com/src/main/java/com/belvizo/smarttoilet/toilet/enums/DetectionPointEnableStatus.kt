/*
 * isEnabled is true only for code "0"; every other string reads as not enabled.
 */
package com.belvizo.smarttoilet.toilet.enums

enum class DetectionPointEnableStatus(private val code: String) {

    ENABLE("0"),

    DISABLED("1");

    companion object {
        fun isEnabled(status: String) = ENABLE.code == status
    }
}
