/*
 * Holds one toilet of an area as Gson reads it; the JSON key "name" fills toiletName, while
 * toiletId keeps its own name.
 */
package com.belvizo.smarttoilet.service.toilet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 区域所有厕所信息
 *
 */
data class ToiletByAreaModel(
    val toiletId: String,
    @SerializedName("name")
    val toiletName: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
