/*
 * Holds three order counts as mutable strings, each defaulting to "0", so an instance can be built
 * with no arguments.
 */
package com.belvizo.smarttoilet.work.main.model

import java.io.Serializable

data class TodayWorkStatisticalCountModel (
    var todayOrderCount: String = "0",
    var todayUnfinishedOrderCount: String = "0",
    var todayCompletedOrderCount: String = "0"
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }

}
