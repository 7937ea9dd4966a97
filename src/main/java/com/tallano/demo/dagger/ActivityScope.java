package com.tallano.demo.dagger;

import javax.inject.Scope;

/**
 * Activity组件的作用域
 */

@Scope
public @interface ActivityScope {
}
