/*
 * Binds sc_animate_fragment, whose ConstraintLayout root contains an included layout with the id
 * animate_content. bind finds that included view and binds it through
 * ScAnimateFragmentContentBinding, so the content's own views are reached as fields of
 * animateContent. A missing include throws here with its id, while a missing view inside it throws
 * from the nested bind.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScAnimateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScAnimateFragmentContentBinding animateContent;

  private ScAnimateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScAnimateFragmentContentBinding animateContent) {
    this.rootView = rootView;
    this.animateContent = animateContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScAnimateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScAnimateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sc_animate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScAnimateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animate_content;
      View animateContent = ViewBindings.findChildViewById(rootView, id);
      if (animateContent == null) {
        break missingId;
      }
      // The included view becomes the root of the nested binding, so it must be a ConstraintLayout
      // holding that layout's required children; otherwise the nested bind throws before this
      // binding is made.
      ScAnimateFragmentContentBinding binding_animateContent = ScAnimateFragmentContentBinding.bind(animateContent);

      return new ScAnimateFragmentBinding((ConstraintLayout) rootView, binding_animateContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
