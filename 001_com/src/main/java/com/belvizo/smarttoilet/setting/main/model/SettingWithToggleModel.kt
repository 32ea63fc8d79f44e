package com.belvizo.smarttoilet.setting.main.model

/**
 * 设置项: 开关
 */
data class SettingWithToggleModel(
    val settingItemId: Int,
    val name: String,
    val isChecked: Boolean
)
