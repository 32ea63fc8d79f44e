package com.belvizo.lifecycle;

/**
 * 代理 Fragment 的能力
 */
public interface IDelegateFragment {

    /** 延时执行 task，Fragment 销毁后不再执行 */
    void postDelayed(DelayedTask task, long delayMillis);

    interface DelayedTask {
        void run(BaseDelegateFragment fragment);
    }
}
