/*
 * Thin wrapper over Observable.timer: it emits a single 0L after the delay, on RxJava's
 * computation scheduler.
 */
package com.belvizo.smarttoilet.base.util.rx;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 定时器工具类
 */
public class TimerUtils {

    public static Observable<Long> timer(int delay, TimeUnit unit) {
        return Observable.timer(delay, unit);
    }

}
