/*
 * Holds four work-order counts that Gson fills from JSON, each kept as a String rather than a
 * number.
 */
package com.belvizo.smarttoilet.work.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllWorkStatisticalCountModel(
    @SerializedName(value="count") val todayCount: String,
    @SerializedName(value="unfinished") val unfinishedCount: String,
    @SerializedName(value="finished") val finishedCount:String,
    @SerializedName(value="allUnfinished") val allUnfinishedCount: String
): Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }

}
