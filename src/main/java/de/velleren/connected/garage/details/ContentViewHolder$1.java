package de.velleren.connected.garage.details;

import android.view.ViewTreeObserver;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

/**
 * Defers bindImage until the image view is about to draw, when its size is known.
 */
class ContentViewHolder$1 implements ViewTreeObserver.OnPreDrawListener {
	private ContentViewHolder holder;
	private ConnectedVehicle vehicle;

	ContentViewHolder$1(ContentViewHolder holder, ConnectedVehicle vehicle) {
		this.holder = holder;
		this.vehicle = vehicle;
	}

	@Override
	public boolean onPreDraw() {
		// Removed first so the load runs only once; returning false cancels this draw pass.
		holder.carDetailsImage.getViewTreeObserver().removeOnPreDrawListener(this);
		holder.bindImage(vehicle);
		return false;
	}
}
