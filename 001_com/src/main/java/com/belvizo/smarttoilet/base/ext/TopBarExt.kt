/*
 * Adds double-tap handling to TopBar by passing its touch events to a GestureDetector, which runs
 * the block on each double tap.
 */
package com.belvizo.smarttoilet.base.ext

import android.view.GestureDetector
import android.view.MotionEvent
import com.belvizo.smarttoilet.base.widget.Dismissible
import com.belvizo.smarttoilet.base.widget.TopBar

/** 添加双击事件 */
fun TopBar.addDoubleTap(block: () -> Unit) {
    val detector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                block()
                return true
            }
        })
    // This replaces any earlier touch listener, and the return value consumes only the events the
    // detector handles.
    setOnTouchListener { v, event -> detector.onTouchEvent(event) }
    // Being clickable lets the view consume ACTION_DOWN, so the later events a double tap needs
    // keep arriving.
    isClickable = true
}

/** 双击时调用 eventHandler */
fun TopBar.addDoubleTap(eventHandler: Dismissible) = addDoubleTap { eventHandler.isDismissed() }
