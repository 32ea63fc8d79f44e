/*
 * Contract for a polling RAM monitor that calls a callback when heap usage reaches a ratio, with
 * getUsageRatio supplying the measure.
 */
package com.belvizo.smarttoilet.base.util.appstate.memory;

/**
 * 描述：RAM 监视器的接口
 */

public interface MemoryMonitor {

    /**
     * 开启 RAM 的监控
     */
    void startMonitoring(long intervalMillis, float threshold);

    /**
     * 设置回调，每次达到阀值则回调一次
     */
    void setCallback(ThresholdCallback callback);

    /**
     * Used heap over maximum heap, e.g. (64 MB - 16 MB) / 256 MB = 0.1875.
     */
    default float getUsageRatio() {
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
                * 1.0F / (Runtime.getRuntime().maxMemory() * 1.0F);
    }

    interface ThresholdCallback {

        void onThresholdReached();
    }
}
