/*
 * Holds the title view of a header row, looked up once per inflated view so that binding only sets
 * its text.
 */
package de.velleren.connected.usersettings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.velleren.connected.R;

public class PrivacyByDesignHeaderViewHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    public PrivacyByDesignHeaderViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.privacy_by_design_header_text);
    }
}
