/*
 * Callback receiving the Toast whose window addition hit BadTokenException.
 */
package com.belvizo.smarttoilet.base.util.toast.compat;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {

    void onBadTokenCaught(@NonNull Toast toast);

}
