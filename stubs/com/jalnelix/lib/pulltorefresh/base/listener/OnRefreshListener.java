package com.jalnelix.lib.pulltorefresh.base.listener;

/**
 * Replacement for the maker's pull-to-refresh library: a pull at the start or at the end of a list.
 */
public interface OnRefreshListener {
    void onPullDownToRefresh();

    void onPullUpToRefresh();
}
