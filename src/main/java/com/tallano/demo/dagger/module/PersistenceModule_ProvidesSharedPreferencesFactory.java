/*
 * Exposes the module's default SharedPreferences to Dagger: get() forwards to the static helper,
 * which calls PersistenceModule.providesSharedPreferences and throws NullPointerException with the
 * shown message if that yields null.
 */
package com.tallano.demo.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {

    private final PersistenceModule module;

    /**
     * Holds the module whose Context decides which preferences are returned.
     */
    public PersistenceModule_ProvidesSharedPreferencesFactory(PersistenceModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return providesSharedPreferences(module);
    }

    public static PersistenceModule_ProvidesSharedPreferencesFactory create(PersistenceModule module) {
        return new PersistenceModule_ProvidesSharedPreferencesFactory(module);
    }

    public static SharedPreferences providesSharedPreferences(PersistenceModule module) {
        return Preconditions.checkNotNull(
                module.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
