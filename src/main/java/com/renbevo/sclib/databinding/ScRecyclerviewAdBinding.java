/*
 * Gives typed access to a screen layout with a pull-to-refresh list, a no-results text and an
 * embedded ad view, which gets its own nested binding. Inflating goes through bind, and bind can
 * also be called on an existing root. bind looks up the four required children in a fixed order
 * and throws for the first one that is absent. Otherwise it returns a holder whose fields never
 * change.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.widget.CustomSwipeRefreshLayout;

public final class ScRecyclerviewAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included ad view is kept as a nested binding rather than a plain View, so callers work
   * through ScAdviewBinding for it.
   */
  @NonNull
  public final ScAdviewBinding adView;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewNoResults;

  private ScRecyclerviewAdBinding(@NonNull ConstraintLayout rootView, @NonNull ScAdviewBinding adView,
      @NonNull RecyclerView myRecyclerView,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textViewNoResults) {
    this.rootView = rootView;
    this.adView = adView;
    this.myRecyclerView = myRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewNoResults = textViewNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScRecyclerviewAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScRecyclerviewAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand when requested, so parent only shapes
    // the layout parameters and must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sc_recyclerview_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScRecyclerviewAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the list, refresh
      // layout and text are checked, so any exception it raises comes before theirs.
      ScAdviewBinding binding_adView = ScAdviewBinding.bind(adView);

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textViewNoResults;
      TextView textViewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      return new ScRecyclerviewAdBinding((ConstraintLayout) rootView, binding_adView, myRecyclerView,
          swipeRefreshLayout, textViewNoResults);
    }
    // id is reassigned before every lookup, so it names exactly the child whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
