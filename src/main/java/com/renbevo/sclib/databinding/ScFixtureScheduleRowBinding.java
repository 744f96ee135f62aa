/*
 * Gives typed access to the views of the sc_fixture_schedule_row card, which carries date, team
 * names and team logos but no goals or commentary. inflate creates the tree and passes it to bind.
 * bind casts the root to CardView, looks up five children in declaration order and builds the
 * holder, or stops at the first child it cannot find.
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

public final class ScFixtureScheduleRowBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the same CardView as rootView; getRoot and this field return one object.
     */
    @NonNull
    public final CardView scCardView;

    @NonNull
    public final TextView scDate;

    @NonNull
    public final TextView scHome;

    @NonNull
    public final ImageView scHomeLogo;

    @NonNull
    public final TextView scVisitor;

    @NonNull
    public final ImageView scVisitorLogo;

    private ScFixtureScheduleRowBinding(@NonNull CardView rootView, @NonNull CardView scCardView,
            @NonNull TextView scDate, @NonNull TextView scHome, @NonNull ImageView scHomeLogo,
            @NonNull TextView scVisitor, @NonNull ImageView scVisitorLogo) {
        this.rootView = rootView;
        this.scCardView = scCardView;
        this.scDate = scDate;
        this.scHome = scHome;
        this.scHomeLogo = scHomeLogo;
        this.scVisitor = scVisitor;
        this.scVisitorLogo = scVisitorLogo;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScFixtureScheduleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScFixtureScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and never attaches; the explicit addView
        // below does that, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.sc_fixture_schedule_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScFixtureScheduleRowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception naming its ID.
        int id;
        missingId: {
            CardView scCardView = (CardView) rootView;

            id = R.id.sc_date;
            // The lookup searches the root's descendants, so a sc_date view nested at any depth
            // inside the card is found.
            TextView scDate = ViewBindings.findChildViewById(rootView, id);
            if (scDate == null) {
                break missingId;
            }

            id = R.id.sc_home;
            TextView scHome = ViewBindings.findChildViewById(rootView, id);
            if (scHome == null) {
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

            id = R.id.sc_visitorLogo;
            ImageView scVisitorLogo = ViewBindings.findChildViewById(rootView, id);
            if (scVisitorLogo == null) {
                break missingId;
            }

            // Both the first and second arguments are the same CardView reference.
            return new ScFixtureScheduleRowBinding((CardView) rootView, scCardView, scDate, scHome,
                    scHomeLogo, scVisitor, scVisitorLogo);
        }
        // getResourceName turns the failing ID into its package:type/name form; for a missing
        // sc_visitorLogo the message ends with id/sc_visitorLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
