/*
 * Static toast entry points that forward to one shared ToastPresenter, choosing short or long
 * display.
 */
package com.belvizo.smarttoilet.base.util;

import android.content.Context;

import androidx.annotation.StringRes;

import com.belvizo.smarttoilet.base.util.toast.ToastDisplay;
import com.belvizo.smarttoilet.base.util.toast.ToastPresenter;

public class ToastUtils {

    private static ToastDisplay toaster = new ToastPresenter();

    public static void showToast(Context context, @StringRes int strId) {
        toaster.showShortToast(context, strId);
    }

    public static void showToastText(Context context, String text) {
        // Null text is replaced by an empty string before it reaches the presenter.
        if (text == null) {
            text = "";
        }
        toaster.showShortToast(context, text);
    }

    public static void showLongToast(Context context, @StringRes int strId) {
        toaster.showLongToast(context, strId);
    }

}
