/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
 * registry serves: a layout around one list that calls its refresh listener when the list is
 * pulled down at its top and its load-more listener when it is pulled up at its end. It stays
 * refreshing or loading, with a spinner shown, until finishRefresh or finishLoadMore is called,
 * and starts nothing new while one is running.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps its first child (the list). A gesture counts when it starts with the list at its top
 * (pull down) or at its end (pull up) and moves at least 60dp before it is lifted.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** 触发距离 (px) */
    private final int mTriggerDistance;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** 刷新中 */
    private boolean mRefreshing;
    /** 加载中 */
    private boolean mLoading;
    private float mDownY;
    private boolean mAtTopOnDown;
    private boolean mAtEndOnDown;
    /** 进度指示, added on the first pull */
    private ProgressBar mIndicator;

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            updateIndicator();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    /**
     * Ends the refresh after the delay. The success flag does not change anything shown.
     */
    public void finishRefresh(int delayed, boolean success) {
        removeCallbacks(mEndRefresh);
        if (delayed > 0) {
            postDelayed(mEndRefresh, delayed);
        } else {
            mEndRefresh.run();
        }
    }

    public void finishLoadMore(boolean success) {
        mLoading = false;
        updateIndicator();
    }

    /**
     * Watches every gesture on its way to the list, without taking it from the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            View list = getList();
            mAtTopOnDown = list == null || !list.canScrollVertically(-1);
            mAtEndOnDown = list == null || !list.canScrollVertically(1);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy >= mTriggerDistance && mAtTopOnDown) {
                startRefresh();
            } else if (-dy >= mTriggerDistance && mAtEndOnDown) {
                startLoadMore();
            }
        }
        // Keep receiving the gesture even when no child takes its first event.
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        updateIndicator();
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        updateIndicator();
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * The list is the first child; the spinner is added after it.
     */
    private View getList() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == mIndicator ? null : child;
    }

    /**
     * Shows the spinner at the top while refreshing, at the bottom while loading, else hides it.
     */
    private void updateIndicator() {
        if (!mRefreshing && !mLoading) {
            if (mIndicator != null) {
                mIndicator.setVisibility(GONE);
            }
            return;
        }
        if (mIndicator == null) {
            mIndicator = new ProgressBar(getContext());
            addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | (mRefreshing ? Gravity.TOP : Gravity.BOTTOM);
        mIndicator.setLayoutParams(params);
        mIndicator.setVisibility(VISIBLE);
    }
}
