/*
 * A Serializable area with an id, a display name and child areas, so areas can nest as a tree.
 */
package com.belvizo.smarttoilet.toilet.main.ui.dialog.model

import java.io.Serializable

data class AreaModel(
    val areaId:String,
    val areaName : String,
    var childAreaList: List<AreaModel> = mutableListOf()
):Serializable{
    companion object{
        private const val serialVersionUID = -1L
    }
}
