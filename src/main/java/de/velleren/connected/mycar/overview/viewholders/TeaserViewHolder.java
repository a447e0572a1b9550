/*
 * Shows a teaser card by delegating to a GenericTeaserViewHolder created once per holder on the
 * same item view. bind skips a null element or an element without a teaser, which leaves the
 * previous content shown.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;

import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.mycar.overview.elements.TeaserElement;
import de.velleren.connected.teaser.GenericTeaserViewHolder;

public class TeaserViewHolder extends BaseViewHolder {
    private final GenericTeaserViewHolder teaserHolder;

    public TeaserViewHolder(View itemView) {
        super(itemView);
        teaserHolder = new GenericTeaserViewHolder(itemView, false);
    }

    @Override
    public final void bind(StatusElement element, int position) {
        if (element == null) {
            return;
        }
        // Any element other than a TeaserElement throws ClassCastException here.
        TeaserElement teaserElement = (TeaserElement) element;
        if (teaserElement.teaser == null) {
            return;
        }
        teaserHolder.bindTeaser(teaserElement.teaser);
    }
}
