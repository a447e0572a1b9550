/*
 * Binds a dashboard card that shows the latest trip's end date and time, end mileage, duration and
 * distance, and lets the user correct that end mileage by hand. bind loads the preceding trip's
 * end mileage into tripBeforeMileage and the vehicle's latest mileage into latestMileage;
 * editOkClick checks the entered value against these two bounds, then writes it to the trip and
 * saves it through the TriplogProvider. While the input has focus, a DashboardShowMileageCommand
 * carrying the allowed range goes to the item's event stream, and losing focus or recycling sends
 * the hiding command. Other clicks open the trip details screen or dismiss the card.
 */
package de.velleren.connected.dashboard.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.CheckDashboardItems;
import de.velleren.connected.dashboard.commands.DashboardShowMileageCommand;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.TripDetailsActivity;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class LastTripViewHolder extends BaseDashboardViewHolder {
	@BindView(R.id.dashboardLastTripDate) TextView lastTripDate;
	@BindView(R.id.dashboardLastTripMileage) TextView lastTripMileage;
	@BindView(R.id.dashboardLastTripMileageEditText)	EditText lastTripMileageEditText;
	@BindView(R.id.dashboardLastTripMileageOk)	ImageView lastTripMileageOk;
	@BindView(R.id.dashboardLastTripDuration) TextView lastTripDuration;
	@BindView(R.id.dashboardLastTripDistance) TextView lastTripDistance;
	@BindView(R.id.dashboardLastTripMileageEdit) ImageView dashboardLastTripMileageEdit;
	
	Trip trip;
	LastTripItem item;
	final String tenant;
	private final TriplogProvider triplogProvider;
	/**
	 * End mileage of the trip before this one, in meters; stays 0.0 when there is none, so the
	 * lower bound then only excludes values at or near zero.
	 */
	double tripBeforeMileage = 0.0;
	final MileageProvider mileageProvider;
	/**
	 * Upper bound for manual input; bind first sets it to the trip's own end mileage, then
	 * replaces it with the provider's latest value.
	 */
	Mileage latestMileage;
	
	public LastTripViewHolder(View itemView, TriplogProvider triplogProvider, 
			MileageProvider mileageProvider, String tenant) {
		super(itemView);
		this.triplogProvider = triplogProvider;
		this.mileageProvider = mileageProvider;
		this.tenant = tenant;
		ButterKnife.bind(this, itemView);
	}
	
	@Override
	public final void bind(DashboardItem item) {
		// A disabled item, for example one dismissed by setLastTripCloseClick, keeps its views as
		// they are and starts no queries.
		if (!item.enabled) {
			return;
		}
		final Context context = lastTripDate.getContext();
		this.item = (LastTripItem) item;
		trip = this.item.trip;
		Calendar tripStart = Calendar.getInstance();
		tripStart
				.setTimeInMillis(trip.getStartAddress().getTimestamp().getMilliseconds());
		// The end mileage of the preceding trip is the lower bound for manual mileage input
		triplogProvider.getTripBeforeFirstTripFromDay(trip.getVehicleId(),
				tripStart.get(Calendar.YEAR), tripStart.get(Calendar.MONTH),
				tripStart.get(Calendar.DAY_OF_MONTH))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(SafeObserver.d(
						"Error while getting trip before first trip " 
				+ "from provided day for current vehicle.",
						trip -> {
							// The lambda's trip is the preceding trip returned by the provider,
							// not the field.
							if (trip != null) {
								tripBeforeMileage = trip.getEndAddress().getMileage(DistanceValue.Unit.METER);
							} else {
								tripBeforeMileage = 0.0;
							}
						}));

		// The shown date and time come from the end address, formatted as "date | time".
		final Date lastTripDateValue = new Date(trip.getEndAddress().getTimestamp()
				.getMilliseconds());
		lastTripDate.setText(String.format("%s | %s", 
				DateTools.longDate.format(lastTripDateValue), DateTools.formatTime(lastTripDateValue, context)));

		CheckDashboardItems.showLastTripMileage(lastTripMileage, context,
				trip.getEndAddress().getMileage(DistanceValue.Unit.METER) / 1000.0);
		CheckDashboardItems.showLastTripDuration(lastTripDuration,context, trip.getTripTime());
		CheckDashboardItems.showLastTripDistance(lastTripDistance, context, 
				trip.getDistance().getValue(DistanceValue.Unit.KILOMETER), tenant);
		
		// Prefills the field with the end mileage in kilometers, passed through formatConverted
		// and rounded to a whole number, then puts the cursor at the end.
		lastTripMileageEditText.setText(Long.toString(Math.round(StringTools.parseDoubleValue(
				StringTools.formatConverted(
						trip.getEndAddress().getMileage(DistanceValue.Unit.KILOMETER), Unit.DISTANCE)))));
		lastTripMileageEditText.setSelection(lastTripMileageEditText.length());
		Observable<Mileage> mileage = mileageProvider.getLatestMileage(trip.getVehicleId())
				.filter(latest -> latest != null);
		Mileage endAddrMileage = trip.getEndAddress().getMileage();
		// startWith emits the end address mileage first, so latestMileage is already set before
		// the provider answers; only the first non-null latest value follows and overwrites it.
		mileage.take(1)
				.startWith(endAddrMileage)
				.subscribe(SafeObserver.d(
								"getMileage error",value -> latestMileage = value));

		lastTripMileageEditText.addTextChangedListener(new SimpleTextWatcher() {
			// Limits the input to 8 digits and drops a leading zero
			@Override public void afterTextChanged(Editable s) {
				if (! s.toString().equals("")) {

					// Whitespace is stripped before the length check, so spaces do not count
					// toward the 8-digit limit.
					String input = s.toString().replaceAll("\\s", "");

					if (input.length() > 8) {
						// Removes the last typed character. setText runs this watcher again, so
						// repeated trimming continues until the text fits.
						lastTripMileageEditText.setText(s.delete(s.length() - 1, s.length()));
						Selection.setSelection(lastTripMileageEditText.getText(), lastTripMileageEditText.getText().length());
					} else if (s.length() > 1) {
						if (s.toString().startsWith("0")) {
							// Because setText reruns the watcher, "00123" becomes "0123" and then
							// "123"; a lone "0" is kept since the length must exceed 1.
							lastTripMileageEditText.setText(s.delete(0, 1));
							Selection.setSelection(lastTripMileageEditText.getText(), lastTripMileageEditText.getText().length());
						}
					}
				}
			}
		});
	}
	
	@OnClick final void editOkClick(View v) {
		final double latestMileageValue = this.latestMileage.getMileage(DistanceValue.Unit.METER);
		final String input = lastTripMileageEditText.getText().toString();
		// The input is taken as kilometers and scaled to meters; if "12346" parses as 12346,
		// valueInput is 12346000.
		double valueInput = StringTools.parseValueWithUnit(input.replaceAll("\\s", ""), Unit.DISTANCE) * 1000.0;
		final Context context = v.getContext();
		// The entered mileage must not exceed the latest known mileage
		if (TextUtils.isEmpty(input) || valueInput > latestMileageValue + 0.49) {
			lastTripMileageEditText.setText(String.valueOf((int) Math.floor(latestMileageValue / 1000)));
			lastTripMileageEditText.setSelection(lastTripMileageEditText.getText().length());

			Toast.makeText(
					context,
					String.format(context.getString(R.string.last_trip_mileage_lower_error),
							StringTools.formatWithUnitAndFormat(
									this.latestMileage.getMileage(DistanceValue.Unit.KILOMETER),
									Unit.DISTANCE_SHORT, Format.ROUND)), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// ...and must be above the end mileage of the preceding trip
		if (valueInput <= tripBeforeMileage + 0.49) {
			lastTripMileageEditText.setText(Long.toString(Math.round(tripBeforeMileage / 1000)));
			lastTripMileageEditText.setSelection(lastTripMileageEditText.getText().length());

			Toast.makeText(
					context,
					String.format(
							context.getString(R.string.last_trip_mileage_greater_error),
							StringTools.formatWithUnitAndFormat(
									Math.round(tripBeforeMileage / 1000), Unit.DISTANCE_SHORT,
									Format.ROUND)), Toast.LENGTH_SHORT).show();

			return;
		}

		// If the start mileage is at or above the new end mileage, the start is set to the same
		// manual value so that start never exceeds end.
		if (this.trip.getStartAddress().getMileage(DistanceValue.Unit.METER) >=
				StringTools.parseValueWithUnit(input, Unit.DISTANCE) * 1000.0) {
			this.trip.getStartAddress().setMileage(
					valueInput,
					DistanceValue.Unit.METER,
					Mileage.Type.MANUAL);
		}

		this.trip.getEndAddress().setMileage(
				valueInput,
				DistanceValue.Unit.METER,
				com.bosch.CDLSDK.model.mileage.Mileage.Type.MANUAL);
		// Only after the update succeeds is the input closed and are the shown mileage and
		// distance redrawn from the modified trip; on failure a long toast shows the error message
		// and the field stays open.
		this.triplogProvider.updateTrip(this.trip)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						SafeObserver.d("update fail", success -> {
							lastTripMileageEditText.setVisibility(View.GONE);
							lastTripMileageOk.setVisibility(View.GONE);
							long mileageKM = Math.round(StringTools.parseDoubleValue(
									StringTools.formatConverted(this.trip.getEndAddress()
											.getMileage(DistanceValue.Unit.KILOMETER),
											Unit.DISTANCE)));
							lastTripMileageEditText.setText(Long.toString(mileageKM));
							lastTripMileageEditText.setSelection(lastTripMileageEditText.length());
							CheckDashboardItems.showLastTripMileage(lastTripMileage, context,
									this.trip.getEndAddress().getMileage(DistanceValue.Unit.METER) / 1000.0);
							CheckDashboardItems.showLastTripDistance(lastTripDistance, context,
									this.trip.getDistance().getValue(DistanceValue.Unit.KILOMETER),
									this.tenant);
						}, error -> Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()));
	}

	@OnClick final void editMileageClick() {
		// Toggles the input and its confirm button together, so both are always in the same
		// visibility state.
		if (lastTripMileageEditText.getVisibility() == View.VISIBLE) {
			lastTripMileageEditText.setVisibility(View.GONE);
			lastTripMileageOk.setVisibility(View.GONE);
		} else {
			lastTripMileageEditText.setVisibility(View.VISIBLE);
			lastTripMileageOk.setVisibility(View.VISIBLE);
			// Posted so that focus and the soft keyboard are requested after the visibility change
			// has been handled by the view.
			lastTripMileageEditText.post(() -> {
				lastTripMileageEditText.requestFocus();
				InputMethodManager imm =
						(InputMethodManager) lastTripMileageEditText.getContext()
								.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(lastTripMileageEditText, 0);
			});
		}
	}

	@OnFocusChange final void onFocusChangeEditText(View view, boolean hasFocus) {
		if (hasFocus) {
			// Shows the allowed mileage range while the input is visible
			Single<MileageRange> mileageRange = mileageProvider.getLatestMileage(
					trip.getVehicleId())
					.take(1)
					.single()
					.toSingle()
					.flatMap(mileage -> {
						if (mileage != null) {
							this.latestMileage = mileage;
						}
						// The day's mileage list is requested, but the map below builds the range
						// from tripBeforeMileage and latestMileage alone.
						return mileageProvider.getMileageAvailableForOneDay(
								trip.getVehicleId(), trip.getStartAddress().getTimestamp());
					}).map(mileages -> {

						double start = tripBeforeMileage;

						// The range spans the same bounds that editOkClick enforces: above
						// tripBeforeMileage + 0.49 and up to latestMileage, in meters.
						return new MileageRange(start+0.49, this.latestMileage.getMileage(
								DistanceValue.Unit.METER), DistanceValue.Unit.METER);
					});
			mileageRange.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
					SafeObserver.e(
							"TriplogAddMissingTripNoCarDataActivity mileage", mileage -> {
								// The result arrives later, so the command is sent only if the
								// input is still open at that point.
								if (lastTripMileageEditText != null && lastTripMileageEditText.getVisibility() == View.VISIBLE) {
									DashboardShowMileageCommand command = new DashboardShowMileageCommand(true, mileage);
									if (item.eventStream != null) {
										item.eventStream.onNext(command);
									}
								}
							}));
		} else {
			// A NullPointerException here, for example when item is not set, is logged instead of
			// thrown, so the keyboard is still hidden below.
			try {
				DashboardShowMileageCommand command = new DashboardShowMileageCommand(false, null);
				if (item.eventStream != null) {
					item.eventStream.onNext(command);
				}
			} catch (NullPointerException e) {
				Timber.e(e, "View is being torn down? Do we need to send this" + " command?");
			}

			InputMethodManager imm =
					(InputMethodManager) itemView.getContext()
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@OnClick final void detailsButtonClick() {
		// The item view's context is cast to Activity, so this card must be shown inside an
		// Activity for the transition and the launch to work.
		Bundle animRobust =
		    TransitionAnimation.fadeTransitionBundle((Activity) itemView.getContext());		
		Intent intent = new Intent(itemView.getContext(), TripDetailsActivity.class);
		// TripDetailsActivity receives the trip's user UUID and vehicle id under these keys and is
		// started with request code 0.
		intent.putExtra("key_trip_uuid", trip.getUserTripUUID());
		intent.putExtra("key_car_id", trip.getVehicleId());
		ActivityCompat.startActivityForResult((Activity) itemView.getContext(), intent, 0, 
				animRobust);
	}
	
	@OnClick final void  setLastTripCloseClick() {
		// The trip goes on the provider's ignored list, and the disabled item is pushed through
		// updateStream so the dashboard can refresh it; a later bind of this item then returns
		// early.
		triplogProvider.addTripToIgnoredList(trip);
		item.enabled = false;
		item.updateStream.onNext(item);
	}

	@Override
	public final void recycle() {
		// Closes an open mileage input when the view is recycled, sends the hiding command and
		// dismisses the keyboard, so no input state carries over to the next bound item.
		if (lastTripMileageEditText.getVisibility() == View.VISIBLE) {
			lastTripMileageEditText.setVisibility(View.GONE);
			lastTripMileageOk.setVisibility(View.GONE);

			DashboardShowMileageCommand command = new DashboardShowMileageCommand(false, null);
			if (item.eventStream != null) {
				item.eventStream.onNext(command);
			}

			InputMethodManager imm =
					(InputMethodManager) lastTripMileageEditText.getContext()
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(lastTripMileageEditText.getWindowToken(), 0);
		}
	}
}
