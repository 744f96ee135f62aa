/*
 * Binds the tab strip layout, whose root view is itself the TabLayout. No child lookup is needed,
 * so bind cannot fail on a missing id. The explicit null check throws a NullPointerException with
 * the message rootView, and a root of any other type fails the cast instead.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.renbevo.sclib.R;

public final class ScPagerStripBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's name for it.
   */
  @NonNull
  public final TabLayout tabLayout;

  private ScPagerStripBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScPagerStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScPagerStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind receives the inflated TabLayout and not parent.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.sc_pager_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScPagerStripBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TabLayout tabLayout = (TabLayout) rootView;

    return new ScPagerStripBinding((TabLayout) rootView, tabLayout);
  }
}
