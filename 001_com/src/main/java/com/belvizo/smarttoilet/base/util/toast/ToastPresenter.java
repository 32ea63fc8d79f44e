/*
 * Shows short and long toasts from any thread. Each public call drops a null context, resolves the
 * text, then hops to the main thread before building and showing the toast. Toasts come from
 * ToastFactory with a listener that logs when a BadTokenException is caught while showing. The
 * lazily created main-looper handler is the only shared state.
 */
package com.belvizo.smarttoilet.base.util.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belvizo.log.Logger;
import com.belvizo.smarttoilet.base.util.toast.compat.BadTokenListener;
import com.belvizo.smarttoilet.base.util.toast.compat.ToastFactory;

/**
 * 弹窗展示toast
 */
public class ToastPresenter implements ToastDisplay {

    /**
     * Created on the first call made off the main thread and reused after that. It stays null if
     * every call comes from the main thread.
     */
    private Handler handler;

    @Override
    public void showShortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string is resolved on the caller's thread, before the hop to the main thread.
        showShortOnMain(context, context.getString(resId));
    }

    @Override
    public void showShortToast(Context context, String text) {
        if (context == null) {
            return;
        }
        showShortOnMain(context, text);
    }

    @Override
    public void showLongToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showLongOnMain(context, context.getString(resId));
    }

    private void showShortOnMain(final Context context, final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showShort(context, text);
            }
        });
    }

    private void showShort(Context context, String text) {
        makeToast(context, text, false).show();
    }

    private void showLongOnMain(final Context context, final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showLong(context, text);
            }
        });
    }

    private void showLong(Context context, String text) {
        makeToast(context, text, true).show();
    }

    /**
     * isLong picks LENGTH_LONG, otherwise LENGTH_SHORT. The callers call show(), always inside
     * runOnMainThread.
     */
    private Toast makeToast(Context context, String text, boolean isLong) {
        //捕获显示时的BadTokenException并记录日志
        return ToastFactory.create(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .withListener(new BadTokenListener() {
                    @Override
                    public void onBadTokenCaught(@NonNull Toast toast) {
                        logBadToken(toast);
                    }
                });
    }

    private static void logBadToken(Toast toast) {
        Logger.error("Toast：" + toast + " => 抛出BadTokenException异常");
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, so the toast is shown before the
        // public method returns. On any other thread it is queued on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(runnable);
        }
    }

}
