package com.tallano.demo.gnss;

import android.content.Context;
import android.os.Looper;

/**
 * The SDK's GNSS helper, delivering on the main looper.
 */
public class GnssHelper extends com.tallano.location.toolkit.gnss.GnssHelper {

    public GnssHelper(Context context) {
        super(context, Looper.getMainLooper());
    }
}
