/*
 * Holds one area group the user can choose, parsed by Gson: areaId accepts either "idRtGroup" or
 * "id", tenantId reads "idTenant", and remark may be null.
 */
package com.belvizo.smarttoilet.service.work.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AreaChooseModel(
    @SerializedName("idTenant")
    val tenantId: String,
    val parent: String,
    val showOrder: String,
    @SerializedName("idRtGroup", alternate = ["id"])
    val areaId: String,
    @SerializedName("name")
    val areaName: String,
    val type: String,
    val remark: String?

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
