/*
 * Wraps a single title string in a Serializable data class.
 */
package com.belvizo.smarttoilet.work.main.model

import java.io.Serializable

data class WorkCategoryTitleModel (
    val title: String
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }

}
