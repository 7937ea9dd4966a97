/*
 * A NoScrollViewPager under its own name; both constructors only pass through, so all behavior
 * comes from the parent.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the "more" screen.
 */
public class MainViewPager extends NoScrollViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
