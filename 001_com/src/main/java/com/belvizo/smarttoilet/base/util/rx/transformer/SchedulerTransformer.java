package com.belvizo.smarttoilet.base.util.rx.transformer;

import io.reactivex.q;
import io.reactivex.u;
import io.reactivex.v;
import io.reactivex.x;

/**
 * 调度转换器：在指定线程发射事件，再切换到指定线程处理
 * subscribeOn: 就是发射事件这一段代码执行的线程
 * observeOn: 下游Subscriber对事件流的处理的线程切换
 */
public class SchedulerTransformer<T> implements v<T, T> {

    private x subscribeScheduler;
    private x observeScheduler;

    public SchedulerTransformer(x subscribeScheduler, x observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public u<T> a(q<T> upstream) {
        return upstream
                .b(subscribeScheduler)
                .a(observeScheduler);
    }
}
