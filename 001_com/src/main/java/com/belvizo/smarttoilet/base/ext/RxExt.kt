/*
 * Adds Observable helpers for scheduling through IoMainSchedulers, for binding a subscription to a
 * lifecycle through AutoDispose's as() operator, and for running a task through runTaskOnUi
 * whenever a subscription is made.
 */
package com.belvizo.smarttoilet.base.ext

import androidx.lifecycle.LifecycleOwner
import com.belvizo.smarttoilet.base.util.rx.IoMainSchedulers
import com.belvizo.smarttoilet.base.util.rx.LifecycleBinder
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable

private val emptyConsumer: (t: Any) -> Unit = {}

private val emptyErrorConsumer: (Throwable) -> Unit = { }
private val emptyAction: () -> Unit = { }

internal fun <T> Observable<T>.ioToMain(): Observable<T> {
    return compose(IoMainSchedulers.ioToMain())
}

/**
 * The returned proxy ties the subscription to the owner through LifecycleBinder.
 */
internal fun <T> Observable<T>.lifecycle(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return this.`as`(
        LifecycleBinder.untilDestroy(
            owner
        )
    )
}

/**
 * 在上游订阅在UI线程执行
 */
internal fun <T> Observable<T>.doOnSubscribeUi(task: (() -> Unit)): Observable<T> {
    // The task goes through runTaskOnUi on every subscription, whatever thread subscribes.
    return this.doOnSubscribe {
        runTaskOnUi(task)
    }
}
