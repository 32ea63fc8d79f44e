/*
 * Turns NotificationRequest objects into Android notifications and manages their lifecycle on the
 * device. Building a notification picks either a channel (API 26+) or a priority from the
 * importance converter. It then adds the sound, vibration and light defaults and the click
 * PendingIntent, and passes the builder to StyleDispatcher for the content style. Keep-alive
 * notifications are recorded in the shared NotificationStore and handed to
 * ForegroundNotificationService by start and stop intents that carry the id, and then the removal
 * listeners for that id are called. Action broadcasts arrive through a NotificationActionReceiver,
 * which the constructor starts and which collects the action listeners.
 */
package com.belvizo.notification;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belvizo.notification.content.Content;
import com.belvizo.notification.build.StyleDispatcher;
import com.belvizo.notification.convert.Converter;
import com.belvizo.notification.convert.ImportanceConverter;
import com.belvizo.notification.convert.LegacyImportanceConverter;
import com.belvizo.notification.enums.NotificationImportance;
import com.belvizo.notification.enums.NotificationRemoveType;
import com.belvizo.notification.service.ForegroundNotificationService;
import com.belvizo.notification.util.AppStateChecker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AndroidNotificationController implements NotificationController {
    private final NotificationManager manager;
    private final StyleDispatcher styler;
    /**
     * Maps importance to a channel importance on API 26+ or to a builder priority below that. It
     * is chosen once in the constructor, so both uses in buildNotification match the running SDK.
     */
    private final Converter<NotificationImportance, Integer> converter;
    private final NotificationActionReceiver receiver;
    private Context context;
    private NotificationStore store;
    /**
     * Removal listeners keyed by notification id, read by notifyListeners.
     */
    private ConcurrentHashMap<Integer, List<RemovalListener>> listeners;

    AndroidNotificationController(Context context, NotificationStore store) {
        this.context = context;
        this.store = store;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.styler = new StyleDispatcher(this.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            converter = new ImportanceConverter();
        } else {
            converter = new LegacyImportanceConverter();
        }
        receiver = new NotificationActionReceiver(context);
        // start must run before any addListener call, because the receiver creates its dispatcher
        // there.
        receiver.start();
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * 检查通知是否启用
     */
    @Override
    public boolean isEnabled() {
        // API 24+ asks NotificationManager directly. API 19–23 has no public query, so the
        // AppOpsManager check is reached through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return manager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsCls = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsCls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opValue = appOpsCls.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opValue.get(Integer.class);
                // Notifications count as enabled only when the op mode for this uid and package
                // equals MODE_ALLOWED.
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
                // If the reflected method or field is missing or throws, the permission is treated
                // as granted.
                return true;
            }
        } else {
            // Below API 19 the method reports enabled without checking anything.
            return true;
        }
    }

    /**
     * 进通知界面
     */
    @Override
    public void openSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showNotification(NotificationRequest request) {
        int notificationId = request.getNotificationId();
        // An id of 0 is rejected before anything is posted.
        if (0 == notificationId) {
            throw new IllegalArgumentException("NotificationId不能为0");
        }
        // The package name is used as the tag, so cancelNotification must pass the same tag to
        // remove this notification.
        manager.notify(context.getPackageName(), notificationId, buildNotification(request));
    }

    @Override
    public Notification buildNotification(NotificationRequest request) {
        Content contentStyle = request.getStyle();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the sound and importance it was
            // first created with. On API 26+, changing soundRes or importance for an existing
            // channel id therefore has no effect.
            NotificationChannel channel = new NotificationChannel(request.getChannelId(), request.getChannelName(), converter.convert(request.getImportance()));
            if (0 != request.getSoundRes()) {
                channel.setSound(getSoundUri(request.getSoundRes()), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                // Without a custom resource the channel is made silent. On API 26+ the channel's
                // sound takes precedence over the builder's sound defaults.
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, request.getChannelId());
        } else {
            // Pre-O builders take the converted value as a priority instead of a channel
            // importance.
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(converter.convert(request.getImportance()));
        }
        builder = applyDefaults(builder, request);
        if (null != request.getClickIntent()) {
            builder.setContentIntent(request.getClickIntent().getPendingIntent());
        }
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        // StyleDispatcher applies the request's content style and returns the final Notification.
        return styler.apply(builder, contentStyle);
    }

    @Override
    public void startKeepLive(NotificationRequest request) {
        int notificationId = request.getNotificationId();
        Intent intent = new Intent(context, ForegroundNotificationService.class);
        intent.setAction("action_start_keep_live");
        intent.putExtra("extra_notification_id", notificationId);
        // The request is stored under its id before the service starts. CancelActionListener
        // checks this store to decide whether a close tap stops the keep-alive or only cancels the
        // notification.
        store.put(notificationId, request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ a service started this way must call startForeground shortly afterwards.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // Listeners get removed=false and a null type to mark the start.
        notifyListeners(notificationId, false, null);
    }

    @Override
    public void removeNotification(int notificationId) {
        removeNotification(notificationId, NotificationRemoveType.APP_SELF_REMOVE);
    }


    @Override
    public void removeNotification(int notificationId, NotificationRemoveType type) {
        // Both branches run the same stop logic. On API 26+ it is skipped while the app is in the
        // background, so neither the service nor the removal listeners hear about the removal.
        Runnable runnable = () -> stopKeepLive(notificationId, type);
        // 8.0及以上App在后台时不执行移除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!AppStateChecker.isAppInBackground(context)) {
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

    private void stopKeepLive(int notificationId, NotificationRemoveType type) {
        Intent stopIntent = new Intent(context, ForegroundNotificationService.class);
        stopIntent.setAction("action_stop_keep_live");
        stopIntent.putExtra("extra_notification_id", notificationId);
        // startService is used on every SDK. On API 26+ removeNotification reaches this point only
        // while the app is in the foreground.
        context.startService(stopIntent);
        notifyListeners(notificationId, true, type);
    }

    @Override
    public void addListener(NotificationActionListener listener) {
        receiver.addListener(listener);
    }

    @Override
    public void cancelNotification(int notificationId) {
        // The package-name tag matches the one showNotification used.
        if (null != manager) {
            manager.cancel(context.getPackageName(), notificationId);
        }
    }

    private void notifyListeners(int notificationId, boolean removed, NotificationRemoveType type) {
        // Each listener registered for this id is called in list order with the removal flag and
        // type. Ids with no listeners are ignored.
        List<RemovalListener> list = listeners.get(notificationId);
        if (null != list && list.size() > 0) {
            for (RemovalListener l : list) {
                l.onRemoved(notificationId, removed, type);
            }
        }
    }

    /**
     * Builds the setDefaults mask. A custom sound resource is set as an explicit URI instead of
     * the default-sound bit, and vibration and lights each add their default bit. Example: sound
     * on with soundRes 0 and vibrate on gives DEFAULT_SOUND | DEFAULT_VIBRATE.
     */
    private NotificationCompat.Builder applyDefaults(NotificationCompat.Builder builder, NotificationRequest request) {
        int flags = 0;
        if (request.isSilent()) {
            flags |= 32;
        }
        if (request.isSound()) {
            if (0 != request.getSoundRes()) {
                builder.setSound(getSoundUri(request.getSoundRes()));
            } else {
                flags |= NotificationCompat.DEFAULT_SOUND;
            }
        }
        if (request.isVibrate()) {
            flags |= NotificationCompat.DEFAULT_VIBRATE;
        }
        if (request.isLights()) {
            flags |= NotificationCompat.DEFAULT_LIGHTS;
        }
        builder.setDefaults(flags);
        return builder;
    }

    /**
     * 获取自定义铃声Uri
     */
    private Uri getSoundUri(int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /**
     * Callback for keep-alive start and removal. The boolean is true on removal, and the type is
     * null on start.
     */
    private interface RemovalListener {
        void onRemoved(int notificationId, boolean clickDelete, NotificationRemoveType type);
    }

}
