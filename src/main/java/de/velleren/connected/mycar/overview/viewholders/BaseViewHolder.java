package de.velleren.connected.mycar.overview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.velleren.connected.mycar.overview.elements.StatusElement;

/**
 * Subclasses cast the element in bind, so each holder must receive only its matching element type.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * bind
     *
     * @param element  object with values to be bound
     * @param position extra info
     */
    public abstract void bind(StatusElement element, int position);
}
