package com.tallano.location.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The location service's implementation, loaded by WzService, which forwards its own lifecycle.
 */
public interface ILocationService {
    void onCreate(Context context);

    int onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);

    boolean onUnBind(Intent intent);

    void onDestroy();

    String getVersion();

    int getVersionCode();
}
