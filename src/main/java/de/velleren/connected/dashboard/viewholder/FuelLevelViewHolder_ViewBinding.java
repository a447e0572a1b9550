/*
 * Fills the fuel text and status icon fields of a FuelLevelViewHolder from its layout, failing if
 * either id is missing or of the wrong type, and nulls them on unbind.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

/**
 * Binds views to {@link FuelLevelViewHolder} components.
 */
public final class FuelLevelViewHolder_ViewBinding implements Unbinder {
	private FuelLevelViewHolder target;

	public FuelLevelViewHolder_ViewBinding(final FuelLevelViewHolder target, final View source) {
		this.target = target;
		target.dashboardFuelLevel = Utils.findRequiredViewAsType(source, R.id.dashboardFuelLevelContent, "field 'dashboardFuelLevel'", TextView.class);
		target.fuelLevelStatus = Utils.findRequiredViewAsType(source, R.id.dashboardFuelLevelStatus, "field 'fuelLevelStatus'", ImageView.class);
	}

	@Override
	public final void unbind() {
		FuelLevelViewHolder target = this.target;
		// Unbinding twice throws, because the first call drops the target reference.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.dashboardFuelLevel = null;
			target.fuelLevelStatus = null;
		}
	}
}
