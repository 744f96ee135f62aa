/*
 * Binds a list of fixtures to RecyclerView rows that show the fixture name and date, both team
 * names and both team logos. Rows are inflated from one fixed layout, and ViewHolder looks up its
 * views once so that onBindViewHolder only fills them. The list passed to the constructor is kept
 * and changed in place by addItems and clear, and each of them then redraws every row.
 */
package com.renbevo.sclib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.object.Fixture;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private ArrayList<Fixture> fixtures;

    public ScheduleAdapter(ArrayList<Fixture> fixtures){
        this.fixtures = fixtures;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView date;
        public TextView home;
        private TextView visitor;
        private ImageView homeLogo;
        private ImageView visitorLogo;

        private ViewHolder(View view){
            super(view);
            date = view.findViewById(R.id.sc_date);
            home = view.findViewById(R.id.sc_home);
            visitor = view.findViewById(R.id.sc_visitor);
            homeLogo = view.findViewById(R.id.sc_homeLogo);
            visitorLogo = view.findViewById(R.id.sc_visitorLogo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sc_fixture_schedule_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Fixture fixture = fixtures.get(position);
        // Name and date are joined with a spaced dash, so a fixture named Round 3 on Sat shows as
        // Round 3 - Sat.
        holder.date.setText(fixture.getName()+ " - " + fixture.getDate());
        holder.home.setText(fixture.getHome());
        holder.visitor.setText(fixture.getVisitor());

        // No load is started for a null logo URL, and the image a recycled holder showed is
        // cleared.
        if (fixture.getHomeLogo()!=null){
            // Logos load through the application context rather than the view's, with the same
            // drawable shown while loading and on error.
            Ion.with(holder.homeLogo.getContext().getApplicationContext())
                    .load(fixture.getHomeLogo()).withBitmap()
                    .placeholder(R.drawable.bg_pic_12_10).error(R.drawable.bg_pic_12_10)
                    .intoImageView(holder.homeLogo);
        } else {
            holder.homeLogo.setImageDrawable(null);
        }

        if (fixture.getVisitorLogo()!=null){
            Ion.with(holder.visitorLogo.getContext().getApplicationContext())
                    .load(fixture.getVisitorLogo()).withBitmap()
                    .placeholder(R.drawable.bg_pic_12_10).error(R.drawable.bg_pic_12_10)
                    .intoImageView(holder.visitorLogo);
        } else {
            holder.visitorLogo.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return fixtures.size();
    }

    /**
     * Appends after the current rows and refreshes the whole list rather than only the new range.
     */
    public void addItems(ArrayList<Fixture> fixtureList) {
        this.fixtures.addAll(fixtureList);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.fixtures.clear();
        this.notifyDataSetChanged();
    }
}
