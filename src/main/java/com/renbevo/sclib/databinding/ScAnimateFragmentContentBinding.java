/*
 * Binds sc_animate_fragment_content, a ConstraintLayout holding a start button, an image, title
 * and text views and two guidelines. It is made either by its own inflate or, from
 * ScAnimateFragmentBinding, by binding an included copy of this layout. bind searches each id in
 * field order and throws for the first required one it cannot find; the horizontal guideline is
 * the only child allowed to be absent.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScAnimateFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  /**
   * May be null, so any code using it has to check first; every other field is guaranteed to be
   * set once bind returns.
   */
  @Nullable
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewAnimateText;

  @NonNull
  public final TextView textViewAnimateTitle;

  private ScAnimateFragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStart, @Nullable Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull ImageView imageView,
      @NonNull TextView textViewAnimateText, @NonNull TextView textViewAnimateTitle) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.imageView = imageView;
    this.textViewAnimateText = textViewAnimateText;
    this.textViewAnimateTitle = textViewAnimateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScAnimateFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScAnimateFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sc_animate_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScAnimateFragmentContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonStart;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, R.id.guidelineHorizontal);

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewAnimateText;
      TextView textViewAnimateText = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnimateText == null) {
        break missingId;
      }

      id = R.id.textViewAnimateTitle;
      TextView textViewAnimateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnimateTitle == null) {
        break missingId;
      }

      // The guideline is passed on as found, possibly null; the cast requires the root to be a
      // ConstraintLayout.
      return new ScAnimateFragmentContentBinding((ConstraintLayout) rootView, buttonStart,
          guidelineHorizontal, guidelineVertical, imageView, textViewAnimateText,
          textViewAnimateTitle);
    }
    // Example: a layout without imageView leaves id at R.id.imageView, so the message ends with
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
