/*
 * Shows the firmware-update card with the available version. The user can dismiss it, which
 * disables the item and publishes it on its update stream, or open firmware settings. The item is
 * kept in a field because the click handlers, wired by the _ViewBinding class, run after bind.
 */
package de.velleren.connected.dashboard.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;
import de.velleren.connected.firmwaresettings.FirmwareSettingsActivity;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * FirmwareViewHolder, to create view from firmware {@link BaseDashboardViewHolder}
 */
public final class FirmwareUpdateViewHolder extends BaseDashboardViewHolder {

	@BindView(R.id.firmwareAvailableDescription)
	TextView firmwareAvailableDescription;

	private FirmwareItem item;

	public FirmwareUpdateViewHolder(final View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public final void bind(final DashboardItem item) {
		this.item = (FirmwareItem) item;
		// The version is inserted into the localized template with String.format, which uses the
		// default locale.
		firmwareAvailableDescription.setText(String.format(itemView.getResources().getString(R.string.firmware_update_available_dashboard_desc),
				this.item.version));
	}

	@OnClick
	final void onFirmwareAvailableCloseClick() {
		// The item is disabled before it is emitted, so subscribers receive it already disabled.
		item.enabled = false;
		item.updateStream.onNext(item);

	}

	@OnClick
	final void onRedirectToFirmwareUpdateClick() {
		// Requires the item view's context to be an Activity; the cast fails otherwise.
		ActivityCompat.startActivity((Activity) itemView.getContext(), new Intent(itemView.getContext(), FirmwareSettingsActivity.class),
				TransitionAnimation.slideOptions(itemView.getContext()).toBundle());
	}

}
