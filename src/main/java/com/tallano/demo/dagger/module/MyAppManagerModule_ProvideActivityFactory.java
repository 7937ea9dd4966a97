/*
 * Supplies a MyAppManageActivity to Dagger by calling MyAppManagerModule.provideActivity and
 * rejecting a null result. The instance field serves get(), while the static create and
 * provideActivity methods let callers build the factory or fetch the value without holding one.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.MyAppManageActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAppManagerModule_ProvideActivityFactory implements Factory<MyAppManageActivity> {

    private final MyAppManagerModule module;

    public MyAppManagerModule_ProvideActivityFactory(MyAppManagerModule module) {
        this.module = module;
    }

    @Override
    public MyAppManageActivity get() {
        return provideActivity(module);
    }

    public static MyAppManagerModule_ProvideActivityFactory create(MyAppManagerModule module) {
        return new MyAppManagerModule_ProvideActivityFactory(module);
    }

    /**
     * Throws NullPointerException carrying the message below if the module returns null, so a
     * consumer never receives null.
     */
    public static MyAppManageActivity provideActivity(MyAppManagerModule module) {
        return Preconditions.checkNotNull(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
