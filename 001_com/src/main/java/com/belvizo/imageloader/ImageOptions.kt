/*
 * Immutable image options, copied once from a mutable Builder. Both ids default to 0, which the
 * loader treats as absent.
 */
package com.belvizo.imageloader

import androidx.annotation.DrawableRes

/**
 * 图片加载参数：资源图片及加载失败时的替代图片
 */
class ImageOptions(builder: Builder) {

    @DrawableRes
    val resId: Int = builder.resId

    @DrawableRes
    val errorResId: Int = builder.errorResId

    class Builder {
        internal var resId = 0
        internal var errorResId = 0

        fun resId(@DrawableRes resId: Int): Builder = apply { this.resId = resId }

        fun errorResId(@DrawableRes errorResId: Int): Builder = apply { this.errorResId = errorResId }
    }
}
