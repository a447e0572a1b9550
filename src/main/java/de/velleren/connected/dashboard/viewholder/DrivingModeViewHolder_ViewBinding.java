/*
 * Finds the three views of a DrivingModeViewHolder by id and stores them in its fields, then
 * clears them again on unbind, after which a second unbind fails.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

/**
 * Binds views to {@link DrivingModeViewHolder} components.
 */
public final class DrivingModeViewHolder_ViewBinding implements Unbinder {
	private DrivingModeViewHolder target;

	public DrivingModeViewHolder_ViewBinding(final DrivingModeViewHolder target, final View source) {
		this.target = target;
		// Each lookup throws if the id is missing from the layout or the view has the wrong type;
		// the quoted text names the field in that error.
		target.cancelTrip = Utils.findRequiredViewAsType(source, R.id.cancelTrip, "field 'cancelTrip'", TextView.class);
		target.backToDriving = Utils.findRequiredViewAsType(source, R.id.backToDrivingLayout, "field 'backToDriving'", LinearLayout.class);
		target.drivingModeSeparator = Utils.findRequiredView(source, R.id.drivingModeSeparator, "field 'drivingModeSeparator'");
	}

	@Override
	public final void unbind() {
		DrivingModeViewHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.cancelTrip = null;
			target.backToDriving = null;
			target.drivingModeSeparator = null;
		}
	}
}
