/*
 * Builds the common title-bar screen in a fixed order: inject, inflate activity_base_title, find
 * the five title views, add the subclass content, then fill the bar from the abstract hooks.
 * onCreate calls each hook once, and the protected title views stay null until it has run.
 * BaseThemeTitleActivity relies on this order by recolouring them only after super.onCreate.
 */
package com.tallano.demo.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;

/**
 * Base of the screens with a white title bar: back text, title, and an optional right image or
 * right text. onCreate injects the subclass, then puts setContainerView() under the title bar, so
 * the subclass binds its views right after super.onCreate.
 */
public abstract class BaseWhiteTitleActivity extends AppCompatActivity {

    protected View titleBar;
    protected TextView tvBack;
    protected TextView tvTitleText;
    protected ImageView ivRight;
    protected TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before setContainerView, so a subclass can use its injected fields while
        // it builds its content.
        setActivityComponent(MyApp.getAppContext().getAppComponent());
        setContentView(R.layout.activity_base_title);
        titleBar = findViewById(R.id.rl_base_title);
        tvBack = findViewById(R.id.tv_base_back);
        tvTitleText = findViewById(R.id.tv_base_title);
        ivRight = findViewById(R.id.iv_base_right);
        tvRight = findViewById(R.id.tv_base_right);
        FrameLayout container = findViewById(R.id.fl_base_container);
        container.addView(setContainerView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvTitleText.setText(setTitle());
        tvBack.setVisibility(setBackVisible());
        // Going through onBackPressed lets a subclass override, such as SettingActivity's, handle
        // both the title back text and the back key.
        tvBack.setOnClickListener(v -> onBackPressed());

        int rightImgId = setTitleRightImgId();
        String rightText = setTitleRightText();
        // The image takes priority over the text: a nonzero id leaves any right text unset. A 0 id
        // with a null or empty text leaves both right views as the layout defines them.
        if (rightImgId != 0) {
            ivRight.setImageResource(rightImgId);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(v -> onRightBtnClick());
        } else if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(v -> onRightBtnClick());
        }
    }

    protected abstract void setActivityComponent(AppComponent appComponent);

    protected abstract View setContainerView();

    protected abstract String setTitle();

    protected abstract int setTitleRightImgId();

    protected abstract String setTitleRightText();

    protected void onRightBtnClick() {
    }

    protected int setBackVisible() {
        return View.VISIBLE;
    }
}
