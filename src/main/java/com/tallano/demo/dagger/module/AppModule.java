/*
 * Dagger module for the whole app, built by MyApp with itself as the Application. Both the
 * Application and the Context bindings return that same object. The gyroscope flag is computed
 * once per component, and a SharedPreferences handle is fetched on each request.
 */
package com.tallano.demo.dagger.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tallano.demo.utils.MoveDetector;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The application-wide bindings: the Application itself, its Context, whether the device has a
 * gyroscope, and the app's preferences file.
 */
@dagger.Module
public class AppModule {
    /**
     * The Application passed in by MyApp.onCreate; every provider here returns it or is derived
     * from it.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Returns the same Application object as provideApplication, so both bindings refer to one
        // instance.
        return application;
    }

    @Provides
    @Singleton
    public boolean provideisSupportGyro(Context context) {
        // Initialises the MoveDetector singleton as a side effect before reading the flag. With
        // @Singleton this runs once per component.
        MoveDetector.getInstance().init(context);
        return MoveDetector.getInstance().isSupportGyro();
    }

    @Provides
    public SharedPreferences provideSp(Context context) {
        return context.getSharedPreferences("share_date", Context.MODE_PRIVATE);
    }
}
