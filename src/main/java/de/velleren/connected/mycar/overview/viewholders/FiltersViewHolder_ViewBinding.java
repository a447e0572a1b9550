/*
 * Links FiltersViewHolder's three buttons and card to their views and releases them. The
 * constructor finds each required id in the given view with the expected type, so a missing or
 * wrongly typed view fails at construction. unbind nulls all four fields and the target; calling
 * it twice throws IllegalStateException because the target is already gone.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FiltersViewHolder_ViewBinding implements Unbinder {
    private FiltersViewHolder target;

    public FiltersViewHolder_ViewBinding(FiltersViewHolder target, View view) {
        this.target = target;
        target.mCarHealthAllFilter = Utils.findRequiredViewAsType(view, R.id.carHealthAllFilter, "field 'mCarHealthAllFilter'", Button.class);
        target.mCarHealthConditionFilter = Utils.findRequiredViewAsType(view, R.id.carHealthConditionFilter, "field 'mCarHealthConditionFilter'", Button.class);
        target.mCarHealthServiceFilter = Utils.findRequiredViewAsType(view, R.id.carHealthServiceFilter, "field 'mCarHealthServiceFilter'", Button.class);
        target.cardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public final void unbind() {
        FiltersViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCarHealthAllFilter = null;
        target.mCarHealthConditionFilter = null;
        target.mCarHealthServiceFilter = null;
        target.cardView = null;
    }
}
