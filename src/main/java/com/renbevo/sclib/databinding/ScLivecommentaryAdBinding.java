/*
 * Binds the sc_livecommentary_ad layout, a ConstraintLayout holding an ad area, a WebView and a
 * CustomSwipeRefreshLayout. The ad area is exposed as a nested ScAdviewBinding, built from the
 * view under the adView ID, rather than as a raw view. inflate builds the tree and calls bind.
 * bind resolves the children and either constructs the immutable holder or throws on the first
 * missing ID.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.widget.CustomSwipeRefreshLayout;

public final class ScLivecommentaryAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding object rather than a View; its contents come from ScAdviewBinding.bind on
     * the adView child.
     */
    @NonNull
    public final ScAdviewBinding adView;

    @NonNull
    public final WebView scWebview;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefreshLayout;

    private ScLivecommentaryAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScAdviewBinding adView, @NonNull WebView scWebview,
            @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.adView = adView;
        this.scWebview = scWebview;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScLivecommentaryAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScLivecommentaryAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sc_livecommentary_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScLivecommentaryAdBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.adView;
            // Fetched as a plain View, since it is only handed on to ScAdviewBinding.bind below.
            View adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            // The nested binding is built before the WebView and swipe layout are checked, so if
            // one of those is missing it is discarded when the exception is thrown.
            ScAdviewBinding binding_adView = ScAdviewBinding.bind(adView);

            id = R.id.sc_webview;
            WebView scWebview = ViewBindings.findChildViewById(rootView, id);
            if (scWebview == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // CustomSwipeRefreshLayout comes from the library's widget package; a view of a
            // different class at this ID throws ClassCastException at the assignment.
            CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new ScLivecommentaryAdBinding((ConstraintLayout) rootView, binding_adView,
                    scWebview, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
