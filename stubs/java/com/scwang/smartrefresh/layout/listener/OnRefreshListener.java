/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh), which no registry
 * serves.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the list is pulled down at its top.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
