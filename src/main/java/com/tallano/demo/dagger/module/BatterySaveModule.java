/*
 * Supplies a BatterySavingManagerAccImp obtained from the class's own getInstance, initialized
 * with the injected Context.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.utils.BatterySavingManagerAccImp;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BatterySaveModule {

    @Singleton
    @Provides
    public BatterySavingManagerAccImp provideBatterySaving(Context context){
        BatterySavingManagerAccImp batterySavingManagerAccImp = BatterySavingManagerAccImp.getInstance();
        // init runs each time Dagger calls this method, and the Singleton scope limits that to
        // once per component.
        batterySavingManagerAccImp.init(context);
        return batterySavingManagerAccImp;
    }

}
