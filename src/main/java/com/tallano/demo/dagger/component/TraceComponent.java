/*
 * Declares the graph that fills TraceFragment; its generated builder insists on both a
 * FragmentModule and an AppComponent before building.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.ui.fragment.TraceFragment;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {FragmentModule.class})
public interface TraceComponent {
    public void inject(TraceFragment traceFragment);
}
