/*
 * Loads a drawable resource into an ImageView and falls back to an error resource. A single shared
 * ImageLoader holds one Loader. get ignores its activity argument and always returns that
 * instance.
 */
package com.belvizo.imageloader

import android.app.Activity
import android.content.res.Resources
import android.widget.ImageView

/**
 * 图片加载入口
 */
class ImageLoader private constructor() {

    private val loader = Loader()

    fun getLoader(): Loader = loader

    /** 把资源图片加载到 ImageView，资源无效时显示 errorResId */
    class Loader internal constructor() {
        fun loadImage(activity: Activity, options: ImageOptions, target: ImageView) {
            // A finishing activity skips the load entirely.
            if (activity.isFinishing) return
            try {
                // A zero id and a resource that leaves no drawable both go to the not-found path
                // below. A zero errorResId leaves the view unchanged.
                if (options.resId == 0) throw Resources.NotFoundException()
                target.setImageResource(options.resId)
                if (target.drawable == null) throw Resources.NotFoundException()
            } catch (e: Resources.NotFoundException) {
                if (options.errorResId != 0) target.setImageResource(options.errorResId)
            }
        }
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun get(activity: Activity): ImageLoader = instance
    }
}
