package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.LocationOption;

/**
 * Judges from the motion sensors whether the device is active, so that an idle device can skip
 * scans and requests.
 */
interface BatterySavingManager {
    void init(Context context);

    void startProfile(int interval, int delay, LocationOption option);

    void stopProfile();

    boolean isActive();

    double getSensorSpeed();
}
