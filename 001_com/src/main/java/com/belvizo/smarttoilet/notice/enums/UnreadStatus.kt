package com.belvizo.smarttoilet.notice.enums

/**
 * 枚举 消息阅读状态
 *
 */
enum class UnreadStatus(val code: String) {
    /**
     * 未读
     */
    UNREAD("1"),

    /**
     * 已读
     */
    READ("2")

    ;

    companion object {
        /**
         * 是否为未读状态
         *
         * @param code 转态码
         * @return 是则为 true，否则为 false
         */
        fun isUnread(code: String): Boolean {
            // Exact match against UNREAD's code, so READ's code and any unknown code both return
            // false.
            return UNREAD.code == code
        }
    }
}
