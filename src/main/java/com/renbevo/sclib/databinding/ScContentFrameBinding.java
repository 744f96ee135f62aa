/*
 * Binds sc_content_frame, a CoordinatorLayout root with one FrameLayout child found by the id
 * fm__content_framelayout. bind returns both views or throws naming that id, and getRoot gives the
 * CoordinatorLayout.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScContentFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fmContentFramelayout;

  private ScContentFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fmContentFramelayout) {
    this.rootView = rootView;
    this.fmContentFramelayout = fmContentFramelayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScContentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the CoordinatorLayout root; attachToParent only
    // adds it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sc_content_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScContentFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fm__content_framelayout;
      FrameLayout fmContentFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (fmContentFramelayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new ScContentFrameBinding((CoordinatorLayout) rootView, fmContentFramelayout);
    }
    // Reached only when the lookup fails, with id still set to R.id.fm__content_framelayout; its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
