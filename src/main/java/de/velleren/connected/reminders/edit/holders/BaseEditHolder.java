/*
 * Base row holder for the reminder edit list; it fills its annotated view fields from the row view
 * when constructed.
 */
package de.velleren.connected.reminders.edit.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseEditHolder extends RecyclerView.ViewHolder {
    public BaseEditHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
