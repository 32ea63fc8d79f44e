/*
 * Holds a chosen person's username and name as a Serializable value, with serialVersionUID fixed
 * at -1.
 */
package com.belvizo.smarttoilet.work.order.publish.model

import java.io.Serializable

data class PersonnelChooseModel(
        val personnelUsername: String,
        val personnelName: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
