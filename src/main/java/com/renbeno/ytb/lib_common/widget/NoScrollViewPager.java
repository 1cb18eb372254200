/*
 * A ViewPager that, while pagerEnabled is false, neither intercepts nor handles touches, so swipes
 * never change the page while child views still receive their own touches.
 */
package com.renbeno.ytb.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off. setCurrentItem and tab clicks keep working.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * 是否可以滑动翻页
     */
    private boolean pagerEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagerEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging on, both overrides just return the ViewPager result; with it off, the
        // superclass call is skipped and false is returned.
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }
}
