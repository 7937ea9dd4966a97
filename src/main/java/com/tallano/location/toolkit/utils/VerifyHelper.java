package com.tallano.location.toolkit.utils;

import android.content.Context;

/**
 * Device verification, bound to the service's context.
 */
public class VerifyHelper {
    private final Context context;

    public VerifyHelper(Context context) {
        this.context = context;
    }
}
