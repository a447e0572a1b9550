/*
 * Row at the foot of the car-health list; bind sets a click listener on the footer root that shows
 * a short toast with a fixed text. The element and position are not read.
 */
package de.velleren.connected.mycar.overview.viewholders;

import de.velleren.connected.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.mycar.overview.elements.StatusElement;

public class FooterViewHolder extends BaseViewHolder {
    @BindView(R.id.carHealthFooterRoot)
    ViewGroup carHealthFooter;

    public FooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(StatusElement element, int position) {
        this.carHealthFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Toast.makeText(v.getContext(), "Search for werkstatt todo", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
