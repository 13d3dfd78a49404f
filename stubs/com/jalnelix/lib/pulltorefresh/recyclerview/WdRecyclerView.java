package com.jalnelix.lib.pulltorefresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;
import com.jalnelix.lib.pulltorefresh.base.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's pull-to-refresh list, over the real RecyclerView (vertical). Footer rows follow the
 * adapter's items. With openPreLoading(n), one of the last n items coming into view asks for more once, and again only
 * after onRefreshComplete, unless pauseAutoLoading stopped it; scrolling against the end (pulling up) asks as well.
 */
public class WdRecyclerView extends RecyclerView {

    private final List<View> footers = new ArrayList<>();
    private WdPullToRefreshBase.Mode mode = WdPullToRefreshBase.Mode.PULL_FROM_START;
    private OnRefreshListener refreshListener;
    private Adapter<ViewHolder> adapter;
    private int preLoading;
    private boolean refreshing;
    private boolean autoLoadingPaused;

    public WdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int count = WdRecyclerView.this.adapter == null ? 0 : WdRecyclerView.this.adapter.getItemCount();
                if (preLoading > 0 && !autoLoadingPaused && count > 0 && last >= count - preLoading) {
                    pullUp();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                if (state == SCROLL_STATE_DRAGGING && !canScrollVertically(1)) {
                    pullUp();
                }
            }
        });
    }

    private void pullUp() {
        if (!refreshing && refreshListener != null && mode.showFooterLoadingLayout()) {
            refreshing = true;
            refreshListener.onPullUpToRefresh();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(new FooterAdapter());
    }

    public void setMode(WdPullToRefreshBase.Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void openPreLoading(int count) {
        this.preLoading = count;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void pauseAutoLoading() {
        autoLoadingPaused = true;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        getAdapter().notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        footers.remove(footer);
        getAdapter().notifyDataSetChanged();
    }

    public int getFootLayoutCount() {
        return footers.size();
    }

    /** The app bar's offset above the list; the maker's list uses it for pulling down, which is not offered here. */
    public void setVerticalOffset(int verticalOffset) {
    }

    /** The adapter's items, then one row per footer (view type -1 - index). */
    private class FooterAdapter extends Adapter<ViewHolder> {

        FooterAdapter() {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int items = adapter.getItemCount();
            return position < items ? adapter.getItemViewType(position) : -1 - (position - items);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= 0) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            View footer = footers.get(-1 - viewType);
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
