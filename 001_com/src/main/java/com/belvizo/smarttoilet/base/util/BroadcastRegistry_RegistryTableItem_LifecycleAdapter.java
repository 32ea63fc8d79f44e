/*
 * Dispatches lifecycle events to a RegistryTableItem. ON_CREATE calls onLifecycleCreate and
 * ON_DESTROY calls onLifecycleDestroy; every other event is ignored.
 */
package com.belvizo.smarttoilet.base.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BroadcastRegistry_RegistryTableItem_LifecycleAdapter implements GeneratedAdapter {

    final BroadcastRegistry.RegistryTableItem item;

    BroadcastRegistry_RegistryTableItem_LifecycleAdapter(BroadcastRegistry.RegistryTableItem item) {
        this.item = item;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The item has no any-event handler, so the onAny pass does nothing.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, the handler runs only if approveCall allows it; without one it always
            // runs.
            if (!hasLogger || logger.approveCall("onLifecycleCreate", 1)) {
                item.onLifecycleCreate();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            // Same gating as the create branch.
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                item.onLifecycleDestroy();
            }
            return;
        }
    }
}
