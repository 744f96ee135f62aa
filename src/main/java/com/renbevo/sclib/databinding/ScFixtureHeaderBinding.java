/*
 * Wraps the views of the sc_fixture_header layout so callers get typed fields instead of repeated
 * findViewById calls. The inflate overloads build the view tree and pass it to bind. bind looks up
 * the one child TextView, casts the root to LinearLayout and builds the immutable holder. bind can
 * also be called directly on a tree inflated elsewhere.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScFixtureHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView scDate;

    /**
     * Same object as the root returned by getRoot, reached by a cast rather than by a child
     * search.
     */
    @NonNull
    public final LinearLayout scRootView;

    private ScFixtureHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView scDate,
            @NonNull LinearLayout scRootView) {
        this.rootView = rootView;
        this.scDate = scDate;
        this.scRootView = scRootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view; attachToParent then decides the add, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_fixture_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScFixtureHeaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.sc_date;
            TextView scDate = ViewBindings.findChildViewById(rootView, id);
            if (scDate == null) {
                break missingId;
            }

            LinearLayout scRootView = (LinearLayout) rootView;

            return new ScFixtureHeaderBinding((LinearLayout) rootView, scDate, scRootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
