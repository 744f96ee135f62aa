/*
 * Binds sc_evolution, a FrameLayout root holding an EvolutionBackground, two EvolutionLine views
 * and a CustomSwipeRefreshLayout, all of them required. inflate creates the layout unattached and
 * passes its root to bind, which finds the four children by id in that order and returns them as
 * final fields, or throws naming the first id it could not find. Each lookup's result is assigned
 * to its custom type, so the layout's views must be of these classes or the assignment fails with
 * ClassCastException.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.EvolutionBackground;
import com.renbevo.sclib.util.EvolutionLine;
import com.renbevo.sclib.widget.CustomSwipeRefreshLayout;

public final class ScEvolutionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvolutionBackground scEvolutionBackground;

  /**
   * Both lines share the EvolutionLine type and differ only by id, sc_evolution_line1 versus
   * sc_evolution_line2.
   */
  @NonNull
  public final EvolutionLine scEvolutionLine1;

  @NonNull
  public final EvolutionLine scEvolutionLine2;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  private ScEvolutionBinding(@NonNull FrameLayout rootView,
      @NonNull EvolutionBackground scEvolutionBackground,
      @NonNull EvolutionLine scEvolutionLine1, @NonNull EvolutionLine scEvolutionLine2,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.scEvolutionBackground = scEvolutionBackground;
    this.scEvolutionLine1 = scEvolutionLine1;
    this.scEvolutionLine2 = scEvolutionLine2;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScEvolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScEvolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sc_evolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScEvolutionBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the search, so a break leaves the id of the missing view. For
    // example, a layout without the swipe layout leaves R.id.swipeRefreshLayout, and its name ends
    // the exception text.
    missingId: {
      id = R.id.sc_evolution_background;
      EvolutionBackground scEvolutionBackground = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionBackground == null) {
        break missingId;
      }

      id = R.id.sc_evolution_line1;
      EvolutionLine scEvolutionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionLine1 == null) {
        break missingId;
      }

      id = R.id.sc_evolution_line2;
      EvolutionLine scEvolutionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionLine2 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ScEvolutionBinding((FrameLayout) rootView, scEvolutionBackground, scEvolutionLine1,
          scEvolutionLine2, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
