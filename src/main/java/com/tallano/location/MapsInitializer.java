package com.tallano.location;

import android.content.Context;

import com.tallano.location.toolkit.utils.PrivacyUtil;

/**
 * The app's privacy-consent entry points. The answer is kept where the location service reads it.
 */
public final class MapsInitializer {

    public static boolean getPrivacyAgree(Context context) {
        return PrivacyUtil.getPrivacyAgree(context);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        PrivacyUtil.updatePrivacyAgree(context, isAgree);
    }

    /**
     * contains: the app has a privacy policy; show: it has not shown its own dialog, so the SDK
     * asks.
     */
    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        PrivacyUtil.showPrivacyDialog(context, contains, show);
    }
}
