/*
 * Polls heap usage on a dedicated HandlerThread and calls the stored callback whenever
 * getUsageRatio reaches the threshold.
 */
package com.belvizo.smarttoilet.base.util.appstate.memory.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.belvizo.smarttoilet.base.util.appstate.memory.MemoryMonitor;

/**
 * 描述：使用 HandlerThread 实现 RAM 监视器的接口
 */

public class HandlerMemoryMonitor implements MemoryMonitor {

    private HandlerThread monitorThread;
    private ThresholdCallback callback;

    @Override
    public void startMonitoring(long intervalMillis, float threshold) {
        // Each call starts a new thread with its own polling loop, and quits the earlier one.
        if (monitorThread != null) monitorThread.quit();
        monitorThread = new HandlerThread("memory_monitor_handler_thread");
        monitorThread.start();
        Handler handler = new Handler(monitorThread.getLooper());
        // The first check runs one interval after start, not immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getUsageRatio() >= threshold) callback.onThresholdReached();
                // The task reposts itself after each check, so polling continues until the next
                // startMonitoring call quits this thread. Callbacks run on this thread.
                handler.postDelayed(this, intervalMillis);
            }
        }, intervalMillis);
    }

    @Override
    public void setCallback(MemoryMonitor.ThresholdCallback callback) {
        this.callback = callback;
    }
}
