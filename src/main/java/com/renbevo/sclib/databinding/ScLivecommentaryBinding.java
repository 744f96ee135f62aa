/*
 * Wraps the live-commentary layout in a typed holder. The layout's root is a
 * CustomSwipeRefreshLayout that holds a WebView. Both inflate overloads inflate
 * R.layout.sc_livecommentary and pass the root to bind. bind looks up the WebView and casts the
 * root, then either builds the holder or throws a NullPointerException naming the missing id.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.widget.CustomSwipeRefreshLayout;

public final class ScLivecommentaryBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final WebView scWebview;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  private ScLivecommentaryBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull WebView scWebview, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.scWebview = scWebview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScLivecommentaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScLivecommentaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params while the call still returns
    // the new root, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.sc_livecommentary, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScLivecommentaryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the id that
    // was not found.
    missingId: {
      id = R.id.sc_webview;
      WebView scWebview = ViewBindings.findChildViewById(rootView, id);
      if (scWebview == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a CustomSwipeRefreshLayout.
      CustomSwipeRefreshLayout swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView;

      return new ScLivecommentaryBinding((CustomSwipeRefreshLayout) rootView, scWebview,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
