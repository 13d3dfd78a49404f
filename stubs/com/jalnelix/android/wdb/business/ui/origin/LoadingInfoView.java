package com.jalnelix.android.wdb.business.ui.origin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Host app's loading view: a spinner while loading, and on an error its message with a refresh that calls the
 * RefreshListener.
 */
public class LoadingInfoView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    protected final ProgressBar progress;
    protected final TextView message;
    protected final TextView refresh;
    private RefreshListener refreshListener;

    public LoadingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        refresh = new TextView(context);
        refresh.setText("刷新");
        refresh.setPadding(40, 20, 40, 20);
        refresh.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        addView(progress);
        addView(message);
        addView(refresh);
        dimissLoading();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        message.setVisibility(GONE);
        refresh.setVisibility(GONE);
    }

    public void dimissLoading() {
        progress.setVisibility(GONE);
        message.setVisibility(GONE);
        refresh.setVisibility(GONE);
    }

    public void showError(int code, String msg) {
        progress.setVisibility(GONE);
        message.setText(msg == null || msg.isEmpty() ? "加载失败" : msg);
        message.setVisibility(VISIBLE);
        refresh.setVisibility(VISIBLE);
    }

    protected void showMessage(String msg) {
        showError(0, msg);
        refresh.setVisibility(View.GONE);
    }
}
