/*
 * Gives typed access to a video row layout: a frame root wrapping a card with title, author, date
 * and two ratio-keeping image views. The inflate methods and direct callers all end in bind. bind
 * looks up the six required children in order, takes the frame root itself as scRootView, and
 * throws naming the first missing ID. The result holds fixed references for the adapter code that
 * fills the row.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.RatioImageView;

public final class ScVideoRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView scAuthor;

  @NonNull
  public final CardView scCardView;

  @NonNull
  public final TextView scDate;

  /**
   * The lookup is generic, so a layout that declares another class at sc_image makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RatioImageView scImage;

  @NonNull
  public final RatioImageView scImageAuthor;

  @NonNull
  public final FrameLayout scRootView;

  @NonNull
  public final TextView scTitle;

  private ScVideoRowBinding(@NonNull FrameLayout rootView, @NonNull TextView scAuthor,
      @NonNull CardView scCardView, @NonNull TextView scDate, @NonNull RatioImageView scImage,
      @NonNull RatioImageView scImageAuthor, @NonNull FrameLayout scRootView,
      @NonNull TextView scTitle) {
    this.rootView = rootView;
    this.scAuthor = scAuthor;
    this.scCardView = scCardView;
    this.scDate = scDate;
    this.scImage = scImage;
    this.scImageAuthor = scImageAuthor;
    this.scRootView = scRootView;
    this.scTitle = scTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added by hand when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.sc_video_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScVideoRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.sc_author;
      TextView scAuthor = ViewBindings.findChildViewById(rootView, id);
      if (scAuthor == null) {
        break missingId;
      }

      id = R.id.sc_card_view;
      CardView scCardView = ViewBindings.findChildViewById(rootView, id);
      if (scCardView == null) {
        break missingId;
      }

      id = R.id.sc_date;
      TextView scDate = ViewBindings.findChildViewById(rootView, id);
      if (scDate == null) {
        break missingId;
      }

      id = R.id.sc_image;
      RatioImageView scImage = ViewBindings.findChildViewById(rootView, id);
      if (scImage == null) {
        break missingId;
      }

      id = R.id.sc_imageAuthor;
      RatioImageView scImageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (scImageAuthor == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups succeed, so a missing sc_title is found
      // only for a root that really is a FrameLayout.
      FrameLayout scRootView = (FrameLayout) rootView;

      id = R.id.sc_title;
      TextView scTitle = ViewBindings.findChildViewById(rootView, id);
      if (scTitle == null) {
        break missingId;
      }

      return new ScVideoRowBinding((FrameLayout) rootView, scAuthor, scCardView, scDate, scImage,
          scImageAuthor, scRootView, scTitle);
    }
    // id still holds the last ID that was tried, which is the missing one, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
