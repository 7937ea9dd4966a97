/*
 * Dagger module that fetches the WifiProvider from its getInstance accessor and calls init with
 * the injected Context before returning it.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.wz.wifi.provider.WifiProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WifiModule {
    @Provides
    @Singleton
    public WifiProvider wifiProvider(Context context) {
        WifiProvider wifiProvider =WifiProvider.getInstance();
        wifiProvider.init(context);
        return wifiProvider;
    }

}
