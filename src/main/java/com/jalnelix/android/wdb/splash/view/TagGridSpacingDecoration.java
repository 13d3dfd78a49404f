/*
 * Gives each grid cell fixed offsets, set through setSpacing. It needs the span count to tell
 * first-row cells, by adapter position, from the rest.
 */
package com.jalnelix.android.wdb.splash.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid: each item gets the left, right and bottom spacing, and every row but the first the top
 * spacing.
 */
public class TagGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private int left;
    private int right;
    private int top;
    private int bottom;

    public TagGridSpacingDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * All four values stay 0 until this is called. Offsets are read when items are laid out, so
     * set them before the first layout.
     */
    public void setSpacing(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, positions 0 to 2 get a top of 0 and position 3 onward get top. A view
        // with no adapter position gives -1, which is below spanCount, so it also gets 0.
        outRect.set(left, position < spanCount ? 0 : top, right, bottom);
    }
}
