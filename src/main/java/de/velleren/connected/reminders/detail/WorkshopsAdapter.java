/*
 * Shows a list of workshops in a RecyclerView, creating one WorkshopHolder per row from the
 * item_workshop layout.
 */
package de.velleren.connected.reminders.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bosch.CDLSDK.model.workshops.Workshop;

import de.velleren.connected.R;
import de.velleren.connected.mycar.error.holders.WorkshopHolder;

import java.util.ArrayList;

public class WorkshopsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied; every element must be a Workshop for the cast in
     * onBindViewHolder.
     */
    private ArrayList workshops;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WorkshopHolder.
        WorkshopHolder workshopHolder = (WorkshopHolder) holder;
        workshopHolder.populate((Workshop) workshops.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so its layout parameters apply.
        return new WorkshopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop, parent, false));
    }

    public WorkshopsAdapter(ArrayList workshops) {
        this.workshops = workshops;
    }

    @Override
    public final int getItemCount() {
        // Follows the list's current size; a null list passed to the constructor makes this throw
        // NullPointerException.
        return workshops.size();
    }
}
