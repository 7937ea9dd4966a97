/*
 * Creates and posts notifications with the wrapped context. createNotificationChannel registers
 * the app's single high-importance channel, which NotificationChannel requires on API 26 and
 * above. getChannelNotification then builds notifications bound to that channel id, and
 * getNotification_25 builds channel-less compat notifications. The NotificationManager is fetched
 * lazily and reused. sendNotification0 builds a notification through NotificationFactory and posts
 * it with the current time in seconds as its id.
 */
package com.tallano.demo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ppt.NotificationFactory;

public class NotificationsUtils extends ContextWrapper {
    /**
     * Channel id shared by channel creation and getChannelNotification; both must match for
     * notifications to appear on API 26 and above.
     */
    public static final String id = "channel_1";
    /**
     * User-visible channel name.
     */
    public static final String name = "屏屏通";
    private NotificationManager manager;
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";  //AppOpsManager中检查通知权限用的方法名
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static boolean isNotificationEnabled(Context context) {
        // Reflects whether the user has notifications enabled for the app as a whole.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public NotificationsUtils(Context context) {
        super(context);
    }

    public void createNotificationChannel() {
        // Creating a channel that already exists with this id does not add a second one, so
        // repeated calls are harmless.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public Notification.Builder getChannelNotification(String title, String content, PendingIntent pendingIntent) {
        // Built with the app context from MyApp, not the wrapped context; setAutoCancel dismisses
        // the notification when tapped.
        final Notification.Builder builder = new Notification.Builder(MyApp.getAppContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if(pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pendingIntent) {
        // Compat builder without a channel id.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.getAppContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if(pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    public void sendNotification0(String title, String text) {
        // Seconds, so two notifications sent within the same second share an id and the later
        // replaces the earlier.
        final long nowTime = System.currentTimeMillis() / 1000;
        final NotificationFactory factory = new NotificationFactory(getApplicationContext(), getManager());
        final Notification notification = factory.createNotification("" + nowTime, title, text);
        factory.clear();
        // The int cast keeps the low 32 bits of the seconds value, which fits int for current
        // times.
        getManager().notify((int) nowTime, notification);
    }


}
