/*
 * Lifecycle adapter that forwards only ON_DESTROY from an observed owner to the wrapped item's
 * onLifecycleDestroy. Every other event, and the catch-all pass, does nothing.
 */
package com.belvizo.smarttoilet.base.util.time;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TimeWatcher_RegistryTableItem_LifecycleAdapter implements GeneratedAdapter {
  final TimeWatcher.RegistryTableItem receiver;

  TimeWatcher_RegistryTableItem_LifecycleAdapter(TimeWatcher.RegistryTableItem receiver) {
    this.receiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // When a logger is passed, approveCall lets the method run once per dispatch, so it is not
      // invoked twice for one event.
      if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
        receiver.onLifecycleDestroy();
      }
      return;
    }
  }
}
