/*
 * Implements DbComponent around one required PersistenceModule. The DaoMaster binding is wrapped
 * in DoubleCheck, so it is built once per component, while getDaoSession calls the module's
 * session method on every request and passes it that cached DaoMaster. The module is kept in a
 * field because that per-call lookup needs it after construction.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.PersistenceModule;
import com.tallano.demo.dagger.module.PersistenceModule_GetDaoFactory;
import com.tallano.demo.dagger.module.PersistenceModule_GetDaoSessionFactory;
import com.tallano.demo.greendao.DaoMaster;
import com.tallano.demo.greendao.DaoSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDbComponent implements DbComponent {
  private final PersistenceModule persistenceModule;

  private Provider<DaoMaster> getDaoProvider;

  private DaggerDbComponent(PersistenceModule persistenceModuleParam) {
    this.persistenceModule = persistenceModuleParam;
    initialize(persistenceModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PersistenceModule persistenceModuleParam) {
    this.getDaoProvider =
        DoubleCheck.provider(PersistenceModule_GetDaoFactory.create(persistenceModuleParam));
  }

  /**
   * Not cached here: two calls run the session method twice with the same DaoMaster, so whether
   * they return one DaoSession rests with PersistenceModule.
   */
  @Override
  public DaoSession getDaoSession() {
    return PersistenceModule_GetDaoSessionFactory.getDaoSession(
        persistenceModule, getDaoProvider.get());
  }

  public static final class Builder {
    private PersistenceModule persistenceModule;

    private Builder() {}

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
      return this;
    }

    /**
     * Throws IllegalStateException if persistenceModule(...) was never called; there is no
     * default.
     */
    public DbComponent build() {
      Preconditions.checkBuilderRequirement(persistenceModule, PersistenceModule.class);
      return new DaggerDbComponent(persistenceModule);
    }
  }
}
