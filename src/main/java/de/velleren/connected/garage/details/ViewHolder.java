/*
 * RecyclerView holder for the vehicle details list. It wraps the same item view in a
 * GenericTeaserViewHolder and passes on whether the image shows a progress indicator.
 */
package de.velleren.connected.garage.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.velleren.connected.teaser.GenericTeaserViewHolder;

public class ViewHolder extends RecyclerView.ViewHolder {

    final GenericTeaserViewHolder teaserViewHolder;

    public ViewHolder(View view, boolean showProgressIndicatorOnImage) {
        super(view);
        teaserViewHolder = new GenericTeaserViewHolder(view, showProgressIndicatorOnImage);
    }
}
