/*
 * Each skin pairs a color resource with a display label. Declared order is DEFAULT, BLUE, PURPLE.
 */
package com.belvizo.skin.enums

import androidx.annotation.ColorRes
import com.belvizo.skin.R

/**
 * 可选皮肤（与皮肤包 default / blue / purple 对应）
 */
enum class SkinType(@ColorRes val skinColorResId: Int, val desc: String) {
    DEFAULT(R.color.skin_color_default, "默认"),
    BLUE(R.color.skin_color_blue, "蓝色"),
    PURPLE(R.color.skin_color_purple, "紫色")
}
