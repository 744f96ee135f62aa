package com.renbevo.sclib.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing for a grid of spanCount columns. Each column gives up the same share of the gaps,
 * so every column keeps the same width and neighbouring items are spacing apart. With includeEdge
 * the outer sides, the top of the first row and the bottom of every row get spacing too; without
 * it only the gaps between columns and rows do.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        final int column = pos % spanCount;

        if (includeEdge) {
            // For example, 2 columns and spacing 16 give left 16 and right 8, then left 8 and
            // right 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (pos < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // For example, 2 columns and spacing 16 give right 8 on the first column and left 8 on
            // the second.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (pos >= spanCount) outRect.top = spacing;
        }
    }
}
