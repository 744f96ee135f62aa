/*
 * Spaces RecyclerView items with half the spacing on each side and a quarter above and below, so
 * neighbours end up spacing/2 apart, and puts full spacing above the first item and below the
 * last.
 */
package com.renbevo.sclib.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ListSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        Log.d("ListSpacing", "pos:" + pos);
        Log.d("ListSpacing", "count:" + parent.getChildCount());
        Log.d("ListSpacing", "spacing:" + spacing);

        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.top = spacing / 4;
        outRect.bottom = spacing / 4;

        // Example with spacing 16: sides 8, top and bottom 4; the first item gets top 16, the last
        // gets bottom 16, and a single item gets both.
        if (pos == 0) outRect.top = spacing;
        if (pos == state.getItemCount() -1 ) outRect.bottom = spacing;
    }
}
