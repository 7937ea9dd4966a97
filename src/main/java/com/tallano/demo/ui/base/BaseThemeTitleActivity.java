package com.tallano.demo.ui.base;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.tallano.demo.R;

/**
 * The white-title screen with its title bar in the theme colour and white title text.
 */
public abstract class BaseThemeTitleActivity extends BaseWhiteTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvTitleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvBack.setTextColor(ContextCompat.getColor(this, R.color.white));
    }
}
