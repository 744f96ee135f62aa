/*
 * Binds the sc_animate_activity layout: the ConstraintLayout root, exposed both by getRoot and as
 * constraintLayout, and one child TextView found by id. bind returns a binding when the text view
 * is found and otherwise throws with the resource name of the missing id.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScAnimateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView;

  private ScAnimateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScAnimateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScAnimateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sc_animate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScAnimateActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constraintLayout is the root itself, cast without a lookup, so it cannot be missing; only
      // textView can break out of the block.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      // When the lookup fails, id still holds R.id.textView, which the message after the block
      // resolves to its name.
      if (textView == null) {
        break missingId;
      }

      return new ScAnimateActivityBinding((ConstraintLayout) rootView, constraintLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
