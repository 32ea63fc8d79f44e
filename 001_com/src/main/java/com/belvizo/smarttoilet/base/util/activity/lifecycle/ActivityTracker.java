/*
 * Follows every activity's lifecycle through one Application callback and keeps ActivityStack in
 * step with it, pushing on create and removing on destroy. Each lifecycle event is then forwarded
 * to every callback added with addCallback. The single instance is built on the first getInstance
 * or getSharedInstance call, and only activities created after that point are tracked.
 * getCurrentActivity reads the top of the stack, and clearActivities finishes everything the stack
 * holds.
 */
package com.belvizo.smarttoilet.base.util.activity.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvizo.contextprovider.ContextProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：Activity 生命周期跟踪器
 */

public class ActivityTracker {

    private ActivityStack activityStack;
    private CopyOnWriteArrayList<ActivityLifecycleAdapter> callbacks;

    private ActivityTracker() {
        // Both fields are set before the adapter exists, since every adapter method uses the stack
        // or the callback list.
        ensureInitialized();
        ActivityLifecycleAdapter activityLifecycleAdapter = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // The stack is updated before callbacks run, so a callback that reads
                // getCurrentActivity during onActivityCreated already sees this activity.
                activityStack.push(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivityDestroyed(@Nullable Activity activity) {
                super.onActivityDestroyed(activity);
                // Removal happens before forwarding, so callbacks told of the destruction no
                // longer find this activity on the stack.
                activityStack.remove(activity);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivityDestroyed(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                super.onActivitySaveInstanceState(activity, outState);
                for (ActivityLifecycleAdapter callback : callbacks) {
                    callback.onActivitySaveInstanceState(activity, outState);
                }
            }
        };
        // The adapter is registered once, when the holder builds the instance, and nothing in this
        // class unregisters it.
        ContextProvider.getInstance()
                .getApplication()
                .registerActivityLifecycleCallbacks(activityLifecycleAdapter);
    }

    public static ActivityTracker getInstance() {
        return getSharedInstance();
    }

    /**
     * Both accessors return the same instance, which the JVM creates once, when InstanceHolder is
     * first loaded.
     */
    public static ActivityTracker getSharedInstance() {
        return ActivityTracker.InstanceHolder.instance;
    }

    private ActivityStack ensureInitialized() {
        if (activityStack == null) {
            activityStack = ActivityStack.getInstance();
        }
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
        }
        return activityStack;
    }

    public Activity getCurrentActivity() {
        ensureInitialized();
        // The current activity is the most recently created one not yet destroyed, which need not
        // be the one in the foreground. The result is null when none is tracked.
        return activityStack.peek();
    }

    public void addCallback(ActivityLifecycleAdapter callback) {
        // A callback already present, judged by equals, is not added again. The copy-on-write list
        // lets callbacks be added while an event is being dispatched.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void clearActivities() {
        ensureInitialized();
        activityStack.finishAll();
    }

    private static final class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }
}
