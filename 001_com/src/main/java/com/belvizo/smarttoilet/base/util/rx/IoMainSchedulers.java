/*
 * Hands out a transformer that runs upstream work on RxJava's io scheduler and delivers results on
 * the Android main thread.
 */
package com.belvizo.smarttoilet.base.util.rx;

import com.belvizo.smarttoilet.base.util.rx.transformer.DefaultSchedulerTransformer;
import com.belvizo.smarttoilet.base.util.rx.transformer.SchedulerTransformer;

/**
 * @description 线程转换的功能方法
 */
public class IoMainSchedulers {

    /** 后台线程 => Android主线程 */
    public static <T> SchedulerTransformer<T> ioToMain() {
        return new DefaultSchedulerTransformer<>();
    }

}
