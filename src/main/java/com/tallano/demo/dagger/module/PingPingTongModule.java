/*
 * Dagger module that hands out the PingPingTongManager from its static accessor after giving it
 * the injected Context and PingpingTongApi, so consumers receive it already configured.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.common.PingpingTongApi;
import com.tallano.demo.ppt.PingPingTongManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PingPingTongModule {

    @Provides
    @Singleton
    public PingPingTongManager providePingPingTongManager(Context context, PingpingTongApi api){
        PingPingTongManager manager = PingPingTongManager.getManager();
        manager.setContext(context);
        manager.setApi(api);
        return manager;
    }
}
