/*
 * Holds the four work-order priorities with their server codes and display texts. map searches
 * them in declaration order for the matching code.
 */
package com.belvizo.smarttoilet.work.enums

/**
 * 1:紧急、2：高、3：中、4：低
 */
enum class WorkOrderPriority(val code: String, val desc: String) {

    EMERGENCY("1", "紧急"),
    HIGH("2", "高"),
    MIDDLE("3", "中"),
    LOW("4", "低");

    companion object {

        /**
         * 优先级编码转为显示文字，未知编码显示为空
         */
        fun map(code: String?): String {
            return values().firstOrNull { it.code == code }?.desc ?: ""
        }
    }
}
