/*
 * Holds typed references into the main activity layout. Its ConstraintLayout root contains a
 * drawer, a navigation view, content containers, a status area and an included ad layout. inflate
 * turns R.layout.sc_main_activity into a view and hands it to bind, which looks up seven ids in a
 * fixed order. The first absent id stops the search and is named in a NullPointerException. The
 * holder is built only when every lookup succeeds.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.renbevo.sclib.R;

public final class ScMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, produced by ScAdviewBinding.bind from the view found
   * under R.id.adView.
   */
  @NonNull
  public final ScAdviewBinding adView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationDrawer;

  @NonNull
  public final FrameLayout preStatusFrame;

  @NonNull
  public final LinearLayout statusLayout;

  private ScMainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ScAdviewBinding adView,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout contentLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationDrawer,
      @NonNull FrameLayout preStatusFrame, @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.contentFrame = contentFrame;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.navigationDrawer = navigationDrawer;
    this.preStatusFrame = preStatusFrame;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added below, so this call returns the
    // new root, which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.sc_main_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and each failure jumps to the throw. For example, if both
    // content_frame and status_layout are missing, only content_frame is reported, because id
    // still holds it when the break happens and later ids are never searched.
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The ad view is bound before the remaining lookups, so its nested binding is created even
      // if a later id turns out to be missing.
      ScAdviewBinding binding_adView = ScAdviewBinding.bind(adView);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      NavigationView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.pre_status_frame;
      FrameLayout preStatusFrame = ViewBindings.findChildViewById(rootView, id);
      if (preStatusFrame == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a ConstraintLayout.
      return new ScMainActivityBinding((ConstraintLayout) rootView, binding_adView, contentFrame,
          contentLayout, drawerLayout, navigationDrawer, preStatusFrame, statusLayout);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
