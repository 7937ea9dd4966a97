/*
 * Sets up the networking stack: one shared OkHttpClient with timeouts and body logging, a Retrofit
 * builder preconfigured with Gson conversion and RxJava2 call adaptation, and a singleton Retrofit
 * service for each API interface. Each API method takes a builder, overrides its base URL and
 * builds its own Retrofit instance, so each service talks to its own host while all of them reuse
 * the one client.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LdapApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.LoginApi;
import com.tallano.demo.common.PingpingTongApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.utils.LogInterceptor;
import com.tallano.location.toolkit.utils.Constants;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class HttpModule {

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Connect and read timeouts are both 30000 ms, that is 30 seconds.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogInterceptor());
        // BODY level logs request and response lines, headers and bodies, and the output is passed
        // to LogInterceptor as the logger.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added as a network interceptor, so it sees requests as actually sent, and redirects and
        // retries show up as separate entries.
        client.addNetworkInterceptor(interceptor);
        return client.build();
    }

    @Provides
    @Singleton
    public HeatMapApi provideHeatMapApi(Retrofit.Builder builder) {
        // Whatever Constants.server returns must end with '/', or Retrofit's baseUrl throws
        // IllegalArgumentException.
        return builder.baseUrl(Constants.server("https://heatmap.service.example/"))
            .build().create(HeatMapApi.class);
    }

    @Provides
    @Singleton
    public LearnDataApi provideLearnDataApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("http://learn.service.example:2021/"))
            .build().create(LearnDataApi.class);
    }

    @Provides
    @Singleton
    public PoiApi providePoiApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("https://poi.service.example/"))
            .build().create(PoiApi.class);
    }

    @Provides
    @Singleton
    public LoginApi provideLoginApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("https://openapi.service.example/"))
            .build().create(LoginApi.class);
    }

    @Provides
    @Singleton
    public DeviceManageApi provideDeviceRegisterApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("https://api.service.example/"))
            .build().create(DeviceManageApi.class);
    }

    @Provides
    @Singleton
    public LdapApi provideLDAPLoginApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("https://web.service.example/"))
            .build().create(LdapApi.class);
    }

    @Provides
    @Singleton
    public IpLocationApi provideIpLocationApi(Retrofit.Builder builder) {
        // Builds from the same base URL argument as the DeviceManageApi but yields a separate
        // Retrofit instance.
        return builder.baseUrl(Constants.server("https://api.service.example/"))
            .build().create(IpLocationApi.class);
    }

    @Provides
    @Singleton
    public PingpingTongApi providePingpingTongApi(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.server("http://location-dev.service.example/"))
            .build().create(PingpingTongApi.class);
    }

    /**
     * Unscoped, so each API method receives a fresh builder; because baseUrl changes the builder
     * in place, a shared builder would carry one API's URL into the next. Every API method in this
     * module replaces the default base URL set here.
     */
    @Provides
    public Retrofit.Builder provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
            .baseUrl(Constants.server("https://aux.service.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client);
    }
}
