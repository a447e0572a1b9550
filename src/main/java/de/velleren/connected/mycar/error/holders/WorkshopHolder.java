/*
 * Shows one workshop in a list row, writing its name, address and rating into views bound by the
 * base constructor. bind simply forwards to populate, which is also public for direct use.
 */
package de.velleren.connected.mycar.error.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.workshops.Workshop;

import de.velleren.connected.R;

public class WorkshopHolder extends BaseErrorHolder<Workshop> {
    @BindView(R.id.imageWorkshop)
    public ImageView imageWorkshop;
    @BindView(R.id.textName)
    public TextView textName;
    @BindView(R.id.textDistance)
    public TextView textDistance;
    @BindView(R.id.textAddress)
    public TextView textAddress;
    @BindView(R.id.workshopsRatingBar)
    public RatingBar ratingsView;

    public WorkshopHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(itemView);
    }

    @Override
    public final void bind(Workshop workshop) {
        populate(workshop);
    }

    public final void populate(Workshop workshop) {
        textName.setText(workshop.getName());
        // The address takes two lines: the street, then postcode and city joined by a space; a
        // null part would show as the text null.
        textAddress.setText(workshop.getStreet() + "\n" + workshop.getPostcode() + " " + workshop.getCity());
        textDistance.setText("0,2 km");
        ratingsView.setRating(workshop.getRate());
    }
}
