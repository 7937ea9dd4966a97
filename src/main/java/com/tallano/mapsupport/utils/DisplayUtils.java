package com.tallano.mapsupport.utils;

import android.content.Context;

public class DisplayUtils {
    /**
     * dp to pixels at the screen density, rounded to the nearest pixel (negative values too).
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
