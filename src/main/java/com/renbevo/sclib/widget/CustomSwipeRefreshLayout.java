/*
 * A SwipeRefreshLayout that sets the primary colour on its spinner and a fixed progress background
 * in both its code and XML constructors.
 */
package com.renbevo.sclib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renbevo.sclib.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        setColors();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors();
    }

    /**
     * Runs after super in each constructor, so the colours apply whichever way the view is
     * created.
     */
    private void setColors() {
        setColorSchemeResources(R.color.colorPrimary);
        setProgressBackgroundColorSchemeResource(R.color.colorSwipeRefreshBg);
    }

}
