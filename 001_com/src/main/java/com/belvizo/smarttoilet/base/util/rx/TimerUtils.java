package com.belvizo.smarttoilet.base.util.rx;

import io.reactivex.q;

import java.util.concurrent.TimeUnit;

/**
 * 定时器工具类
 */
public class TimerUtils {

    public static q<Long> timer(int delay, TimeUnit unit) {
        return q.a(delay, unit);
    }

}
