/*
 * Owns one HandlerMemoryMonitor and passes its threshold signal to registered listeners on the
 * main thread. startMonitoring creates the monitor on first use, restarts its polling with the new
 * interval and threshold, and installs a callback that hops to the main looper before notifying.
 */
package com.belvizo.smarttoilet.base.util.appstate.memory;

import android.os.Handler;
import android.os.Looper;

import com.belvizo.smarttoilet.base.util.appstate.memory.impl.HandlerMemoryMonitor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：内存监控器管理器
 */

public class MemoryMonitorManager {

    private final Handler mainHandler;
    private CopyOnWriteArrayList<MemoryListener> listeners;
    private MemoryMonitor monitor;

    private MemoryMonitorManager() {
        listeners = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MemoryMonitorManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 监控内存
     *
     * @param intervalMillis 轮询的间隔时间
     * @param threshold      内存使用率的阀值
     */
    public void startMonitoring(long intervalMillis, float threshold) {
        // Later calls reuse the same monitor, whose restart quits the earlier polling thread
        // instead of adding a second one.
        if (monitor == null) {
            monitor = new HandlerMemoryMonitor();
        }
        monitor.startMonitoring(intervalMillis, threshold);
        monitor.setCallback(new MemoryMonitor.ThresholdCallback() {
            @Override
            public void onThresholdReached() {
                if (listeners.isEmpty()) return;
                // The monitor calls back on its own thread, and posting moves listener calls onto
                // the main thread. Since the check repeats each interval, listeners hear again
                // every interval while usage stays at or above the threshold, e.g. every 5000 ms
                // at 0.8.
                mainHandler.post(this::notifyListeners);
            }

            private void notifyListeners() {
                for (MemoryListener listener : listeners) {
                    listener.onMemoryThreshold();
                }
            }
        });
    }

    public void addListener(MemoryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public interface MemoryListener {

        void onMemoryThreshold();
    }

    private static final class InstanceHolder {

        private static final MemoryMonitorManager instance = new MemoryMonitorManager();
    }
}
