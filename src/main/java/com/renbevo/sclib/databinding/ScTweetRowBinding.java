/*
 * Gives typed access to a post row layout: a frame root holding a card with text, date, a user
 * image and two user name fields. Both inflate methods hand the root to bind, which callers may
 * also use directly. bind finds each required child in order, takes the frame itself as
 * scRootView, and throws naming the first missing ID. The card is a child found by ID, not the
 * root, so the layout must nest it inside the frame.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScTweetRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by ID inside the frame, unlike the root, so a layout whose card is the root would
   * fail with a missing sc_card_view.
   */
  @NonNull
  public final CardView scCardView;

  @NonNull
  public final TextView scDate;

  /**
   * Same object as rootView; public here while rootView stays private behind getRoot.
   */
  @NonNull
  public final FrameLayout scRootView;

  @NonNull
  public final TextView scText;

  @NonNull
  public final ImageView scUserImage;

  @NonNull
  public final TextView scUserName;

  @NonNull
  public final TextView scUserScreenName;

  private ScTweetRowBinding(@NonNull FrameLayout rootView, @NonNull CardView scCardView,
      @NonNull TextView scDate, @NonNull FrameLayout scRootView, @NonNull TextView scText,
      @NonNull ImageView scUserImage, @NonNull TextView scUserName,
      @NonNull TextView scUserScreenName) {
    this.rootView = rootView;
    this.scCardView = scCardView;
    this.scDate = scDate;
    this.scRootView = scRootView;
    this.scText = scText;
    this.scUserImage = scUserImage;
    this.scUserName = scUserName;
    this.scUserScreenName = scUserScreenName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScTweetRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScTweetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the view is added afterwards only if requested, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sc_tweet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScTweetRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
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

      // The frame root is cast between lookups, so a missing sc_card_view or sc_date is reported
      // before a wrong root type, and later misses only after the cast succeeds.
      FrameLayout scRootView = (FrameLayout) rootView;

      id = R.id.sc_text;
      TextView scText = ViewBindings.findChildViewById(rootView, id);
      if (scText == null) {
        break missingId;
      }

      id = R.id.sc_user_image;
      ImageView scUserImage = ViewBindings.findChildViewById(rootView, id);
      if (scUserImage == null) {
        break missingId;
      }

      id = R.id.sc_user_name;
      TextView scUserName = ViewBindings.findChildViewById(rootView, id);
      if (scUserName == null) {
        break missingId;
      }

      id = R.id.sc_user_screen_name;
      TextView scUserScreenName = ViewBindings.findChildViewById(rootView, id);
      if (scUserScreenName == null) {
        break missingId;
      }

      return new ScTweetRowBinding((FrameLayout) rootView, scCardView, scDate, scRootView, scText,
          scUserImage, scUserName, scUserScreenName);
    }
    // id holds the child whose lookup failed, and getResourceName turns it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
