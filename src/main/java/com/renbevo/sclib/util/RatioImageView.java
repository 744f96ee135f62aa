/*
 * An ImageView that takes its height from the measured width and a ratio you can set, giving
 * floor(width × aspectRatio). It falls back to normal ImageView measuring when there is no
 * drawable, when the drawable reports no intrinsic width, or when no ratio has been set.
 */
package com.renbevo.sclib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Utiliza width y el aspectRatio para redimensionar la ImageView.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height divided by width. Null means no ratio, so measuring is left to ImageView. The setter
     * does not request a new layout by itself.
     */
    private Double aspectRatio;

    public Double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d != null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if(d.getIntrinsicWidth()>0 && (aspectRatio != null)) {
                // Example: width 1080 and ratio 0.5625 give floor(607.5) = 607. The width spec's
                // mode is ignored, so its size is used as is.
                Double height = Math.floor(width * aspectRatio);
                setMeasuredDimension(width, height.intValue());
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
