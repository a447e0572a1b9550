/*
 * Holder whose bind does nothing, so the row shows its item view exactly as inflated, whatever the
 * element.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;

import de.velleren.connected.mycar.overview.elements.StatusElement;

public class HistoryHeaderViewHolder extends BaseViewHolder {
    public HistoryHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(StatusElement element, int position) {
    }
}
