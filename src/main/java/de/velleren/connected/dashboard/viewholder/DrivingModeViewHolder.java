/*
 * Binds the driving-mode dashboard card. It wires a "back to driving" row that opens a live
 * screen, and a cancel-trip control that asks for confirmation before stopping the running trip.
 * It then decides which rows are visible. The click listeners read providers from the bound
 * DrivingModeItem, while the visibility step uses the providers given to the constructor. Since
 * the views are bound once, bind may run many times on the same views as the list recycles them.
 */
package de.velleren.connected.dashboard.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.tools.HasDongle;

import de.velleren.connected.R;
import de.velleren.connected.livedashboard.LiveHealthCheckActivity;
import de.velleren.connected.livedashboard.LivedashboardActivity;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * The ViewHolder to define functionality of Driving Mode item.
 */
public final class DrivingModeViewHolder extends BaseDashboardViewHolder {

	@BindView(R.id.cancelTrip)
	TextView cancelTrip;

	@BindView(R.id.backToDrivingLayout)
	LinearLayout backToDriving;

	@BindView(R.id.drivingModeSeparator)
	View drivingModeSeparator;

	private final AccountProvider accountProvider;

	private final GarageProvider connectedVehicleProvider;

	public DrivingModeViewHolder(final View itemView, AccountProvider accountProvider,
								 GarageProvider connectedVehicleProvider) {
		super(itemView);
		// ButterKnife.bind runs the matching _ViewBinding class, which fills the three view
		// fields; it must run before bind touches them.
		ButterKnife.bind(this, itemView);
		this.accountProvider = accountProvider;
		this.connectedVehicleProvider = connectedVehicleProvider;
	}

	@Override
	public final void bind(final DashboardItem item) {
		// Throws ClassCastException if the adapter hands this holder any other item type.
		final DrivingModeItem drivingItem = (DrivingModeItem) item;
		// Each bind replaces the previous listener, so the anonymous class always acts on the item
		// bound last.
		backToDriving.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {

						// Live view permission comes first: with it the live dashboard opens.
						// Without it the health check opens only if the garage vehicle has a
						// dongle; otherwise the tap does nothing.
						if (drivingItem.accountProvider.getCurrentUserQuick().getLifeviewConfiguration()
								.isAllowed()) {
							ActivityCompat.startActivity(view.getContext(),
									new Intent(view.getContext(), LivedashboardActivity.class), TransitionAnimation.noAnimationOptions(view.getContext()).toBundle());
						} else {
							if (HasDongle.check(drivingItem.garageProvider.getGarageVehicleSimple())) {
								ActivityCompat.startActivity(view.getContext(),
										new Intent(view.getContext(), LiveHealthCheckActivity.class), TransitionAnimation.noAnimationOptions(view.getContext()).toBundle());
							}
						}
					}
				});

		cancelTrip.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						Context context = view.getContext();
						(new AlertDialog.Builder(context)).setMessage(context.getString(R.string.stop_trip_message))
								.setPositiveButton(context.getString(R.string.stop_trip_button),
										new DialogInterface.OnClickListener() {
											@Override
											public final void onClick(final DialogInterface dialog, final int which) {
												// Uses whatever trip mode the provider reports when
												// the user confirms, not the mode at bind time.
												drivingItem.tripProvider.stopTrip(drivingItem.tripProvider.getCurrentTripMode());
											}
										})
								.setNegativeButton(context.getString(R.string.dialog_cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public final void onClick(final DialogInterface dialog,
																	  final int which) {
												dialog.dismiss();
											}
										}).show();
					}
				});

		// Without a dongle and without live view permission, the row and separator are hidden and
		// the method returns early. In every other case the separator is shown, and the row is set
		// visible only in the no-dongle branch.
		if (!HasDongle.check(connectedVehicleProvider.getGarageVehicleSimple())) {
			if (!accountProvider.getCurrentUserQuick().getLifeviewConfiguration().isAllowed()) {

				backToDriving.setVisibility(View.GONE);
				drivingModeSeparator.setVisibility(View.GONE);
				return;
			} else {
				backToDriving.setVisibility(View.VISIBLE);
			}
		}
		drivingModeSeparator.setVisibility(View.VISIBLE);
	}

}
