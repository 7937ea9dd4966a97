/*
 * Produces the WzLocationClientOption for Dagger by taking a Boolean from isSupportGyroProvider,
 * passing it to the module's boolean parameter, and returning the module's option after a null
 * check. create is a static shorthand for the constructor.
 */
package com.tallano.demo.dagger.module;

import com.tallano.location.WzLocationClientOption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WzLocationClientModule_ProvideWzLocationClientOptionFactory implements Factory<WzLocationClientOption> {

    private final WzLocationClientModule module;
    private final Provider<Boolean> isSupportGyroProvider;

    public WzLocationClientModule_ProvideWzLocationClientOptionFactory(WzLocationClientModule module, Provider<Boolean> isSupportGyroProvider) {
        this.module = module;
        this.isSupportGyroProvider = isSupportGyroProvider;
    }

    @Override
    public WzLocationClientOption get() {
        // The Boolean is unboxed when it is passed to the static helper, so a null from the
        // provider throws NullPointerException before the module runs.
        return provideWzLocationClientOption(module, isSupportGyroProvider.get());
    }

    public static WzLocationClientModule_ProvideWzLocationClientOptionFactory create(WzLocationClientModule module, Provider<Boolean> isSupportGyroProvider) {
        return new WzLocationClientModule_ProvideWzLocationClientOptionFactory(module, isSupportGyroProvider);
    }

    public static WzLocationClientOption provideWzLocationClientOption(WzLocationClientModule module, boolean isSupportGyro) {
        return Preconditions.checkNotNull(
                module.provideWzLocationClientOption(isSupportGyro), "Cannot return null from a non-@Nullable @Provides method");
    }
}
