/*
 * Declares a Singleton-scoped graph from PersistenceModule whose only exposed object is a
 * DaoSession.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.PersistenceModule;
import com.tallano.demo.greendao.DaoSession;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    PersistenceModule.class
})
public interface DbComponent {
    DaoSession getDaoSession();
}
