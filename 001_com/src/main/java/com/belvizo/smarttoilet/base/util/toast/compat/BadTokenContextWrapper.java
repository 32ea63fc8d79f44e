/*
 * Context wrapper whose application context yields a window manager that catches BadTokenException
 * thrown by addView. Each getApplicationContext() call builds a fresh inner wrapper. That
 * wrapper's getSystemService(WINDOW_SERVICE) wraps the real window manager, and other service
 * names pass through. On a caught exception the stack trace is printed and the listener, if set,
 * receives the Toast given at construction. Both inner classes read the outer toast and listener
 * fields at catch time, not at creation.
 */
package com.belvizo.smarttoilet.base.util.toast.compat;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * @description 用于拦截系统BadTokenException的Context
 */
public class BadTokenContextWrapper extends ContextWrapper {

    /**
     * 回调时传出的Toast
     */
    private Toast toast;

    /**
     * 捕获到BadTokenException时的回调
     */
    private BadTokenListener badTokenListener;

    /**
     * @param baseToast 基础的Toast
     * @param base      被包装的Context
     */
    public BadTokenContextWrapper(Context base, Toast baseToast) {
        super(base);
        // Held only so it can be reported to the listener; nothing in this class shows it.
        toast = baseToast;
    }

    public void setBadTokenListener(@NonNull BadTokenListener badTokenListener) {
        // Can be set at any time before addView fails. Without it, a caught exception is only
        // printed.
        this.badTokenListener = badTokenListener;
    }

    /**
     * 通过ApplicationContextWrapper代理context
     * 在ApplicationContextWrapper 实现getSystemService方法
     *
     * @return 包装后的ApplicationContext
     */
    @Override
    public Context getApplicationContext() {
        // Returns a new wrapper on every call, built around the base context's real application
        // context rather than around this wrapper.
        return new ApplicationContextWrapper(super.getApplicationContext());
    }

    /**
     * 通过WindowManager来实现BadTokenWindowManager
     * 在BadTokenWindowManager里面的addView进行try{}catch()处理
     * 保证异常信息不在抛出
     */
    private class BadTokenWindowManager implements WindowManager {

        private WindowManager windowManager;

        public BadTokenWindowManager(@NonNull WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        @Override
        public Display getDefaultDisplay() {
            return windowManager.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            windowManager.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                // Only addView is guarded. updateViewLayout, removeView and the other forwarding
                // methods let their exceptions propagate unchanged.
                windowManager.addView(view, params);
            } catch (BadTokenException e) {
                e.printStackTrace();
                // The listener is read through the outer instance when the exception happens, so
                // one set after the window manager was handed out still gets called.
                if (badTokenListener != null) {
                    badTokenListener.onBadTokenCaught(toast);
                }
            }
        }

        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            windowManager.removeView(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        /** Hidden in the SDK, abstract in the platform: forwarded as well. */
        public android.graphics.Region getCurrentImeTouchRegion() {
            return windowManager.getCurrentImeTouchRegion();
        }

    }

    /**
     * 真正实现重写getSystemService的ApplicationContextWrapper
     * 在BadTokenContextWrapper.getApplicationContext()之后
     */
    private class ApplicationContextWrapper extends ContextWrapper {

        public ApplicationContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            if (WINDOW_SERVICE.equals(name)) {
                // The base here is the real application context, so the real window manager is
                // fetched from it and then wrapped. Any other service name falls through to the
                // base.
                Context context = getBaseContext();
                WindowManager windowManager = (WindowManager) context.getSystemService(name);
                return new BadTokenWindowManager(windowManager);
            } else {
                return super.getSystemService(name);
            }
        }
    }

}
