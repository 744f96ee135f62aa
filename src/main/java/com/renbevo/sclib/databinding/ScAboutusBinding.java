/*
 * Holds direct references to the views of the sc_aboutus layout: a CoordinatorLayout root with
 * three FrameLayout and two TextView children. inflate builds the layout and hands its root to
 * bind, which looks up each child by id and either returns a binding holding all five or throws,
 * naming the first id it could not find. getRoot returns the CoordinatorLayout, which is the view
 * to show or add to a parent.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScAboutusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout scEmail;

  @NonNull
  public final TextView scText;

  @NonNull
  public final FrameLayout scTwitter;

  @NonNull
  public final TextView scVersion;

  @NonNull
  public final FrameLayout scWeb;

  private ScAboutusBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout scEmail,
      @NonNull TextView scText, @NonNull FrameLayout scTwitter, @NonNull TextView scVersion,
      @NonNull FrameLayout scWeb) {
    this.rootView = rootView;
    this.scEmail = scEmail;
    this.scText = scText;
    this.scTwitter = scTwitter;
    this.scVersion = scVersion;
    this.scWeb = scWeb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent;
    // that root is what bind searches and casts. When attachToParent is true the root is added
    // afterwards, so a parent must then be given.
    View root = inflater.inflate(R.layout.sc_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScAboutusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id pointing at
    // the missing view, and the lines after the block turn it into a resource name for the
    // exception. Lookups run in field order, so when several views are missing only the first is
    // reported.
    missingId: {
      id = R.id.sc_email;
      FrameLayout scEmail = ViewBindings.findChildViewById(rootView, id);
      if (scEmail == null) {
        break missingId;
      }

      id = R.id.sc_text;
      TextView scText = ViewBindings.findChildViewById(rootView, id);
      if (scText == null) {
        break missingId;
      }

      id = R.id.sc_twitter;
      FrameLayout scTwitter = ViewBindings.findChildViewById(rootView, id);
      if (scTwitter == null) {
        break missingId;
      }

      id = R.id.sc_version;
      TextView scVersion = ViewBindings.findChildViewById(rootView, id);
      if (scVersion == null) {
        break missingId;
      }

      id = R.id.sc_web;
      FrameLayout scWeb = ViewBindings.findChildViewById(rootView, id);
      if (scWeb == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException here.
      return new ScAboutusBinding((CoordinatorLayout) rootView, scEmail, scText, scTwitter,
          scVersion, scWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
