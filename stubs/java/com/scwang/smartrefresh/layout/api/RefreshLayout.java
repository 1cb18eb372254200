/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh), which no
 * registry serves: the type the refresh and load-more listeners receive.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The layout that called a refresh or load-more listener. The app only passes it around.
 */
public interface RefreshLayout {
}
