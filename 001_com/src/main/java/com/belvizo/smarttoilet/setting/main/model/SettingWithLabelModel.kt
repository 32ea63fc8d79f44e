package com.belvizo.smarttoilet.setting.main.model

/**
 * 设置项: 右侧带说明文字
 */
data class SettingWithLabelModel(
    val settingItemId: Int,
    val name: String,
    var label: String
)
