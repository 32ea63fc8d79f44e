/*
 * Pairs a skin type with a changeable selected flag, serializable with a fixed version id.
 */
package com.belvizo.skin.setup.model

import com.belvizo.skin.enums.SkinType
import java.io.Serializable

data class SkinChooseModel(
        val skinType: SkinType,
        var isChoose: Boolean
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
