/*
 * Binds the oil level image and text views of an OilLevelViewHolder from its inflated layout,
 * failing if either id is missing or the view has the wrong type. unbind clears both holder fields
 * and nulls target first, so calling it a second time throws instead of clearing again.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class OilLevelDashboardViewHolder$OilLevelViewHolder_ViewBinding implements Unbinder {
    private OilLevelDashboardViewHolder.OilLevelViewHolder target;

    public OilLevelDashboardViewHolder$OilLevelViewHolder_ViewBinding(OilLevelDashboardViewHolder.OilLevelViewHolder target, View source) {
        this.target = target;
        // The description strings only feed the error message raised when a view is missing or
        // cannot be cast.
        target.oilLevel = Utils.findRequiredViewAsType(source, R.id.oilLevelStatusImage, "field 'oilLevel'", ImageView.class);
        target.oilLevelText = Utils.findRequiredViewAsType(source, R.id.oilLevelText, "field 'oilLevelText'", TextView.class);
    }

    @Override
    public final void unbind() {
        OilLevelDashboardViewHolder.OilLevelViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.oilLevel = null;
        target.oilLevelText = null;
    }
}
