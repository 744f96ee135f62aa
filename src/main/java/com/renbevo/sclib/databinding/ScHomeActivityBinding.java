/*
 * Binds the sc_home_activity layout, whose root is a CoordinatorLayout holding a DrawerLayout with
 * a content frame and a navigation drawer frame. bind resolves those three by ID below the root
 * and fails fast if any is absent. Callers get the three containers as typed final fields, and the
 * root through getRoot.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScHomeActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Found by ID below the root rather than cast from it, so the DrawerLayout sits inside the
     * CoordinatorLayout, not at the top.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout navigationDrawer;

    private ScHomeActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
            @NonNull FrameLayout navigationDrawer) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sc_home_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScHomeActivityBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            id = R.id.content_frame;
            // Each lookup searches the whole subtree under the root's children, so contentFrame
            // and navigationDrawer are found even when nested inside drawerLayout; lookup order
            // only affects which missing ID gets reported.
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.navigation_drawer;
            FrameLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawer == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a wrong root type surfaces as
            // ClassCastException here, after the children were found.
            return new ScHomeActivityBinding((CoordinatorLayout) rootView, contentFrame,
                    drawerLayout, navigationDrawer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
