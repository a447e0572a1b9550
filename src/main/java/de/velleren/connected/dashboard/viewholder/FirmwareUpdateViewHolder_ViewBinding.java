/*
 * Connects a FirmwareUpdateViewHolder to its layout. It fills the description field and routes
 * taps on the close and redirect views to the holder's two click methods. The clicked views are
 * kept in fields so unbind can remove their listeners, which hold the holder and would otherwise
 * keep calling it after its bindings were cleared.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

/**
 * Binds views to {@link FirmwareUpdateViewHolder}.
 */
public final class FirmwareUpdateViewHolder_ViewBinding implements Unbinder {
	private FirmwareUpdateViewHolder target;

	private View closeButton;

	private View redirectButton;

	public FirmwareUpdateViewHolder_ViewBinding(final FirmwareUpdateViewHolder target, final View source) {
		this.target = target;
		target.firmwareAvailableDescription = Utils.findRequiredViewAsType(source, R.id.firmwareAvailableDescription, "field 'firmwareAvailableDescription'",
				TextView.class);

		View view = Utils.findRequiredView(source, R.id.dashboardFirmwareUpdateAvailableClose, "method 'onFirmwareAvailableCloseClick'");
		closeButton = view;
		// ButterKnife's DebouncingOnClickListener swallows rapid repeated taps, so a quick double
		// tap runs the handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View clicked) {
				target.onFirmwareAvailableCloseClick();
			}
		});

		view = Utils.findRequiredView(source, R.id.redirectToFirmwareUpdateButton, "method 'onRedirectToFirmwareUpdateClick'");
		redirectButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View clicked) {
				target.onRedirectToFirmwareUpdateClick();
			}
		});
	}

	@Override
	public final void unbind() {
		FirmwareUpdateViewHolder target = this.target;
		// A second unbind throws, because the view and listener fields were already cleared by the
		// first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.firmwareAvailableDescription = null;
			closeButton.setOnClickListener(null);
			closeButton = null;
			redirectButton.setOnClickListener(null);
			redirectButton = null;

		}
	}
}
