/*
 * Hands Dagger the DaoMaster from PersistenceModule.getDao behind a null check; get() delegates to
 * the static getDao, so both paths run the same module call.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.greendao.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_GetDaoFactory implements Factory<DaoMaster> {

    private final PersistenceModule module;

    public PersistenceModule_GetDaoFactory(PersistenceModule module) {
        this.module = module;
    }

    @Override
    public DaoMaster get() {
        // Each call runs the module method again, which opens a new helper; the factory caches
        // nothing.
        return getDao(module);
    }

    public static PersistenceModule_GetDaoFactory create(PersistenceModule module) {
        return new PersistenceModule_GetDaoFactory(module);
    }

    public static DaoMaster getDao(PersistenceModule module) {
        return Preconditions.checkNotNull(
                module.getDao(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
