/*
 * Wraps the sc_instagram_detail layout, whose root is a ScrollView, and exposes nine of its
 * descendants as typed final fields: one FrameLayout, one RatioImageView, two ImageViews and five
 * TextViews. inflate builds the tree and calls bind. bind checks each ID in alphabetical order,
 * stops at the first that is missing and reports it, and casts the root to ScrollView only once
 * every child has been found. The resulting object is immutable and returns the root through
 * getRoot.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.RatioImageView;

public final class ScInstagramDetailBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final FrameLayout scContent;

    /**
     * Typed as the library's RatioImageView, so the layout must declare sc_image with that class;
     * a plain ImageView there makes bind throw ClassCastException.
     */
    @NonNull
    public final RatioImageView scImage;

    @NonNull
    public final TextView scOf;

    @NonNull
    public final TextView scSelected;

    @NonNull
    public final TextView scText;

    @NonNull
    public final TextView scTotal;

    @NonNull
    public final ImageView scUserImage;

    @NonNull
    public final TextView scUserName;

    @NonNull
    public final ImageView scVideoImage;

    /**
     * Private; bind is the sole caller, so every argument has been found before construction.
     */
    private ScInstagramDetailBinding(@NonNull ScrollView rootView, @NonNull FrameLayout scContent,
            @NonNull RatioImageView scImage, @NonNull TextView scOf, @NonNull TextView scSelected,
            @NonNull TextView scText, @NonNull TextView scTotal, @NonNull ImageView scUserImage,
            @NonNull TextView scUserName, @NonNull ImageView scVideoImage) {
        this.rootView = rootView;
        this.scContent = scContent;
        this.scImage = scImage;
        this.scOf = scOf;
        this.scSelected = scSelected;
        this.scText = scText;
        this.scTotal = scTotal;
        this.scUserImage = scUserImage;
        this.scUserName = scUserName;
        this.scVideoImage = scVideoImage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScInstagramDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScInstagramDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent, as passed by the single-argument overload, inflates the root without
        // params from a parent; passing the eventual container gives the root the right params
        // even when attachToParent is false.
        View root = inflater.inflate(R.layout.sc_instagram_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScInstagramDetailBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.sc_content;
            FrameLayout scContent = ViewBindings.findChildViewById(rootView, id);
            if (scContent == null) {
                break missingId;
            }

            id = R.id.sc_image;
            // The generic lookup returns whatever view carries sc_image and casts it to
            // RatioImageView at this assignment.
            RatioImageView scImage = ViewBindings.findChildViewById(rootView, id);
            if (scImage == null) {
                break missingId;
            }

            id = R.id.sc_of;
            TextView scOf = ViewBindings.findChildViewById(rootView, id);
            if (scOf == null) {
                break missingId;
            }

            id = R.id.sc_selected;
            TextView scSelected = ViewBindings.findChildViewById(rootView, id);
            if (scSelected == null) {
                break missingId;
            }

            id = R.id.sc_text;
            TextView scText = ViewBindings.findChildViewById(rootView, id);
            if (scText == null) {
                break missingId;
            }

            id = R.id.sc_total;
            TextView scTotal = ViewBindings.findChildViewById(rootView, id);
            if (scTotal == null) {
                break missingId;
            }

            id = R.id.sc_user_image;
            ImageView scUserImage = ViewBindings.findChildViewById(rootView, id);
            if (scUserImage == null) {
                break missingId;
            }

            id = R.id.sc_user_name;
            TextView scUserName = ViewBindings.findChildViewById(rootView, id);
            if (scUserName == null) {
                break missingId;
            }

            id = R.id.sc_video_image;
            ImageView scVideoImage = ViewBindings.findChildViewById(rootView, id);
            if (scVideoImage == null) {
                break missingId;
            }

            // Reaching this line means all nine lookups returned non-null, which is what lets
            // every constructor parameter be marked NonNull.
            return new ScInstagramDetailBinding((ScrollView) rootView, scContent, scImage, scOf,
                    scSelected, scText, scTotal, scUserImage, scUserName, scVideoImage);
        }
        // Only the first missing ID is reported: if sc_of and sc_total were both absent, the
        // checks stop at sc_of and the message names only that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
