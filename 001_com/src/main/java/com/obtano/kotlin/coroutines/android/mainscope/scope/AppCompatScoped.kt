package com.obtano.kotlin.coroutines.android.mainscope.scope

/**
 * 标记：Activity 拥有随生命周期结束的主线程作用域
 */
interface AppCompatScoped
