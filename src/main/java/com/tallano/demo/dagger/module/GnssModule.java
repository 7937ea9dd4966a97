/*
 * Supplies a GnssHelper built from the injected Context; within a @Singleton component, @Singleton
 * makes every injection reuse the first instance.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.gnss.GnssHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class GnssModule {

    @Provides
    @Singleton
    public GnssHelper provideGnss(Context context) {
        return new GnssHelper(context);
    }
}
