/*
 * Binds the views of the sc_web layout, whose root is itself a CustomSwipeRefreshLayout wrapping a
 * WebView. The inflate overloads lead to bind, which looks up only the WebView and throws with its
 * resource name if it is absent.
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

public final class ScWebBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final WebView scWebview;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  private ScWebBinding(@NonNull CustomSwipeRefreshLayout rootView, @NonNull WebView scWebview,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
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
  public static ScWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sc_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The WebView is the only child looked up; a missing one leaves its id for the error below.
      id = R.id.sc_webview;
      WebView scWebview = ViewBindings.findChildViewById(rootView, id);
      if (scWebview == null) {
        break missingId;
      }

      // The root is the refresh layout, so this field and getRoot return the same object and no
      // lookup is needed.
      CustomSwipeRefreshLayout swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView;

      return new ScWebBinding((CustomSwipeRefreshLayout) rootView, scWebview, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
