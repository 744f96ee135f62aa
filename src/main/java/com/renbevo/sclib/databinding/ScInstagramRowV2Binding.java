/*
 * Binds the sc_instagram_row_v2 layout: a FrameLayout root with a CardView, an image frame, an
 * ImageView and two TextViews below it. The root is also exposed publicly as fmRootView. bind
 * checks fm__card_view first, casts the root, then checks the remaining IDs. An instance is
 * created only when every one of them resolves.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScInstagramRowV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child found by the fm__card_view ID, not the root; the root is the FrameLayout returned by
     * getRoot.
     */
    @NonNull
    public final CardView fmCardView;

    /**
     * Same FrameLayout as rootView and getRoot.
     */
    @NonNull
    public final FrameLayout fmRootView;

    @NonNull
    public final FrameLayout scContentImage;

    @NonNull
    public final ImageView scImage;

    @NonNull
    public final TextView scName;

    @NonNull
    public final TextView scUser;

    private ScInstagramRowV2Binding(@NonNull FrameLayout rootView, @NonNull CardView fmCardView,
            @NonNull FrameLayout fmRootView, @NonNull FrameLayout scContentImage,
            @NonNull ImageView scImage, @NonNull TextView scName, @NonNull TextView scUser) {
        this.rootView = rootView;
        this.fmCardView = fmCardView;
        this.fmRootView = fmRootView;
        this.scContentImage = scContentImage;
        this.scImage = scImage;
        this.scName = scName;
        this.scUser = scUser;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScInstagramRowV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScInstagramRowV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent controls only the explicit addView below; the inflater itself never
        // attaches, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_instagram_row_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScInstagramRowV2Binding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.fm__card_view;
            // Lookups reach any depth below the root, so the later IDs resolve whether or not they
            // sit inside this CardView.
            CardView fmCardView = ViewBindings.findChildViewById(rootView, id);
            if (fmCardView == null) {
                break missingId;
            }

            // Because the cast comes between lookups, a root that is not a FrameLayout throws
            // ClassCastException only after fm__card_view was found.
            FrameLayout fmRootView = (FrameLayout) rootView;

            id = R.id.sc_content_image;
            FrameLayout scContentImage = ViewBindings.findChildViewById(rootView, id);
            if (scContentImage == null) {
                break missingId;
            }

            id = R.id.sc_image;
            // sc_image is typed ImageView here, so any ImageView subclass declared for it in the
            // layout is accepted.
            ImageView scImage = ViewBindings.findChildViewById(rootView, id);
            if (scImage == null) {
                break missingId;
            }

            id = R.id.sc_name;
            TextView scName = ViewBindings.findChildViewById(rootView, id);
            if (scName == null) {
                break missingId;
            }

            id = R.id.sc_user;
            TextView scUser = ViewBindings.findChildViewById(rootView, id);
            if (scUser == null) {
                break missingId;
            }

            return new ScInstagramRowV2Binding((FrameLayout) rootView, fmCardView, fmRootView,
                    scContentImage, scImage, scName, scUser);
        }
        // The exception names the first missing child in lookup order: with sc_name and sc_user
        // both gone, only sc_name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
