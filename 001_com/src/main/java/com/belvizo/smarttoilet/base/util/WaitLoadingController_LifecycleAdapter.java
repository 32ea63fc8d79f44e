/*
 * Forwards only ON_DESTROY to WaitLoadingController.onLifecycleDestroy and ignores onAny passes
 * and every other event.
 */
package com.belvizo.smarttoilet.base.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WaitLoadingController_LifecycleAdapter implements GeneratedAdapter {

    final WaitLoadingController target;

    WaitLoadingController_LifecycleAdapter(WaitLoadingController target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, the call runs only if approveCall allows it; without one it always
            // runs.
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                target.onLifecycleDestroy();
            }
            return;
        }
    }
}
