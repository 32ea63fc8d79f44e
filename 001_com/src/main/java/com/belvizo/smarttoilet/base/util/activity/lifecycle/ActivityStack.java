/*
 * Keeps a process-wide stack of Activity references. ActivityTracker pushes each activity when it
 * is created and removes it when it is destroyed, so the last element is the most recently created
 * activity still alive.
 */
package com.belvizo.smarttoilet.base.util.activity.lifecycle;

import android.app.Activity;

import java.util.Stack;

/**
 * 描述：Activity 栈管理类
 */

public class ActivityStack {

    private Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * Returns the top element, or null when the stack is empty, because lastElement throws in that
     * case.
     */
    public Activity peek() {
        try {
            return activities.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public void finishAll() {
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        // The stack is cleared only after every entry has been finished, so a later peek returns
        // null.
        activities.clear();
    }

    private static class InstanceHolder {
        private static final ActivityStack instance = new ActivityStack();
    }
}
