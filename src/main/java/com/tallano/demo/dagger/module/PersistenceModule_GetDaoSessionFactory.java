/*
 * Produces a DaoSession for Dagger by first obtaining a DaoMaster from its provider and then
 * calling PersistenceModule.getDaoSession with it. The module and the provider are fixed at
 * construction, and create is a static shorthand for the constructor.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.greendao.DaoMaster;
import com.tallano.demo.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_GetDaoSessionFactory implements Factory<DaoSession> {

    private final PersistenceModule module;
    private final Provider<DaoMaster> masterProvider;

    public PersistenceModule_GetDaoSessionFactory(PersistenceModule module, Provider<DaoMaster> masterProvider) {
        this.module = module;
        this.masterProvider = masterProvider;
    }

    @Override
    public DaoSession get() {
        // The master comes from masterProvider on every call, so whether sessions share one master
        // depends on how that provider is scoped.
        return getDaoSession(module, masterProvider.get());
    }

    public static PersistenceModule_GetDaoSessionFactory create(PersistenceModule module, Provider<DaoMaster> masterProvider) {
        return new PersistenceModule_GetDaoSessionFactory(module, masterProvider);
    }

    public static DaoSession getDaoSession(PersistenceModule module, DaoMaster master) {
        return Preconditions.checkNotNull(
                module.getDaoSession(master), "Cannot return null from a non-@Nullable @Provides method");
    }
}
