/*
 * Wraps a Kotlin lambda as a Runnable so it can be posted.
 */
package com.belvizo.smarttoilet.base.ext

internal class TaskRunnable(private val task: () -> Unit) : Runnable {
    override fun run() {
        task.invoke()
    }
}
