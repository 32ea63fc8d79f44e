/*
 * Pins the generic scheduler transformer to RxJava's io pool for subscription and to the Android
 * main thread for delivery.
 */
package com.belvizo.smarttoilet.base.util.rx.transformer;

/**
 * @description 默认的RxJava线程转换器
 * 在后台线程订阅，在主线程处理
 */
public class DefaultSchedulerTransformer<T> extends SchedulerTransformer<T> {

    public DefaultSchedulerTransformer() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
