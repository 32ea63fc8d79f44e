/*
 * Tracks whether the app has any started or created activity by counting lifecycle events from one
 * Application callback. It tells listeners when the app moves to the foreground, moves to the
 * background, or has no activities left. init must run before listeners or filters are added,
 * since it creates both lists and registers the callback. Activities that any filter accepts are
 * left out of both counts. Listeners hear only transitions: the foreground flag remembers the last
 * reported state, so repeated starts or stops do not repeat events.
 */
package com.belvizo.smarttoilet.base.util.appstate;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：应用前后台状态跟踪器
 */

public class ForegroundTracker {

    private boolean initialized;
    /**
     * Last state reported to listeners, compared against startedCount so that only changes are
     * dispatched.
     */
    private boolean foreground;
    private List<ForegroundListener> listeners;
    private List<ActivityFilter> activityFilters;
    /**
     * Activities started but not yet stopped; a positive value means foreground.
     */
    private int startedCount = 0;
    /**
     * Activities created but not yet destroyed, counted separately so that onAllDestroyed fires
     * only when the last one is gone.
     */
    private int createdCount = 0;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        // A second call returns early, so the lists are created and the callback registered only
        // once.
        if (initialized) return;
        listeners = new CopyOnWriteArrayList<>();
        activityFilters = new CopyOnWriteArrayList<>();
        registerLifecycleCallbacks(context);
        initialized = true;
    }

    private void registerLifecycleCallbacks(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A single accepting filter is enough to exclude the activity. The same check runs
                // on each counted event, so filters must be added before the activities they match
                // start, or the counts go out of step.
                boolean filtered = false;
                for (ActivityFilter filter : activityFilters) {
                    if (filter.accepts(activity))
                        filtered = true;
                }
                if (filtered) return;
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean filtered = false;
                for (ActivityFilter filter : activityFilters) {
                    if (filter.accepts(activity)) filtered = true;
                }
                if (filtered) return;
                // Example: A starts (count 1, onForeground), B starts (2, nothing), A stops (1,
                // nothing), B stops (0, onBackground).
                startedCount++;
                dispatchForeground();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean filtered = false;
                for (ActivityFilter filter : activityFilters) {
                    if (filter.accepts(activity)) filtered = true;
                }
                if (filtered) return;
                startedCount--;
                dispatchForeground();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                boolean filtered = false;
                for (ActivityFilter filter : activityFilters) {
                    if (filter.accepts(activity)) filtered = true;
                }
                if (filtered) return;
                createdCount--;
                dispatchAllDestroyed();
            }
        });
    }

    public boolean hasLiveActivities() {
        return createdCount > 0;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isBackground() {
        // Uses <= 0 so that a count below zero, as from a stop of an activity started before init,
        // still reads as background.
        return startedCount <= 0;
    }

    /**
     * Fires onForeground on the move from no started activities to at least one, and onBackground
     * on the move back, each once per change.
     */
    private void dispatchForeground() {
        if (startedCount > 0) {
            if (!foreground) {
                for (ForegroundListener listener : listeners) listener.onForeground();
                foreground = true;
            }
        } else if (foreground) {
            for (ForegroundListener listener : listeners) listener.onBackground();
            foreground = false;
        }
    }

    /**
     * Fires each time an unfiltered destroy leaves the count at zero. It also clears the flag, so
     * the next start reports foreground again.
     */
    private void dispatchAllDestroyed() {
        if (createdCount == 0) {
            for (ForegroundListener listener : listeners) listener.onAllDestroyed();
            foreground = false;
        }
    }

    /**
     * 添加一个 Activity 过滤器，被过滤的 Activity 将不会触发前后台状态改变
     */
    public void addActivityFilter(ActivityFilter filter) {
        // Each filter is kept once, and this class offers no removal, so a filter stays in effect
        // for the life of the process.
        if (activityFilters.contains(filter)) return;
        activityFilters.add(filter);
    }

    /**
     * 添加一个前后台状态改变监听器，每次状态改变都会回调监听函数
     */
    public void addListener(ForegroundListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    /**
     * 删除一个已添加的前后台状态改变监听器
     */
    public void removeListener(ForegroundListener listener) {
        if (!listeners.contains(listener)) return;
        listeners.remove(listener);
    }

    /**
     * 把应用程序从后台唤醒至前台
     */
    public void bringAppToFront(Context context) {
        // Scans up to 100 running tasks and brings to front every task whose top activity belongs
        // to this app's package. moveTaskToFront needs the REORDER_TASKS permission.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    /**
     * A filter returning true excludes that activity from both counts and from all events.
     */
    public interface ActivityFilter {

        boolean accepts(Activity activity);
    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();

        void onAllDestroyed();
    }

    /**
     * No-op implementation, so a listener can override only the events it needs.
     */
    public static class ForegroundListenerAdapter implements ForegroundListener {

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onAllDestroyed() {
        }
    }

    private static final class InstanceHolder {

        private static final ForegroundTracker instance = new ForegroundTracker();
    }
}
