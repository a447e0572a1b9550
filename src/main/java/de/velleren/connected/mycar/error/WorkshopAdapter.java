/*
 * Lays out the error detail list: position 0 shows the error, the last position shows a workshop
 * search entry, and each position between shows one workshop. getItemViewType picks type 0, 1 or 2
 * by position, onCreateViewHolder inflates the matching layout, and onBindViewHolder feeds each
 * holder its data.
 */
package de.velleren.connected.mycar.error;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bosch.CDLSDK.model.carhealth.Error;

import de.velleren.connected.R;
import de.velleren.connected.mycar.error.holders.BaseErrorHolder;
import de.velleren.connected.mycar.error.holders.ErrorHolder;
import de.velleren.connected.mycar.error.holders.WorkshopHolder;
import de.velleren.connected.mycar.error.holders.WorkshopSearchHolder;

import java.util.ArrayList;

public class WorkshopAdapter extends RecyclerView.Adapter {

    private Error dtcError;
    private ArrayList workshops;

    public WorkshopAdapter(final Error dtcError, final ArrayList workshops) {
        this.dtcError = dtcError;
        this.workshops = workshops;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BaseErrorHolder) holder).bind(holder instanceof ErrorHolder ? this.dtcError : holder instanceof WorkshopHolder ? this.workshops.get(position - 1) : null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            // The header is told whether any workshops follow, and a null list counts as none.
            return new ErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_detail, parent, false), this.workshops != null && this.workshops.size() > 0);

        } else if (viewType == 1) {
            return new WorkshopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop, parent, false));

        } else if (viewType == 2) {
            return new WorkshopSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop_search, parent, false));
        }
        return null;
    }

    // Error header first, workshops in between, search entry last
    @Override
    public final int getItemCount() {
        return this.workshops.size() + 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        if (position == 0) {
            return 0;
        } else if (position == (this.workshops.size() + 2) - 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
