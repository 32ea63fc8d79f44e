/*
 * Lists the time flags of work orders with their string codes.
 */
package com.belvizo.smarttoilet.work.enums

/**
 * 1:最新发布；2：即将超时
 */
enum class WorkOrderTimeFlag(val code: String) {
    RECENTLY_PUBLISH("1"), //最新发布
    DEAD_LINE_TIME("2"); //即将超时
}
