/*
 * Binds the pager layout: a LinearLayout root containing one ViewPager found under R.id.fm__pager.
 * inflate feeds the inflated root to bind, which either returns the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renbevo.sclib.R;

public final class ScPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fmPager;

  private ScPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager fmPager) {
    this.rootView = rootView;
    this.fmPager = fmPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the new root, not parent, reaches bind. parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.sc_pager, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id keeps this value and the throw below reports it by resource name.
      id = R.id.fm__pager;
      ViewPager fmPager = ViewBindings.findChildViewById(rootView, id);
      if (fmPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ScPagerBinding((LinearLayout) rootView, fmPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
