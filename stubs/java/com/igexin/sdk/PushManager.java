// Stand-in for the Getui push SDK PushManager (no push cloud here): once initialized, push is on until turnOffPush
// (remembered across restarts); a message handed to pushNotification is shown as a notification and given to the
// GTIntentService the app registered; tapping the notification gives it to the service again as clicked. Once that
// service is registered, it is told this install's client id and whether push is online.
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushManager {
    private static final String CHANNEL_ID = "getui_push";
    private static final String PREFS = "getui_push";
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean pushOn = true;
    private volatile boolean initialized;
    private volatile Class<? extends GTIntentService> service;
    private volatile String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub only reads the saved push_on flag and marks itself initialized, while the Getui
     * SDK starts its push service and connects to its push cloud here.
     */
    public void initialize(Context context) {
        pushOn = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_on", true);
        initialized = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        if (!initialized) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", clientId).apply();
        }
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_ONLINE)
                .putExtra(GTIntentService.EXTRA_ONLINE, pushOn));
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, boolean on) {
        pushOn = on;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_on", on).apply();
    }

    public boolean bindAlias(Context context, String alias) {
        // This stub only stores the alias and always reports true. The Getui SDK binds the alias
        // on its server and reports the outcome to the service through onReceiveCommandResult,
        // which this stub never calls.
        this.alias = alias;
        return true;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * A notification message pushed to this device. False when the SDK is not initialized, push is
     * off or the app registered no GTIntentService.
     */
    public boolean pushNotification(Context context, String messageId, String title, String content) {
        Class<?> service = this.service;
        if (!initialized || !pushOn || service == null) {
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
}
