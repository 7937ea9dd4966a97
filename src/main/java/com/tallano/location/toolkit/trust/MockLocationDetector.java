package com.tallano.location.toolkit.trust;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether a fix comes from a mock location provider.
 */
public class MockLocationDetector {

    /**
     * True for a fix marked as mocked, and, before Android 6, whenever the developer setting
     * "allow mock locations" is on.
     */
    public static boolean getIsMocking(Location location, Context context) {
        if (location == null) {
            return false;
        }
        if (location.isFromMockProvider()) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && context != null) {
            try {
                return !"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
