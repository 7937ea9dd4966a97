/*
 * ViewPager whose swipe paging can be switched off at runtime. While disabled it neither
 * intercepts nor handles touches. When deciding whether a child can scroll, it skips any nested
 * ViewPager, so horizontal drags over an inner pager go to this one.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until this is changed.
     */
    private boolean isPagingEnabled = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 内部嵌套的其他 ViewPager 不参与滚动判定
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning false skips the nested pager and everything under it in the check.
        if (v instanceof ViewPager && v != this) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the ViewPager is swallowed and the event is reported as
        // not consumed.
        try {
            if (this.isPagingEnabled) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (this.isPagingEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    /**
     * Takes effect from the next touch event and only affects swipes.
     */
    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }
}
