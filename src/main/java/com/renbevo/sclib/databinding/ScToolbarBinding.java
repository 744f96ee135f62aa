/*
 * Gives typed access to a toolbar layout whose app bar root holds a single toolbar. inflate passes
 * the root to bind, and bind can also wrap an existing root. The root itself serves as
 * scAppBarLayout, so the toolbar is the only view checked by ID, and a missing toolbar throws
 * naming its resource.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renbevo.sclib.R;

public final class ScToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout scAppBarLayout;

  @NonNull
  public final Toolbar toolbar;

  private ScToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout scAppBarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scAppBarLayout = scAppBarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflation instead of by the inflater, so a non-null parent is needed
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sc_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScToolbarBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing ID is reported.
    int id;
    missingId: {
      // Cast first, before the toolbar lookup: a root that is not an AppBarLayout throws
      // ClassCastException before any missing toolbar could be reported.
      AppBarLayout scAppBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScToolbarBinding((AppBarLayout) rootView, scAppBarLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
