/*
 * Wraps a broadcast PendingIntent that sends the caller's bundle, tagged with the JUMP operation,
 * to this app's NotificationActionReceiver.
 */
package com.belvizo.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belvizo.notification.util.RandomUtil;
import com.belvizo.notification.enums.NotificationOperation;

/**
 * 封装跳转意图
 */
public class JumpIntent {
    private PendingIntent pendingIntent;

    private JumpIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public static JumpIntent create(Context context, Bundle bundle) {
        Intent intent = new Intent("action_notification_operation");
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        intent.putExtra("extra_operation_type", NotificationOperation.JUMP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23+ marks the intent immutable; API 31+ requires a mutability flag.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code changes per call because PendingIntents whose intents differ only in
        // extras match each other, and FLAG_UPDATE_CURRENT would overwrite the earlier one's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RandomUtil.nextRandomInt(1000), intent, flags);
        return new JumpIntent(pendingIntent);
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
