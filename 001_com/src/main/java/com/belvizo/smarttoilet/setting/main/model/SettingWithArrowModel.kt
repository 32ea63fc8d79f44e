package com.belvizo.smarttoilet.setting.main.model

/**
 * 设置项: 点击进入下一页
 */
data class SettingWithArrowModel(
    val settingItemId: Int,
    val name: String
)
