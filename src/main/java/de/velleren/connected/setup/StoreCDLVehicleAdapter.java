/*
 * Shows a list of key/value text pairs, one row per android.util.Pair in items, using the
 * item_store_vehicle layout. The separator line is visible only on the first row.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

import java.util.LinkedList;

public class StoreCDLVehicleAdapter extends RecyclerView.Adapter {
    /**
     * Each element must be a Pair whose first and second are CharSequences, because
     * onBindViewHolder casts all three. The list is never changed in this class, so code that
     * changes it must also notify the adapter for RecyclerView to redraw.
     */
    LinkedList items = null;

    public class StoreCDLVehicleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.separatorLine)
        View separatorLine;
        @BindView(R.id.textItemStoreVehicleKey)
        TextView textItemStoreVehicleKey;
        @BindView(R.id.textItemStoreVehicleValue)
        TextView textItemStoreVehicleValue;

        public StoreCDLVehicleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Starts true and is cleared for every position other than 0, so position 0 shows the
        // separator and position 3 hides it.
        boolean showSeparator = true;
        StoreCDLVehicleHolder vehicleHolder = (StoreCDLVehicleHolder) holder;
        Pair pair = (Pair) this.items.get(position);
        if (position != 0) {
            showSeparator = false;
        }
        vehicleHolder.textItemStoreVehicleKey.setText((CharSequence) pair.first);
        vehicleHolder.textItemStoreVehicleValue.setText((CharSequence) pair.second);
        // GONE, so rows after the first take no space for the separator.
        vehicleHolder.separatorLine.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreCDLVehicleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_vehicle, null));
    }

    public StoreCDLVehicleAdapter() {
        this.items = new LinkedList();
    }

    @Override
    public final int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return this.items.size();
    }
}
