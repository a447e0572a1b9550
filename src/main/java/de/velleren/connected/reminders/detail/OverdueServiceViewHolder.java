/*
 * Holds one overdue-service row's icon and text views, which ButterKnife fills from the inflated
 * item view when the holder is created.
 */
package de.velleren.connected.reminders.detail;

import de.velleren.connected.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OverdueServiceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.overdueImage)
    ImageView overdueImageView;
    @BindView(R.id.overdueText)
    TextView overdueTextView;

    public OverdueServiceViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
