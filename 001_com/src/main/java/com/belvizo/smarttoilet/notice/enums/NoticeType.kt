package com.belvizo.smarttoilet.notice.enums

/**
 * 枚举 通知类型
 *
 */
enum class NoticeType(val code: String) {
    /**
     * 告警通知
     */
    ALARM("1"),

    /**
     * 工单通知
     */
    WORK_ORDER("2")
}
