/*
 * Binds the views of the sc_web_ad layout: a ConstraintLayout root holding an included ad view, a
 * WebView and a CustomSwipeRefreshLayout. Both inflate overloads end in bind, which finds each
 * required child by id and throws if any is absent.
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

public final class ScWebAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScAdviewBinding adView;

  @NonNull
  public final WebView scWebview;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  private ScWebAdBinding(@NonNull ConstraintLayout rootView, @NonNull ScAdviewBinding adView,
      @NonNull WebView scWebview, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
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
  public static ScWebAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScWebAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sc_web_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScWebAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id into id before the lookup, so breaking out reports the first view
    // that was missing.
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The ad view comes from an included layout, so it is wrapped in its own binding rather than
      // stored as a plain View.
      ScAdviewBinding binding_adView = ScAdviewBinding.bind(adView);

      id = R.id.sc_webview;
      WebView scWebview = ViewBindings.findChildViewById(rootView, id);
      if (scWebview == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ScWebAdBinding((ConstraintLayout) rootView, binding_adView, scWebview,
          swipeRefreshLayout);
    }
    // The id is turned into its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
