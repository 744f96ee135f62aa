/*
 * Holds typed references to every view of one sc_fixture_row card: home and visitor names, goals
 * and logos, plus date and commentary text. inflate delegates to bind, which checks that the root
 * is a CardView and then resolves eight children in a fixed order. bind either returns a fully
 * populated holder or throws on the first missing ID. All fields are final and set once in the
 * private constructor, so a binding never points at a different tree than the one it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbevo.sclib.R;

public final class ScFixtureRowBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Alias of the private rootView: both hold the same CardView, exposed publicly under this
     * name.
     */
    @NonNull
    public final CardView scCardView;

    @NonNull
    public final TextView scCommentary;

    @NonNull
    public final TextView scDate;

    @NonNull
    public final TextView scHome;

    @NonNull
    public final TextView scHomeGoals;

    @NonNull
    public final ImageView scHomeLogo;

    @NonNull
    public final TextView scVisitor;

    @NonNull
    public final TextView scVisitorGoals;

    @NonNull
    public final ImageView scVisitorLogo;

    /**
     * Private, so bind is the only way to create an instance; bind has already checked every
     * argument for non-null before calling it.
     */
    private ScFixtureRowBinding(@NonNull CardView rootView, @NonNull CardView scCardView,
            @NonNull TextView scCommentary, @NonNull TextView scDate, @NonNull TextView scHome,
            @NonNull TextView scHomeGoals, @NonNull ImageView scHomeLogo,
            @NonNull TextView scVisitor, @NonNull TextView scVisitorGoals,
            @NonNull ImageView scVisitorLogo) {
        this.rootView = rootView;
        this.scCardView = scCardView;
        this.scCommentary = scCommentary;
        this.scDate = scDate;
        this.scHome = scHome;
        this.scHomeGoals = scHomeGoals;
        this.scHomeLogo = scHomeLogo;
        this.scVisitor = scVisitor;
        this.scVisitorGoals = scVisitorGoals;
        this.scVisitorLogo = scVisitorLogo;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScFixtureRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScFixtureRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; whether the row joins it is decided by
        // attachToParent below.
        View root = inflater.inflate(R.layout.sc_fixture_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScFixtureRowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails with
            // ClassCastException rather than the missing-ID exception.
            CardView scCardView = (CardView) rootView;

            id = R.id.sc_commentary;
            // findChildViewById infers TextView from the assignment, so a view with this ID of
            // another type raises ClassCastException here instead of returning null.
            TextView scCommentary = ViewBindings.findChildViewById(rootView, id);
            if (scCommentary == null) {
                break missingId;
            }

            id = R.id.sc_date;
            TextView scDate = ViewBindings.findChildViewById(rootView, id);
            if (scDate == null) {
                break missingId;
            }

            id = R.id.sc_home;
            TextView scHome = ViewBindings.findChildViewById(rootView, id);
            if (scHome == null) {
                break missingId;
            }

            id = R.id.sc_homeGoals;
            TextView scHomeGoals = ViewBindings.findChildViewById(rootView, id);
            if (scHomeGoals == null) {
                break missingId;
            }

            id = R.id.sc_homeLogo;
            ImageView scHomeLogo = ViewBindings.findChildViewById(rootView, id);
            if (scHomeLogo == null) {
                break missingId;
            }

            id = R.id.sc_visitor;
            TextView scVisitor = ViewBindings.findChildViewById(rootView, id);
            if (scVisitor == null) {
                break missingId;
            }

            id = R.id.sc_visitorGoals;
            TextView scVisitorGoals = ViewBindings.findChildViewById(rootView, id);
            if (scVisitorGoals == null) {
                break missingId;
            }

            id = R.id.sc_visitorLogo;
            ImageView scVisitorLogo = ViewBindings.findChildViewById(rootView, id);
            if (scVisitorLogo == null) {
                break missingId;
            }

            return new ScFixtureRowBinding((CardView) rootView, scCardView, scCommentary, scDate,
                    scHome, scHomeGoals, scHomeLogo, scVisitor, scVisitorGoals, scVisitorLogo);
        }
        // id still holds the last ID tried, which is the missing one; if sc_home and sc_visitor
        // are both absent, the message names sc_home because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
