/*
 * Binds the pager indicator layout: a LinearLayout root holding a ViewPager and a ProgressBar.
 * inflate reads R.layout.sc_pagerindicator and hands the root to bind. bind resolves fm__pager and
 * then fm__progressBarPager, and throws a NullPointerException naming the first one that is
 * missing. The same ids and steps appear in ScPagerindicatorAdBinding for its own layout.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renbevo.sclib.R;

public final class ScPagerindicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fmPager;

  @NonNull
  public final ProgressBar fmProgressBarPager;

  private ScPagerindicatorBinding(@NonNull LinearLayout rootView, @NonNull ViewPager fmPager,
      @NonNull ProgressBar fmProgressBarPager) {
    this.rootView = rootView;
    this.fmPager = fmPager;
    this.fmProgressBarPager = fmProgressBarPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScPagerindicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScPagerindicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind works on it rather than on parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sc_pagerindicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScPagerindicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks to the throw below with id set to that view's id, so the message
    // names the first gap in lookup order, pager before progress bar.
    missingId: {
      id = R.id.fm__pager;
      ViewPager fmPager = ViewBindings.findChildViewById(rootView, id);
      if (fmPager == null) {
        break missingId;
      }

      id = R.id.fm__progressBarPager;
      ProgressBar fmProgressBarPager = ViewBindings.findChildViewById(rootView, id);
      if (fmProgressBarPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ScPagerindicatorBinding((LinearLayout) rootView, fmPager, fmProgressBarPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
