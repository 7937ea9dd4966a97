/*
 * Builds status-bar notifications whose tap and dismiss intents open the home map when the user is
 * logged in, or the login screen otherwise. On Android O and later, every notification is routed
 * to one fixed high-importance channel. The app icon id is looked up once and cached. clear()
 * drops the context and manager, so the factory must not be used after it.
 */
package com.tallano.demo.ppt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.HomeMapActivity;
import com.tallano.demo.ui.LoginActivity;

public class NotificationFactory {
    /**
     * Cached icon resource id: -1 means it has not been looked up yet, and any value above zero is
     * returned directly.
     */
    private int mAppIcon = -1;
    private Context mContext;
    private NotificationManager mNotificationManager;

    public NotificationFactory(Context context, NotificationManager notificationManager) {
        this.mContext = context;
        this.mNotificationManager = notificationManager;
    }

    /**
     * The channel argument only seeds the PendingIntent request codes through hashCode(). The
     * actual channel is always "channel_id_push".
     */
    public Notification createNotification(String channel, String title, String content) {
        // The vibration array begins with a 0 ms delay, then alternates 40 ms on and 20 ms off,
        // giving six 40 ms pulses.
        Notification.Builder builder = new Notification.Builder(mContext)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getAppIcon(mContext))
                .setVibrate(new long[]{0, 40, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40})
                .setTicker(title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);

        if (MyApp.isLogin()) {
            Intent intent = new Intent(mContext, HomeMapActivity.class);
            PendingIntent pendingIntentItem = PendingIntent.getActivity(mContext, channel.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Intent intent2 = new Intent(mContext, HomeMapActivity.class);
            PendingIntent pendingIntentItem2 = PendingIntent.getActivity(mContext,
                    channel.hashCode(), intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntentItem);
            builder.setDeleteIntent(pendingIntentItem2);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            PendingIntent pendingIntentItem = PendingIntent.getActivity(mContext, channel.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Intent intent2 = new Intent(mContext, LoginActivity.class);
            PendingIntent pendingIntentItem2 = PendingIntent.getActivity(mContext,
                    channel.hashCode(), intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntentItem);
            builder.setDeleteIntent(pendingIntentItem2);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            builder.setShowWhen(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_STATUS);
        }

        // Creating a channel whose id already exists keeps its current importance, so running this
        // for every notification does not reset user changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel_id_push",
                    mContext.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(mChannel.getId());

            // Replaces the int-based small icon set earlier with an Icon from the same resource,
            // and reuses it as the large icon.
            builder.setSmallIcon(Icon.createWithResource(mContext, getAppIcon(mContext)));
            builder.setLargeIcon(Icon.createWithResource(mContext, getAppIcon(mContext)));
        }
        return builder.build();
    }

    private int getAppIcon(Context context) {
        if (mAppIcon > 0) {
            return mAppIcon;
        }
        try {
            mAppIcon = context.getApplicationInfo().icon;
        } catch (Exception e) {
            e.printStackTrace();
            return R.mipmap.ic_launcher;
        }
        return mAppIcon;
    }

    /**
     * Resets the icon cache and releases the references; createNotification would then dereference
     * a null context.
     */
    public void clear(){
        mAppIcon = -1;
        mContext = null;
        mNotificationManager = null;
    }
}
