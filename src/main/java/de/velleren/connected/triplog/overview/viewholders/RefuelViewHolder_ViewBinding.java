/*
 * Assigns the price and liter text views of a RefuelViewHolder from its item view by id and nulls
 * them in unbind. A missing id or a wrong view class throws during construction, and a second
 * unbind throws IllegalStateException.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class RefuelViewHolder_ViewBinding implements Unbinder {
    private RefuelViewHolder target;

    public RefuelViewHolder_ViewBinding(RefuelViewHolder target, View source) {
        this.target = target;

        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.literTextView = Utils.findRequiredViewAsType(source, R.id.literTextView, "field 'literTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RefuelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTextView = null;
        target.literTextView = null;
    }
}
