/*
 * Mutable, Java-serializable area id and name; as a plain class, equality is by identity.
 */
package com.belvizo.smarttoilet.toilet.main.model

import java.io.Serializable

class AlreadyChooseAreaModel(var areaId: String, var areaName: String) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
