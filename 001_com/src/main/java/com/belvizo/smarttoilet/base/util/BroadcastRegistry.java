/*
 * Ties broadcast receivers to a lifecycle owner. Each register call wraps a receiver and its
 * actions in an observer on the owner's lifecycle. That observer registers through BroadcastUtils
 * on ON_CREATE and unregisters on ON_DESTROY. register returns this, so calls can be chained.
 */
package com.belvizo.smarttoilet.base.util;

import android.content.BroadcastReceiver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BroadcastRegistry {

    private LifecycleOwner owner;

    public BroadcastRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * 注册广播
     */
    public BroadcastRegistry register(BroadcastReceiver receiver, String ... actions){
        RegistryTableItem item = new RegistryTableItem(receiver, actions);
        // If the owner is already past CREATED, the lifecycle delivers ON_CREATE to the new
        // observer at once, so registration still happens.
        owner.getLifecycle().addObserver(item);
        return this;
    }

    /**
     * One observer per register call; receiver and actions are held until destruction.
     */
    protected static class RegistryTableItem implements LifecycleObserver{

        private BroadcastReceiver receiver;
        private String[] actions;

        RegistryTableItem(BroadcastReceiver receiver, String[] actions){
            this.receiver = receiver;
            this.actions = actions;
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
        protected void onLifecycleCreate(){
            BroadcastUtils.registerActions(receiver, actions);
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        protected void onLifecycleDestroy(){
            BroadcastUtils.unregisterReceiver(receiver);
        }
    }
}
