package com.belvizo.smarttoilet.base.util.toast;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Toast显示类
 */
public interface ToastDisplay {

    /**
     * 短 Toast 显示
     *
     * @param context 上下文
     * @param resId string 的资源id
     */
    void showShortToast(Context context, @StringRes int resId);

    /**
     * 短 Toast 显示
     *
     * @param context 上下文
     * @param text string 信息
     */
    void showShortToast(Context context, String text);

    /**
     * 长 Toast 显示
     *
     * @param context 上下文
     * @param resId string 的资源id
     */
    void showLongToast(Context context, @StringRes int resId);

}
