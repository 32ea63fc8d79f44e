/*
 * ObservableTransformer, applied through compose, that runs subscription and source emission on
 * one scheduler and hands downstream operators to another. Both schedulers are fixed at
 * construction.
 */
package com.belvizo.smarttoilet.base.util.rx.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * 调度转换器：在指定线程发射事件，再切换到指定线程处理
 * subscribeOn: 就是发射事件这一段代码执行的线程
 * observeOn: 下游Subscriber对事件流的处理的线程切换
 */
public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    public SchedulerTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // observeOn comes last, so every operator chained after compose runs on the observe
        // scheduler.
        return upstream
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);
    }
}
