/*
 * Describes a toilet unit by id, parent id, name, type, score, warning level and worker, with
 * environment readings nested in EnvironmentMsg; every field is nullable.
 */
package com.belvizo.smarttoilet.toilet.main.model

import java.io.Serializable

data class ToiletUnitModel(
    val toiletId: String?,
    val parentId: String?,
    val name: String?,
    val type: String?,
    val score: String?,
    val warnLevel: String?,
    val worker: String?,
    val environmentMsg: EnvironmentMsg?
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }

    /**
     * This class must itself be Serializable, or serializing the outer model fails whenever
     * environmentMsg is not null.
     */
    data class EnvironmentMsg(
        val temperature: String?,
        val humidity: String?,
        val airQuality: String?,
        val usedCount: String?,
        val people: String?,
        val h2s: String?,
        val nh3: String?,
        val pm25: String?,
        val alarmMsgList: List<String>?) : Serializable {
        companion object {
            private const val serialVersionUID = -1L
        }
    }
}
