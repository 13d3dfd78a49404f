package com.jalnelix.android.wdb.business.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnelix.android.wdb.business.ui.origin.LoadingInfoView;

/**
 * Host app's loading layout: loading, empty and error states; on the error state its retry calls the OnRetryListener.
 */
public class WDLoadingLayout extends LoadingInfoView {

    public interface OnRetryListener {
        void onRetry(Object model);
    }

    public WDLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryListener(final OnRetryListener listener) {
        setRefreshListener(() -> listener.onRetry(null));
    }

    public void endLoadingAnim() {
        dimissLoading();
    }

    public void showError(String description) {
        showError(-1, description);
    }

    public void showEmpty() {
        showMessage("暂无数据");
    }
}
