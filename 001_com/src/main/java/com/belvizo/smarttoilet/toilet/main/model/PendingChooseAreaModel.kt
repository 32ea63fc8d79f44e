/*
 * Mutable, Java-serializable area id and name with empty-string defaults, compared by value.
 */
package com.belvizo.smarttoilet.toilet.main.model

import java.io.Serializable

data class PendingChooseAreaModel(var areaId: String = "", var areaName: String = "") : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
