/*
 * Builds, but does not start, intents for this package's notification settings, unknown-source
 * install permission and app details pages.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Intents to the system settings pages the app sends the user to.
 */
public class IntentUtil {

    public static Intent getNotificationSettingIntent(Context context) {
        // Android 8.0 and later have a per-app notification page; older versions get the app
        // details intent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            return intent;
        }
        return getPermissionSettingIntent(context);
    }

    public static Intent getUnknownSourceApkPermission() {
        // No package URI is set, so the system opens its general list of apps; this action exists
        // from API 26.
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    }

    public static Intent getPermissionSettingIntent(Context context) {
        // The package: URI selects this app's own details page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }
}
