/*
 * Builds AutoDispose converters that tie how long a subscription lives to an Android lifecycle
 * owner.
 */
package com.belvizo.smarttoilet.base.util.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/*
 * AutoDispose生命周期绑定
 * 在ON_DESTROY时自动解除订阅
 */
public class LifecycleBinder {

    /**
     * Pass the result to as(...). Disposal waits for ON_DESTROY, whatever state the owner was in
     * when the subscription started.
     */
    public static <T> AutoDisposeConverter<T> untilDestroy(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }
}
