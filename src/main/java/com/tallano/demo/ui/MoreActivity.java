/*
 * Shows a view pager whose fragments and adapter come from MorePresenter, under a title built from
 * the "BUNDLE_MORE_TITLE" intent extra followed by a fixed suffix. The base context is wrapped by
 * the multi-language service so the activity's resources use the chosen locale.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.mvp.presenter.MorePresenter;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.widget.MainViewPager;
import com.tallano.demo.widget.adapter.MyFragmentAdapter;

public class MoreActivity extends BaseWhiteTitleActivity {

    private MorePresenter presenter;
    private String title;
    @BindView(R.id.vp)
    MainViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is read before super.onCreate so that it is already set if the base class asks
        // for setTitle during creation.
        title = getIntent().getStringExtra("BUNDLE_MORE_TITLE");
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new MorePresenter(this);
        MyFragmentAdapter adapter = presenter.initFragment(getSupportFragmentManager());
        vp.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before any resources load, makes the whole activity use the
        // locale chosen in the language service.
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    @Override
    protected String setTitle() {
        // If the extra is missing, title is null and string concatenation turns it into the text
        // "null" before the suffix.
        return title + "附近";
    }

    @Override
    protected void onRightBtnClick() {
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_more, null);
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }
}
