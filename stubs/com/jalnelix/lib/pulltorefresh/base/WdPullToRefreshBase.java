package com.jalnelix.lib.pulltorefresh.base;

/**
 * Replacement for the maker's pull-to-refresh library: which ends of a list may be pulled to refresh.
 */
public class WdPullToRefreshBase {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }
}
