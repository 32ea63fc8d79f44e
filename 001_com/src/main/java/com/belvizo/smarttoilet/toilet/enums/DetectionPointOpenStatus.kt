/*
 * Only "1" reads as open; toCode maps true to "1" and false to "0".
 */
package com.belvizo.smarttoilet.toilet.enums

enum class DetectionPointOpenStatus(val code: String) {
    CLOSE("0"),
    OPEN("1");

    companion object {
        fun isOpen(status: String) = OPEN.code == status
        fun toCode(switch: Boolean) = if (switch) OPEN.code else CLOSE.code
    }
}
