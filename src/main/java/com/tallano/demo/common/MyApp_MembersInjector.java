/*
 * Dagger member injector for MyApp. It holds one Provider per @Inject field and assigns each field
 * from its Provider when injectMembers runs. The component calls injectMembers when MyApp.onCreate
 * calls appComponent.inject(this). Whether a Provider hands back a shared or a new object depends
 * on how the binding is scoped, not on this class.
 */
package com.tallano.demo.common;

import com.tallano.demo.scence.ScenceManager;
import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.wz.wifi.provider.WifiProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance serves every injectMembers call; it keeps only the Providers and no per-target
 * state.
 */
public final class MyApp_MembersInjector implements MembersInjector<MyApp> {
  private final Provider<WzLocationClient> clientProvider;

  private final Provider<WzLocationClientOption> optionProvider;

  private final Provider<IpLocationApi> ipLocationApiProvider;

  private final Provider<ScenceManager> scenceManagerProvider;

  private final Provider<BatterySavingManagerAccImp> batterySavingManagerAccImpProvider;

  private final Provider<WifiProvider> providerProvider;

  public MyApp_MembersInjector(
      Provider<WzLocationClient> clientProvider,
      Provider<WzLocationClientOption> optionProvider,
      Provider<IpLocationApi> ipLocationApiProvider,
      Provider<ScenceManager> scenceManagerProvider,
      Provider<BatterySavingManagerAccImp> batterySavingManagerAccImpProvider,
      Provider<WifiProvider> providerProvider) {
    this.clientProvider = clientProvider;
    this.optionProvider = optionProvider;
    this.ipLocationApiProvider = ipLocationApiProvider;
    this.scenceManagerProvider = scenceManagerProvider;
    this.batterySavingManagerAccImpProvider = batterySavingManagerAccImpProvider;
    this.providerProvider = providerProvider;
  }

  /**
   * Static factory with the same six Providers, used in place of the constructor.
   */
  public static MembersInjector<MyApp> create(
      Provider<WzLocationClient> clientProvider,
      Provider<WzLocationClientOption> optionProvider,
      Provider<IpLocationApi> ipLocationApiProvider,
      Provider<ScenceManager> scenceManagerProvider,
      Provider<BatterySavingManagerAccImp> batterySavingManagerAccImpProvider,
      Provider<WifiProvider> providerProvider) {
    return new MyApp_MembersInjector(
        clientProvider,
        optionProvider,
        ipLocationApiProvider,
        scenceManagerProvider,
        batterySavingManagerAccImpProvider,
        providerProvider);
  }

  /**
   * Calls each Provider's get once per call and assigns the fields in the order client, option,
   * ipLocationApi, scenceManager, batterySavingManagerAccImp and provider. Any failure in get
   * stops the remaining assignments.
   */
  @Override
  public void injectMembers(MyApp instance) {
    injectClient(instance, clientProvider.get());
    injectOption(instance, optionProvider.get());
    injectIpLocationApi(instance, ipLocationApiProvider.get());
    injectScenceManager(instance, scenceManagerProvider.get());
    injectBatterySavingManagerAccImp(instance, batterySavingManagerAccImpProvider.get());
    injectProvider(instance, providerProvider.get());
  }

  /**
   * Each inject helper writes one public field directly. They can also be called one at a time,
   * for example to set a single field without the others.
   */
  public static void injectClient(MyApp instance, WzLocationClient client) {
    instance.client = client;
  }

  public static void injectOption(MyApp instance, WzLocationClientOption option) {
    instance.option = option;
  }

  public static void injectIpLocationApi(MyApp instance, IpLocationApi ipLocationApi) {
    instance.ipLocationApi = ipLocationApi;
  }

  public static void injectScenceManager(MyApp instance, ScenceManager scenceManager) {
    instance.scenceManager = scenceManager;
  }

  public static void injectBatterySavingManagerAccImp(
      MyApp instance, BatterySavingManagerAccImp batterySavingManagerAccImp) {
    instance.batterySavingManagerAccImp = batterySavingManagerAccImp;
  }

  /**
   * Named after the field provider, which is why its Provider is called providerProvider.
   */
  public static void injectProvider(MyApp instance, WifiProvider provider) {
    instance.provider = provider;
  }
}
