// Stand-in for the Getui push SDK PushManager (no push cloud here): push is on until turnOffPush; a message handed to
// pushNotification is shown as a notification and given to the app's GTIntentService (the one its manifest
// declares); tapping the notification gives it to the service again as clicked.
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

public class PushManager {
    private static final String CHANNEL_ID = "getui_push";
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean pushOn = true;
    private volatile String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * A notification message pushed to this device. False when push is off or the app declares no
     * GTIntentService.
     */
    public boolean pushNotification(Context context, String messageId, String title, String content) {
        Class<?> service = findService(context);
        if (!pushOn || service == null) {
            return false;
        }
        context.startService(messageIntent(context, service, GTIntentService.KIND_ARRIVED, messageId, title, content));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent onTap = PendingIntent.getService(context, messageId == null ? 0 : messageId.hashCode(),
                messageIntent(context, service, GTIntentService.KIND_CLICKED, messageId, title, content),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(onTap)
                .setAutoCancel(true);
        manager.notify(messageId == null ? 0 : messageId.hashCode(), builder.build());
        return true;
    }

    private static Intent messageIntent(Context context, Class<?> service, String kind, String messageId, String title, String content) {
        return new Intent(context, service)
                .putExtra(GTIntentService.EXTRA_KIND, kind)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_TITLE, title)
                .putExtra(GTIntentService.EXTRA_CONTENT, content);
    }

    /**
     * The GTIntentService subclass among the services the app's manifest declares.
     */
    private static Class<?> findService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    try {
                        Class<?> type = Class.forName(info.name, false, context.getClassLoader());
                        if (GTIntentService.class.isAssignableFrom(type)) {
                            return type;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
