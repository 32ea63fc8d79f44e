/*
 * Holds a list of ToolModel entries, each pairing an integer id and icon resource id with a name
 * and a red-dot count.
 */
package com.belvizo.smarttoilet.work.main.model

import java.io.Serializable

data class WorkCategoryToolModel (
    val toolList: List<ToolModel>
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
    data class ToolModel(
        val toolId: Int,
        val toolIconResId: Int,
        val toolName: String,
        var redDotCount: String = "0"
    ): Serializable{
        companion object {
            private const val serialVersionUID: Long = -1L
        }
    }
}
