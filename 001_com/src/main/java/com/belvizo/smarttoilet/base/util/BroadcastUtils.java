/*
 * Static helpers that register, unregister and send broadcasts through the context from
 * ContextProvider. registerActions builds one IntentFilter covering all given actions. Registering
 * and unregistering catch any exception and print it rather than throwing; the send methods do not
 * catch.
 */
package com.belvizo.smarttoilet.base.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvizo.contextprovider.ContextProvider;

public class BroadcastUtils {

    /**
     * 添加多个Action注册
     * @param receiver BroadcastReceiver
     * @param actions Action集合
     */
    public static void registerActions(@NonNull BroadcastReceiver receiver, String ... actions){
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            // Every action goes into the same filter, so one receiver hears all of them.
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
    }
    /**
     * 注册
     * @param receiver BroadcastReceiver
     * @param filter IntentFilter
     */
    public static void registerReceiver(@NonNull BroadcastReceiver receiver,
                                        IntentFilter filter){
        try {
            ContextProvider.getInstance().getContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never learn that registration failed.
            e.printStackTrace();
        }
    }

    /**
     * 取消注册
     * @param receiver BroadcastReceiver
     */
    public static void unregisterReceiver(@Nullable BroadcastReceiver receiver){
        try {
            // A null receiver returns before the context is touched.
            if(receiver == null)
                return;
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the catch below absorbs.
            ContextProvider.getInstance().getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送广播
     * @param action 广播Action
     */
    public static void sendAction(String action){
        sendIntent(new Intent(action));
    }

    /**
     * 使用指定Action构建广播
     * @param action 广播Action
     * @param intent Intent
     */
    public static void sendIntentWithAction(String action, Intent intent){
        // Overwrites any action already on the passed intent; the caller's object is changed.
        intent.setAction(action);
        sendIntent(intent);
    }

    /**
     * 发送广播
     * @param intent 发送到broadcast的广播
     */
    public static void sendIntent(Intent intent){
        ContextProvider.getInstance().getContext().sendBroadcast(intent);
    }
}
