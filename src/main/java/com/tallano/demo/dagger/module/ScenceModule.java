/*
 * Dagger module that creates a ScenceManager, attaches the injected Context to it, and offers it
 * as a singleton binding.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.scence.ScenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ScenceModule {
    @Provides
    @Singleton
    public ScenceManager provideScenceManager(Context context) {
        ScenceManager manager = new ScenceManager();
        manager.setContext(context);
        return  manager;
    }

}
