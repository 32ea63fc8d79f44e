/*
 * Keeps a thread-safe list of time listeners; a RegistryTableItem observing a lifecycle removes
 * its listener from that list when the owner is destroyed.
 */
package com.belvizo.smarttoilet.base.util.time

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 时间管理器
 *
 */
object TimeWatcher {

    /**
     * CopyOnWriteArrayList allows removal while another thread iterates, without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<TimeListener>()

    private fun removeListener(listener: TimeListener?) {
        listeners.remove(listener)
    }

    interface TimeListener {

    }

    class RegistryTableItem : LifecycleObserver {

        private var listener: TimeListener? = null

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        protected fun onLifecycleDestroy() {
            removeListener(listener)
        }
    }
}
