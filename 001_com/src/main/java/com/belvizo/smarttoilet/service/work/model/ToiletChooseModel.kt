/*
 * Pairs a toilet's id and name with a mutable isChoose flag, false by default, that selection
 * screens can toggle.
 */
package com.belvizo.smarttoilet.service.work.model

import java.io.Serializable

/**
 * 厕所综显和厕所选择时所用的实体类
 *
 */
data class ToiletChooseModel(
    val toiletId: String,
    val toiletName: String,
    var isChoose: Boolean = false
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
