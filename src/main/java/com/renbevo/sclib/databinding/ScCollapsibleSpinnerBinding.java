/*
 * Binds sc_collapsible_spinner, a layout that is a single AppCompatSpinner; getRoot and
 * fmSpinnerEquipo both return that same spinner, and bind does no id lookups.
 */
package com.renbevo.sclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.renbevo.sclib.R;

public final class ScCollapsibleSpinnerBinding implements ViewBinding {
  @NonNull
  private final AppCompatSpinner rootView;

  @NonNull
  public final AppCompatSpinner fmSpinnerEquipo;

  private ScCollapsibleSpinnerBinding(@NonNull AppCompatSpinner rootView,
      @NonNull AppCompatSpinner fmSpinnerEquipo) {
    this.rootView = rootView;
    this.fmSpinnerEquipo = fmSpinnerEquipo;
  }

  @Override
  @NonNull
  public AppCompatSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static ScCollapsibleSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScCollapsibleSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the spinner itself, not the parent, reaches bind; attaching
    // afterwards is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.sc_collapsible_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScCollapsibleSpinnerBinding bind(@NonNull View rootView) {
    // bind fails here only on a null root; a root of another type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatSpinner fmSpinnerEquipo = (AppCompatSpinner) rootView;

    return new ScCollapsibleSpinnerBinding((AppCompatSpinner) rootView, fmSpinnerEquipo);
  }
}
