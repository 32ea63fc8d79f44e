package com.belvizo.smarttoilet.setting.main.model

/**
 * 设置项: 危险操作(如退出登录)
 */
data class SettingWithDangerModel(
    val settingItemId: Int,
    val name: String
)
