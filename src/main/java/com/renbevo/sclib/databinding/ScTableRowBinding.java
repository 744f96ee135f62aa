/*
 * Gives typed access to a league table row inside a card: position, name, logo, played, won,
 * drawn, lost, scored, against, points and five evolution images. Both inflate methods feed bind,
 * which can also be called on an existing root. bind checks the sixteen required children one by
 * one and stops at the first absent one, throwing with its resource name. Otherwise it passes
 * every view to the private constructor. The card itself is both the root and scCardView, so only
 * the other views are looked up by ID.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScTableRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same card in scCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView scAgainst;

  @NonNull
  public final CardView scCardView;

  @NonNull
  public final ConstraintLayout scConstraintLayout;

  @NonNull
  public final TextView scDrawn;

  /**
   * The five evolution images are separate required fields rather than an array, so code that
   * updates them must name each one.
   */
  @NonNull
  public final ImageView scEvolutionImage1;

  @NonNull
  public final ImageView scEvolutionImage2;

  @NonNull
  public final ImageView scEvolutionImage3;

  @NonNull
  public final ImageView scEvolutionImage4;

  @NonNull
  public final ImageView scEvolutionImage5;

  @NonNull
  public final ImageView scLogo;

  @NonNull
  public final TextView scLost;

  @NonNull
  public final TextView scName;

  @NonNull
  public final TextView scPlayed;

  @NonNull
  public final TextView scPoints;

  @NonNull
  public final TextView scPosition;

  @NonNull
  public final TextView scScored;

  @NonNull
  public final TextView scWon;

  /**
   * Parameters follow the alphabetical order of the field names, so adding a view means changing
   * the fields, this signature, the assignments and the call in bind together.
   */
  private ScTableRowBinding(@NonNull CardView rootView, @NonNull TextView scAgainst,
      @NonNull CardView scCardView, @NonNull ConstraintLayout scConstraintLayout,
      @NonNull TextView scDrawn, @NonNull ImageView scEvolutionImage1,
      @NonNull ImageView scEvolutionImage2, @NonNull ImageView scEvolutionImage3,
      @NonNull ImageView scEvolutionImage4, @NonNull ImageView scEvolutionImage5,
      @NonNull ImageView scLogo, @NonNull TextView scLost, @NonNull TextView scName,
      @NonNull TextView scPlayed, @NonNull TextView scPoints, @NonNull TextView scPosition,
      @NonNull TextView scScored, @NonNull TextView scWon) {
    this.rootView = rootView;
    this.scAgainst = scAgainst;
    this.scCardView = scCardView;
    this.scConstraintLayout = scConstraintLayout;
    this.scDrawn = scDrawn;
    this.scEvolutionImage1 = scEvolutionImage1;
    this.scEvolutionImage2 = scEvolutionImage2;
    this.scEvolutionImage3 = scEvolutionImage3;
    this.scEvolutionImage4 = scEvolutionImage4;
    this.scEvolutionImage5 = scEvolutionImage5;
    this.scLogo = scLogo;
    this.scLost = scLost;
    this.scName = scName;
    this.scPlayed = scPlayed;
    this.scPoints = scPoints;
    this.scPosition = scPosition;
    this.scScored = scScored;
    this.scWon = scWon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand when requested, so parent only supplies
    // layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.sc_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScTableRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.sc_against;
      // ViewBindings.findChildViewById searches below the root, not the root itself, which is why
      // the card comes from a cast rather than a lookup.
      TextView scAgainst = ViewBindings.findChildViewById(rootView, id);
      if (scAgainst == null) {
        break missingId;
      }

      // This cast runs only after sc_against is found, so a missing sc_against is reported first,
      // and a root of the wrong type throws ClassCastException here.
      CardView scCardView = (CardView) rootView;

      id = R.id.sc_constraint_layout;
      ConstraintLayout scConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (scConstraintLayout == null) {
        break missingId;
      }

      id = R.id.sc_drawn;
      TextView scDrawn = ViewBindings.findChildViewById(rootView, id);
      if (scDrawn == null) {
        break missingId;
      }

      // Images are checked 1 through 5; if images 2 and 4 are both missing, the message names
      // sc_evolution_image_2 and stops there.
      id = R.id.sc_evolution_image_1;
      ImageView scEvolutionImage1 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionImage1 == null) {
        break missingId;
      }

      id = R.id.sc_evolution_image_2;
      ImageView scEvolutionImage2 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionImage2 == null) {
        break missingId;
      }

      id = R.id.sc_evolution_image_3;
      ImageView scEvolutionImage3 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionImage3 == null) {
        break missingId;
      }

      id = R.id.sc_evolution_image_4;
      ImageView scEvolutionImage4 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionImage4 == null) {
        break missingId;
      }

      id = R.id.sc_evolution_image_5;
      ImageView scEvolutionImage5 = ViewBindings.findChildViewById(rootView, id);
      if (scEvolutionImage5 == null) {
        break missingId;
      }

      id = R.id.sc_logo;
      ImageView scLogo = ViewBindings.findChildViewById(rootView, id);
      if (scLogo == null) {
        break missingId;
      }

      id = R.id.sc_lost;
      TextView scLost = ViewBindings.findChildViewById(rootView, id);
      if (scLost == null) {
        break missingId;
      }

      id = R.id.sc_name;
      TextView scName = ViewBindings.findChildViewById(rootView, id);
      if (scName == null) {
        break missingId;
      }

      id = R.id.sc_played;
      TextView scPlayed = ViewBindings.findChildViewById(rootView, id);
      if (scPlayed == null) {
        break missingId;
      }

      id = R.id.sc_points;
      TextView scPoints = ViewBindings.findChildViewById(rootView, id);
      if (scPoints == null) {
        break missingId;
      }

      id = R.id.sc_position;
      TextView scPosition = ViewBindings.findChildViewById(rootView, id);
      if (scPosition == null) {
        break missingId;
      }

      id = R.id.sc_scored;
      TextView scScored = ViewBindings.findChildViewById(rootView, id);
      if (scScored == null) {
        break missingId;
      }

      id = R.id.sc_won;
      TextView scWon = ViewBindings.findChildViewById(rootView, id);
      if (scWon == null) {
        break missingId;
      }

      // The root is cast again for rootView; both casts yield the same card, so rootView and
      // scCardView are one object.
      return new ScTableRowBinding((CardView) rootView, scAgainst, scCardView, scConstraintLayout,
          scDrawn, scEvolutionImage1, scEvolutionImage2, scEvolutionImage3, scEvolutionImage4,
          scEvolutionImage5, scLogo, scLost, scName, scPlayed, scPoints, scPosition, scScored,
          scWon);
    }
    // getResourceName turns the integer ID back into its package-qualified name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
