/*
 * Maps NotificationImportance to the NotificationManager IMPORTANCE_* levels; for example, LOW
 * gives IMPORTANCE_LOW.
 */
package com.belvizo.notification.convert;

import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belvizo.notification.enums.NotificationImportance;

public class ImportanceConverter extends Converter<NotificationImportance, Integer> {
    /**
     * Lint flags calls from code that may run below API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Integer convert(NotificationImportance importance) {
        int result = NotificationManager.IMPORTANCE_DEFAULT;
        // DEFAULT has no case and keeps IMPORTANCE_DEFAULT; a null importance throws
        // NullPointerException at the switch.
        switch (importance) {
            case HIGH:
                result = NotificationManager.IMPORTANCE_HIGH;
                break;
            case LOW:
                result = NotificationManager.IMPORTANCE_LOW;
                break;
            case MIN:
                result = NotificationManager.IMPORTANCE_MIN;
                break;
        }
        return result;
    }
}
