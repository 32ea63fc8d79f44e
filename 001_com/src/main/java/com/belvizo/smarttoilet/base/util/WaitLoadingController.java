/*
 * Owns one LoadingDialog for an activity and runs every show, dismiss and teardown on the main
 * thread. Calls already on that thread run at once; others are posted to a main-looper Handler.
 * The constructor adds this object as an observer of the lifecycle owner. On ON_DESTROY the dialog
 * is dismissed and the dialog and activity references are dropped.
 */
package com.belvizo.smarttoilet.base.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belvizo.smarttoilet.base.dialog.LoadingDialog;

/**
 * Description: 遮罩等待<br>
 */
public class WaitLoadingController implements LifecycleObserver {

    private final Handler handler;
    private LoadingDialog dialog;
    private Activity activity;

    public WaitLoadingController(@NonNull Activity activity, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        lifecycleOwner.getLifecycle().addObserver(this);
        // When built on the main thread, initDialog runs now with outside-touch cancelling on, and
        // the next line turns it off.
        this.createDialog();
        this.setDialogCanceledOnTouchOutside(false);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    protected void onLifecycleDestroy() {
        postRelease();
    }

    private Activity getActivity() {
        return activity;
    }

    public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    private void createDialog() {
        runOnMainThread(this::initDialog);
    }

    private void initDialog() {
        dialog = new LoadingDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void showLoading() {
        runOnMainThread(this::showLoadingNow);
    }

    private void showLoadingNow() {
        // Showing is skipped when the dialog is already visible or has been released.
        if (dialog != null && dialog.isShowing() == false) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        runOnMainThread(this::dismissLoadingNow);
    }

    private void dismissLoadingNow() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void postRelease() {
        runOnMainThread(this::release);
    }

    private void release() {
        // release itself runs on the main thread, so this dismiss happens immediately, before the
        // dialog reference is cleared; afterwards show and dismiss calls do nothing.
        dismissLoading();
        dialog = null;
        activity = null;
    }

    public void runOnMainThread(Runnable runnable) {
        // Compares the current thread with the main looper's thread to decide between running
        // inline and posting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
