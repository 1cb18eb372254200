/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh), which no registry
 * serves.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the list is pulled up at its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
