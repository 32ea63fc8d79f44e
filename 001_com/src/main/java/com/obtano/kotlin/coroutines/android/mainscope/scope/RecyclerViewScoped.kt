package com.obtano.kotlin.coroutines.android.mainscope.scope

/**
 * 标记：RecyclerView 相关的主线程作用域
 */
interface RecyclerViewScoped
