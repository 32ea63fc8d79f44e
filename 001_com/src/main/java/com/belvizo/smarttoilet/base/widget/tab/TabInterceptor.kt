/*
 * Declares one check that takes a tab button and an optional map of named values, and returns a
 * Boolean.
 */
package com.belvizo.smarttoilet.base.widget.tab

import com.belvizo.smarttoilet.base.widget.LingJiRadioButton

/**
 * 功能：Tab切换拦截器
 */
interface TabInterceptor {

    fun intercept(v: LingJiRadioButton, params: Map<String, Any?>?): Boolean
}
