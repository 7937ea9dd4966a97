package com.tallano.demo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;

/**
 * Base of the main tabs. onCreateView inflates, binds, injects (the fragment is attached by then,
 * so the modules can read getContext()), then runs initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getInitView(inflater, container);
        ButterKnife.bind(this, view);
        setFragmentComponent(MyApp.getAppContext().getAppComponent());
        initView();
        initData(savedInstanceState);
        return view;
    }

    abstract View getInitView(LayoutInflater inflater, ViewGroup container);

    abstract void initView();

    abstract void initData(Bundle savedInstanceState);

    abstract void setFragmentComponent(AppComponent appComponent);
}
