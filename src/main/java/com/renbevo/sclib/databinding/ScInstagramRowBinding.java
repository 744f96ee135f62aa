/*
 * Binds the sc_instagram_row layout, a FrameLayout root containing a content frame, a
 * RatioImageView and a video image. bind resolves the three children in order, takes the root
 * itself as scRootView and builds the holder. inflate creates the tree first and then calls bind.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.RatioImageView;

public final class ScInstagramRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout scContent;

    @NonNull
    public final RatioImageView scImage;

    /**
     * The root view under a second name; getRoot returns the same FrameLayout.
     */
    @NonNull
    public final FrameLayout scRootView;

    @NonNull
    public final ImageView scVideoImage;

    private ScInstagramRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout scContent,
            @NonNull RatioImageView scImage, @NonNull FrameLayout scRootView,
            @NonNull ImageView scVideoImage) {
        this.rootView = rootView;
        this.scContent = scContent;
        this.scImage = scImage;
        this.scRootView = scRootView;
        this.scVideoImage = scVideoImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScInstagramRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScInstagramRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation, so the same bind path runs whether or not
        // the row joins parent; attachToParent true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.sc_instagram_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScInstagramRowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.sc_content;
            FrameLayout scContent = ViewBindings.findChildViewById(rootView, id);
            if (scContent == null) {
                break missingId;
            }

            id = R.id.sc_image;
            RatioImageView scImage = ViewBindings.findChildViewById(rootView, id);
            if (scImage == null) {
                break missingId;
            }

            // The root cannot be found by findChildViewById, which searches only beneath it, so it
            // is cast directly; a root that is not a FrameLayout throws ClassCastException here,
            // before sc_video_image is checked.
            FrameLayout scRootView = (FrameLayout) rootView;

            id = R.id.sc_video_image;
            ImageView scVideoImage = ViewBindings.findChildViewById(rootView, id);
            if (scVideoImage == null) {
                break missingId;
            }

            return new ScInstagramRowBinding((FrameLayout) rootView, scContent, scImage,
                    scRootView, scVideoImage);
        }
        // For a row missing only sc_video_image, id was last set to that ID, so the message names
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
