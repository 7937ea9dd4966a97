/*
 * Exposes FragmentModule's stored BaseFragment as a Factory binding, so every get returns the same
 * fragment object the module was constructed with.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.fragment.BaseFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentFactory implements Factory<BaseFragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public BaseFragment get() {
    return provideFragment(module);
  }

  public static FragmentModule_ProvideFragmentFactory create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentFactory(module);
  }

  public static BaseFragment provideFragment(FragmentModule instance) {
    // Throws NullPointerException when the module holds a null fragment, for example one
    // constructed with null.
    return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
