/*
 * Dagger factory for the DeviceManageApi binding: each get takes a Retrofit.Builder from its
 * provider and passes it to HttpModule.provideDeviceRegisterApi, which sets the base URL and
 * creates the service. The factory caches nothing, so a builder is requested and a Retrofit
 * instance built on every call, and the single instance promised by @Singleton depends on the
 * component wrapping this factory. A null service from the module raises a NullPointerException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDeviceRegisterApiFactory implements
        Factory<DeviceManageApi> {
    private final HttpModule module;

    private final Provider<Retrofit.Builder> buildProvider;

    public HttpModule_ProvideDeviceRegisterApiFactory(HttpModule module,
                                                      Provider<Retrofit
                                                              .Builder>
                                                              buildProvider) {
        this.module = module;
        this.buildProvider = buildProvider;
    }

    @Override
    public DeviceManageApi get() {
        // The builder is requested only here, never at construction time.
        return provideDeviceRegisterApi(module, buildProvider.get());
    }

    public static HttpModule_ProvideDeviceRegisterApiFactory create(HttpModule
            module, Provider<Retrofit.Builder> buildProvider) {
        return new HttpModule_ProvideDeviceRegisterApiFactory(module,
                buildProvider);
    }

    public static DeviceManageApi provideDeviceRegisterApi(HttpModule instance,
                                                           Retrofit.Builder
                                                                   builder) {
        return Preconditions.checkNotNull(instance.provideDeviceRegisterApi(builder),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
