package com.belvizo.smarttoilet.base.util.toast.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.joor.Reflect;

/**
 * Builds a Toast whose view works through a BadTokenContextWrapper, so a BadTokenException thrown
 * while the toast is added to the window (Android 7.1) goes to the listener instead of crashing.
 */
public class ToastFactory {

    private final Toast toast;
    private final BadTokenContextWrapper contextWrapper;

    private ToastFactory(Toast toast, BadTokenContextWrapper contextWrapper) {
        this.toast = toast;
        this.contextWrapper = contextWrapper;
    }

    @SuppressLint("ShowToast")
    public static ToastFactory create(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        BadTokenContextWrapper wrapper = new BadTokenContextWrapper(context, toast);
        View view = toast.getView();
        // Only Android 7.1 lets the window token expire under a toast that is being shown.
        if (view != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Reflect.on(view).set("mContext", wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ToastFactory(toast, wrapper);
    }

    public Toast withListener(@NonNull BadTokenListener listener) {
        contextWrapper.setBadTokenListener(listener);
        return toast;
    }
}
