/*
 * Immutable data for the profile card row, serializable with a fixed version id.
 */
package com.belvizo.smarttoilet.mine.main.model

import java.io.Serializable

/**
 * 我的信息卡片列表项数据模型
 */
data class MineInfoCardModel(

    val nickname: String,
    val jobTitle: String,
    val company: String

) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
