/*
 * Fills WorkshopHolder's public view fields from one row's views and clears them on unbind. Each
 * lookup throws if its id is missing or the view has a different type, so a bad layout fails as
 * soon as the holder is built.
 */
package de.velleren.connected.mycar.error.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class WorkshopHolder_ViewBinding implements Unbinder {
    private WorkshopHolder target;

    public WorkshopHolder_ViewBinding(WorkshopHolder target, View source) {
        this.target = target;

        target.imageWorkshop = Utils.findRequiredViewAsType(source, R.id.imageWorkshop, "field 'imageWorkshop'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textDistance = Utils.findRequiredViewAsType(source, R.id.textDistance, "field 'textDistance'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
        // The rating bar's layout id is workshopsRatingBar while its field is ratingsView; the
        // quoted field name is what appears in a lookup error.
        target.ratingsView = Utils.findRequiredViewAsType(source, R.id.workshopsRatingBar, "field 'ratingsView'", RatingBar.class);
    }

    @Override
    public final void unbind() {
        WorkshopHolder target = this.target;
        // target is nulled first, so calling unbind twice throws IllegalStateException rather than
        // clearing fields of a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageWorkshop = null;
        target.textName = null;
        target.textDistance = null;
        target.textAddress = null;
        target.ratingsView = null;
    }
}
