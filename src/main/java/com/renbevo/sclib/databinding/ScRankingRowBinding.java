/*
 * Gives typed access to the views of a ranking row layout whose root is a card holding two text
 * views. Both inflate methods end in bind, which can also be called on a root inflated elsewhere.
 * bind checks that every required child exists and then builds the holder, whose fields never
 * change after construction. scCardView and the private rootView refer to the same card object.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScRankingRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView scCardView;

  @NonNull
  public final TextView scData;

  @NonNull
  public final TextView scName;

  private ScRankingRowBinding(@NonNull CardView rootView, @NonNull CardView scCardView,
      @NonNull TextView scData, @NonNull TextView scName) {
    this.rootView = rootView;
    this.scCardView = scCardView;
    this.scData = scData;
    this.scName = scName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScRankingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScRankingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added afterwards, so parent only
    // supplies layout parameters; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sc_ranking_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScRankingRowBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a CardView throws
    // ClassCastException before any missing child is reported.
    CardView scCardView = (CardView) rootView;

    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.sc_data;
      TextView scData = ViewBindings.findChildViewById(rootView, id);
      if (scData == null) {
        break missingId;
      }

      id = R.id.sc_name;
      TextView scName = ViewBindings.findChildViewById(rootView, id);
      if (scName == null) {
        break missingId;
      }

      return new ScRankingRowBinding((CardView) rootView, scCardView, scData, scName);
    }
    // id still holds the ID whose lookup returned null, so a missing sc_name puts its full
    // resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
