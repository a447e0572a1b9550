/*
 * Renders one trip row in the trip log list and handles its swipe panels, occasion choice and
 * deletion. bind fills the row from a TriplogTileTrip. It resolves missing start and end addresses
 * through the map provider, caches them back onto the trip through the triplog provider, and then
 * picks which timeline lines to show from the neighbouring list items. setSwipeDirection is the
 * one place that switches between the occasion panel, the options panel and the collapsed state,
 * and it also decides what a tap on the row does. Occasion changes and deletions are only acted on
 * while the row is expanded, and both end by animating the content back and having the adapter
 * reload.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;
import com.bosch.CDLSDK.model.triplog.TriplogTileTrip;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.TripDetailsActivity;
import de.velleren.connected.triplog.TriplogProgressCircle;
import de.velleren.connected.triplog.overview.StickyRecyclerHeadersAdapter;
import de.velleren.connected.triplog.overview.TripColor;
import de.velleren.connected.triplog.overview.TripViewHolderSwipeListener;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.util.Arrays;
import java.util.Date;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A holder is created once and then bound repeatedly to different trips as the list recycles it,
 * so per-trip state lives in tile, hasDongle and the item view's tag, which each bind call
 * rewrites.
 */
public class TripViewHolder extends BaseTriplogViewHolder {
	/**
	 * The view fields are filled by ButterKnife.bind in the constructor; the nullable marking lets
	 * binding skip ids absent from a layout, but bind dereferences them without checks, so the
	 * trip layout has to provide each one.
	 */
	@Nullable
	@BindView(R.id.startTimeTextView)
	TextView startTimeTextView;
	@Nullable
	@BindView(R.id.endTimeTextView)
	TextView endTimeTextView;
	@Nullable
	@BindView(R.id.startAddressTextView)
	TextView startAddressTextView;
	@Nullable
	@BindView(R.id.endAddressTextView)
	TextView endAddressTextView;
	@Nullable
	@BindView(R.id.agreggatedCostTextView)
	TextView agreggatedCostTextView;
	@Nullable
	@BindView(R.id.tripTimeTextView)
	TextView tripTimeTextView;
	@Nullable
	@BindView(R.id.dotBottom)
	ImageView dotBottom;
	@Nullable
	@BindView(R.id.dotTop)
	ImageView dotTop;
	@Nullable
	@BindView(R.id.lineMiddle)
	FrameLayout lineMiddle;
	@Nullable
	@BindView(R.id.lineColored)
	FrameLayout lineColored;
	@Nullable
	@BindView(R.id.lineTop)
	FrameLayout lineTop;
	@Nullable
	@BindView(R.id.lineBottom)
	FrameLayout lineBottom;

	@Nullable
	@BindView(R.id.additionalLineBottom)
	FrameLayout additionalLineBottom;

	@Nullable
	@BindView(R.id.workRadioButton)
	RadioButton workRadioButton;
	@Nullable
	@BindView(R.id.businessRadioButton)
	RadioButton businessRadioButton;
	@Nullable
	@BindView(R.id.privateRadioButton)
	RadioButton privateRadioButton;

	@Nullable
	@BindView(R.id.radioGroupRoot)
	View radioGroupRoot;

	@Nullable
	@BindView(R.id.topShadow)
	ImageView topShadow;

	@Nullable
	@BindView(R.id.progressCircle)
	TriplogProgressCircle progressCircle;

	@Nullable
	@BindView(R.id.rootItem)
	View rootItem;

	@Nullable
	@BindView(R.id.tripContent)
	FrameLayout tripContent;
	@Nullable
	@BindView(R.id.mileageTextView)
	TextView mileageTextView;

	@Nullable
	@BindView(R.id.occasionLayout)
	FrameLayout occasionLayout;
	@Nullable
	@BindView(R.id.optionsLayout)
	FrameLayout optionsLayout;
	/**
	 * Current trip tile, replaced by bind; the click listeners and animation callbacks read it
	 * when they run, so they act on whatever trip is bound at that moment.
	 */
	public TriplogTileTrip tile = null;
	/**
	 * Last state applied by setSwipeDirection; it starts null so the first bind always runs the
	 * NOT_EXPANDED setup instead of hitting the early return.
	 */
	public SwipeDirection swipeDirection = null;
	final TriplogProvider triplogProvider;
	private final MapProvider mapProvider;
	/**
	 * Told when this row expands and when it collapses.
	 */
	private final TripViewHolderSwipeListener tileExpansionListener;

	@Nullable
	private Subscription saveSubscription;
	@Nullable
	private Subscription deleteSubscription;

	String vehicleId;
	boolean hasDongle;

	/**
	 * Set once a confirmed deletion has gone through; the next finished collapse animation reloads
	 * the adapter and clears it again.
	 */
	boolean pendingDelete;

	public TripViewHolder(TriplogOverviewAdapter adapter, View itemView,
						  TriplogProvider triplogProvider, MapProvider mapProvider,
						  TripViewHolderSwipeListener tileExpansionListener, String vehicleId) {
		super(adapter, itemView);
		this.triplogProvider = triplogProvider;
		this.mapProvider = mapProvider;
		this.tileExpansionListener = tileExpansionListener;
		// Binding has to happen before any view field is used, otherwise bind fails on the first
		// text view it touches.
		ButterKnife.bind(this, itemView);
		this.vehicleId = vehicleId;
	}


	@Override
	public final void bind(TriplogTile triplogTile, boolean hasDongle) {
		this.hasDongle = hasDongle;
		tile = (TriplogTileTrip) triplogTile;
		// setStartAddress and setEndAddress compare against this trip UUID tag when an
		// asynchronous lookup finishes, so a result that arrives after the view was rebound to
		// another trip is dropped.
		itemView.setTag(tile.getTrip().getUserTripUUID());

		// Rows always come back collapsed on bind, matching the NOT_EXPANDED state applied at the
		// end of this method.
		tile.setExpanded(false);
		String startLocationName = tile.getTrip().getStartAddress().getLocationName();

		// The start label is chosen in order: a stored location name, then a cached address, then
		// a reverse geocode of the GPS point. The no-GPS text is shown when there is no point, no
		// network or no usable result.
		if (!TextUtils.isEmpty(startLocationName)) {
			startAddressTextView.setText(startLocationName);
		}  else if (!TextUtils.isEmpty(tile.getTrip().getStartAddress().getAddress())) {
			setStartAddress(tile.getTrip().getStartAddress().getAddress(), tile.getTrip().getUserTripUUID());
		} else {
			Trip trip = tile.getTrip();
			if (trip.getStartAddress() != null && trip.getStartAddress().getLocation() != null) {
				if (Utils.isNetworkAvailable(itemView.getContext())) {
					Gps locationTrip = trip.getStartAddress().getLocation();
					// The lookup runs on the io scheduler and its result is handled on the main
					// thread, because the handler touches views.
					Observable<String[]> locationInfo = mapProvider.getAddress(new LatLng(locationTrip.getLatitude(), locationTrip.getLongitude()));
					locationInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(SafeObserver.d("setStartLocationTitle", o -> {
								String[] locationData = (String[]) o;
								if (locationData != null && locationData.length >= 2) {
									// cache location address
									String address = locationData[0] + "\n" + locationData[1];
									Timber.d("Address for start trip: %s", address);
									if (!address.equals(trip.getStartAddress().getAddress())) {
										trip.getStartAddress().setAddress(address);
									}
									// After a successful lookup the trip is saved even when the
									// address was already equal, whereas the end path below saves
									// only on change.
									saveTrip(trip);
									setStartAddress(address, trip.getUserTripUUID());
								} else {
									setStartAddress(null, trip.getUserTripUUID());
									String arrayStr = locationData == null ? "null" : Arrays.toString(locationData);
									Timber.d("Array with lat and long for start trip address null or not complete! %s", arrayStr);
								}
							}, throwable -> setStartAddress(null, trip.getUserTripUUID())));
				} else {
					setStartAddress(null, trip.getUserTripUUID());
				}
			} else {
				setStartAddress(null, trip.getUserTripUUID());
			}
		}

		// Same fallback order as the start address, using the trip's end point.
		String endLocationName = tile.getTrip().getEndAddress().getLocationName();

		if (!TextUtils.isEmpty(endLocationName)) {
			endAddressTextView.setText(endLocationName);
		} else if (!TextUtils.isEmpty(tile.getTrip().getEndAddress().getAddress())) {
			setEndAddress(tile.getTrip().getEndAddress().getAddress(), tile.getTrip().getUserTripUUID());
		} else {
			Trip trip = tile.getTrip();
			if (trip.getEndAddress() != null && trip.getEndAddress().getLocation() != null) {
				if (Utils.isNetworkAvailable(itemView.getContext())) {
					Gps locationTrip = trip.getEndAddress().getLocation();
					Observable<String[]> locationInfo = mapProvider.getAddress(new LatLng(locationTrip.getLatitude(), locationTrip.getLongitude()));
					locationInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(SafeObserver.d("setEndLocationTitle", o -> {
								String[] locationData = (String[]) o;
								if (locationData != null && locationData.length >= 2) {
									// cache location address
									String address = locationData[0] + "\n" + locationData[1];
									Timber.d("Address for end trip: %s", address);
									if (!address.equals(trip.getEndAddress().getAddress())) {
										trip.getEndAddress().setAddress(address);
										saveTrip(trip);
									}
									setEndAddress(address, trip.getUserTripUUID());
								} else {
									setEndAddress(null, trip.getUserTripUUID());
									String arrayStr = locationData == null ? "null" : Arrays.toString(locationData);
									Timber.d("Array with lat and long for end trip address null or not complete! strings: %s",
											arrayStr);
								}
							}, throwable -> setEndAddress(null, trip.getUserTripUUID())));
				} else {
					setEndAddress(null, trip.getUserTripUUID());
				}
			} else {
				setEndAddress(null, trip.getUserTripUUID());
			}
		}
		// Clock times come from the trip timestamps with the meridiem lowered, e.g. "9:05 PM"
		// shows as "9:05 pm".
		startTimeTextView.setText(DateTools.timeFormat.format(new Date(tile.getTrip().getStartAddress().getTimestamp().getMilliseconds()))
				.replace("AM", "am").replace("PM", "pm"));

		endTimeTextView.setText(DateTools.timeFormat.format(new Date(tile.getTrip().getEndAddress().getTimestamp().getMilliseconds()))
				.replace("AM", "am").replace("PM", "pm"));
		// Distance is read in kilometres and handed to StringTools, which formats it for the
		// distance unit in short form.
		mileageTextView.setText(StringTools.formatConvertedWithUnitAndFormat(tile.getTrip().getDistance().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.SHORT));
		tripTimeTextView.setText(LiveFormatter.formatElapsed(tile.getTrip().getTripTime().getMilliseconds(), itemView.getContext()).toString());
		// Costs at or below 0.01 leave the field blank; e.g. 0.01 shows nothing, while 0.02 is
		// formatted with the tenant's locale data from the account provider.
		if (tile.getTrip().getAggregatedCosts() != null && tile.getTrip().getAggregatedCosts().getValue() > 0.01) {
			// The cast assumes this holder is only created for a TriplogOverviewAdapter.
			TriplogOverviewAdapter triplogAdapter = (TriplogOverviewAdapter) adapter;
			agreggatedCostTextView.setText(StringTools.formatWithOptions(tile.getTrip().getAggregatedCosts().getValue(), Format.DEFAULT,
					false, triplogAdapter.accountProvider.getTenantConfiguration().localeData));
		} else {
			agreggatedCostTextView.setText("");
		}
		// The trip's driving index sets the progress ring.
		progressCircle.setProgress(tile.getTrip().getDrivingIndex());

		// Every timeline element is reset to its default first, because a recycled view keeps
		// whatever the previous trip's neighbours set.
		additionalLineBottom.setVisibility(View.VISIBLE);
		lineTop.setVisibility(View.VISIBLE);
		lineBottom.setVisibility(View.VISIBLE);
		topShadow.setVisibility(View.GONE);

		// Neighbour checks use the layout position, so the row's place among day, month and refuel
		// tiles decides which connecting lines are drawn.
		StickyRecyclerHeadersAdapter listAdapter = adapter;

		// first in a day
		if (listAdapter.getItem(getLayoutPosition() - 1) instanceof TriplogTileDay) {
			lineTop.setVisibility(View.GONE);
			topShadow.setVisibility(View.VISIBLE);
		}

		// adjust the lines below depending on the type of the next item
		if (getLayoutPosition() + 1 < listAdapter.getItemCount()) {
			if (listAdapter.getItem(getLayoutPosition() + 1) instanceof TriplogTileRefuel) {
				// next is a refuel item, so hide the additional line
				additionalLineBottom.setVisibility(View.GONE);
			}

			if (listAdapter.getItem(getLayoutPosition() + 1) instanceof TriplogTileDay) {
				// if next is a day header then hide bottom line
				lineBottom.setVisibility(View.GONE);
				// and also hide the additional line
				additionalLineBottom.setVisibility(View.GONE);
			}
			if (listAdapter.getItem(getLayoutPosition() + 1) instanceof TriplogTileMonth) {
				// if next is a month header then hide bottom line
				lineBottom.setVisibility(View.GONE);
				// and also hide the additional line
				additionalLineBottom.setVisibility(View.INVISIBLE);
			}
		}

		// The last row in the list gets no line below it, the same treatment as a row before a
		// month header.
		if (getLayoutPosition() + 1 == listAdapter.getItemCount()) {
			lineBottom.setVisibility(View.GONE);
			additionalLineBottom.setVisibility(View.INVISIBLE);
		}


		// from that point we handle colors

		updateOccasionColors();
		// trips shorter than a second show no times
		if (tile.getTrip().getTripTime().getMilliseconds() < 1000L) {
			startTimeTextView.setVisibility(View.INVISIBLE);
			endTimeTextView.setVisibility(View.INVISIBLE);
			tripTimeTextView.setVisibility(View.INVISIBLE);

		} else {
			startTimeTextView.setVisibility(View.VISIBLE);
			endTimeTextView.setVisibility(View.VISIBLE);
			tripTimeTextView.setVisibility(View.VISIBLE);
		}
		// Returns the row to the collapsed state and installs the open-details click listener. If
		// the holder is already NOT_EXPANDED the call returns early and the earlier listener
		// stays; that listener still reads the current tile.
		setSwipeDirection(SwipeDirection.NOT_EXPANDED);
	}

	/**
	 * Writes only if the item view still carries the given trip UUID; a null title shows the
	 * no-GPS text, and line breaks in a title become ", ".
	 */
	final void setStartAddress(@Nullable String startAddressTitle, String userTripUUID) {
		if (((String) itemView.getTag()).equals(userTripUUID)) {
			if (startAddressTitle != null) {
				startAddressTextView.setText(startAddressTitle.replace("\n", ", "));
			} else {
				startAddressTextView.setText((itemView.getContext().getString(R.string.triplog_details_no_gps)));
			}
		}
	}

	/**
	 * Same rule as setStartAddress, applied to the end label.
	 */
	private void setEndAddress(@Nullable String endAddressTitle, String userTripUUID) {
		if (((String) itemView.getTag()).equals(userTripUUID)) {
			if (endAddressTitle != null) {
				endAddressTextView.setText(endAddressTitle.replace("\n", ", "));
			} else {
				endAddressTextView.setText((itemView.getContext().getString(R.string.triplog_details_no_gps)));
			}
		}
	}

	/**
	 * The occasion is stored as a TripType ordinal. PRIVATE and BUSINESS get their own colour and
	 * radio button, and any other value, including unknown numbers, falls back to WAY_TO_WORK. The
	 * top dot shows the end icon and the bottom dot the start icon.
	 */
	private void updateOccasionColors() {
		TripColor tripColor = TripColor.WAY_TO_WORK;

		if (tile.getTrip().getOccasion() == TripType.PRIVATE.ordinal()) {
			tripColor = TripColor.PRIVATE;
		} else if (tile.getTrip().getOccasion() == TripType.BUSINESS.ordinal()) {
			tripColor = TripColor.BUSINESS;
		}
		lineMiddle.setBackgroundColor(itemView.getContext().getResources().getColor(tripColor.colorRes));
		lineColored.setBackgroundColor(itemView.getContext().getResources().getColor(tripColor.colorRes));
		dotTop.setImageResource(tripColor.endIconRes);
		dotBottom.setImageResource(tripColor.startIconRes);

		if (tile.getTrip().getOccasion() == TripType.PRIVATE.ordinal()) {
			privateRadioButton.setChecked(true);
		} else if (tile.getTrip().getOccasion() == TripType.BUSINESS.ordinal()) {
			businessRadioButton.setChecked(true);
		} else {
			workRadioButton.setChecked(true);
		}

	}


	/**
	 * All three radio handlers share one path, so the expanded check and the save work the same
	 * way for each occasion.
	 */
	@OnClick(R.id.workRadioButton)
	void onWorkRadioButtonClick(View view) {
		onOccasionChecked(view);
	}

	@OnClick(R.id.businessRadioButton)
	void onBusinessRadioButtonClick(View view) {
		onOccasionChecked(view);
	}

	@OnClick(R.id.privateRadioButton)
	void onPrivateRadioButtonClick(View view) {
		onOccasionChecked(view);
	}

	private void onOccasionChecked(View view) {
		boolean isExpanded = swipeDirection == SwipeDirection.EXPANDED_LEFT
				|| swipeDirection == SwipeDirection.EXPANDED_RIGHT;
		// When the row is not expanded, the click is undone by re-applying the radio state from
		// the stored occasion.
		if (!isExpanded) {
			updateOccasionColors();
			return;
		}

		boolean checked = ((RadioButton) view).isChecked();
		// The listener is told to collapse before the occasion is written and saved.
		tileExpansionListener.collapse();
		switch (view.getId()) {
			case R.id.workRadioButton:
				// Only a checked button changes the occasion; an unchecked click leaves the stored
				// value as it is.
				if (checked) {
					tile.getTrip().setOccasion(TripType.WAY_TO_WORK.ordinal());
				}
				break;
			case R.id.businessRadioButton:
				if (checked) {
					tile.getTrip().setOccasion(TripType.BUSINESS.ordinal());
				}
				break;
			case R.id.privateRadioButton:
				if (checked) {
					tile.getTrip().setOccasion(TripType.PRIVATE.ordinal());
				}
				break;
		}

		// The save runs on the io scheduler; when it emits, the adapter reloads so the list
		// reflects the new occasion. The subscription is kept in saveSubscription.
		Observable saveOperation = triplogProvider.updateTrip(tile.getTrip());
		saveSubscription = saveOperation.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(SafeObserver.e("triplogProvider.saveTrip", o -> {
					if (adapter instanceof TriplogOverviewAdapter) {
						((TriplogOverviewAdapter) adapter).reload();
					}
				}));

		updateOccasionColors();
		TripViewHolder holder = this;
		// Slides the content back to its resting offset; the end callback marks the tile collapsed
		// and sets NOT_EXPANDED, which restores the details click.
		tripContent.animate()
				.translationX(0)
				.setDuration(itemView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						holder.tile.setExpanded(false);
						holder.setSwipeDirection(SwipeDirection.NOT_EXPANDED);
					}

				});
	}

	public final void setSwipeDirection(SwipeDirection swipeDirection) {
		// The early return makes a repeated call with the current state do nothing. This covers
		// the collapse animation's end callback, which calls back here with NOT_EXPANDED after
		// that state is already stored.
		if (swipeDirection == this.swipeDirection) {
			return;
		}
		// LEFT and EXPANDED_LEFT reveal the options panel, RIGHT and EXPANDED_RIGHT reveal the
		// occasion panel; NOT_EXPANDED hides both further down.
		if (swipeDirection == SwipeDirection.LEFT
				|| swipeDirection == SwipeDirection.EXPANDED_LEFT) {
			occasionLayout.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.VISIBLE);
		} else if (swipeDirection == SwipeDirection.RIGHT
				|| swipeDirection == SwipeDirection.EXPANDED_RIGHT) {
			occasionLayout.setVisibility(View.VISIBLE);
			optionsLayout.setVisibility(View.GONE);
		}
		if (swipeDirection == SwipeDirection.EXPANDED_LEFT
				|| swipeDirection == SwipeDirection.EXPANDED_RIGHT) {
			// Expanded rows register with the listener, and a tap on the row then collapses it
			// instead of opening details.
			tileExpansionListener.expand(this);
			itemView.setOnClickListener(v -> collapse());
		} else if (swipeDirection == SwipeDirection.NOT_EXPANDED) {
			TripViewHolder holder = this;
			tripContent.animate()
					.translationX(0)
					.setDuration(itemView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							holder.tile.setExpanded(false);
							holder.setSwipeDirection(SwipeDirection.NOT_EXPANDED);
						}

					});
			occasionLayout.setVisibility(View.GONE);
			optionsLayout.setVisibility(View.GONE);

			//update click listener
			itemView.setOnClickListener(view -> ActivityCompat.startActivityForResult((Activity) itemView.getContext(),
					new Intent(itemView.getContext(), TripDetailsActivity.class)
							.putExtra("key_trip_uuid", tile.getTrip().getUserTripUUID())
							.putExtra("key_car_id", vehicleId)
							.putExtra("key_dongle", hasDongle),
					0, TransitionAnimation.slideOptions((Activity) itemView.getContext()).toBundle()));
		}

		// Stored last, so the early return above compares against the state from before this call.
		this.swipeDirection = swipeDirection;
	}

	/**
	 * Animates the content back, then marks the tile collapsed, applies NOT_EXPANDED, reloads the
	 * adapter once if a deletion is pending, and finally notifies the listener.
	 */
	public final void collapse() {
		TripViewHolder holder = this;
		tripContent.animate()
				.translationX(0)
				.setDuration(itemView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						holder.tile.setExpanded(false);
						holder.setSwipeDirection(SwipeDirection.NOT_EXPANDED);
						if (holder.pendingDelete) {
							if (holder.adapter instanceof TriplogOverviewAdapter) {
								((TriplogOverviewAdapter) holder.adapter).reload();
							}
							holder.pendingDelete = false;
						}
						holder.tileExpansionListener.collapse();
					}
				});
	}


	/**
	 * Acts only while the row is expanded. It shows a confirmation dialog and turns the answer
	 * into an observable. Cancel maps to an empty observable, so nothing further runs; confirm
	 * calls deleteTrip on the provider. Each emitted item then sets pendingDelete and collapses
	 * the row, and the collapse reloads the list.
	 */
	@OnClick(R.id.deleteTrip)
	void deleteTrip(){
		boolean isExpanded = swipeDirection == SwipeDirection.EXPANDED_LEFT
				|| swipeDirection == SwipeDirection.EXPANDED_RIGHT;
		if (!isExpanded) {
			return;
		}
		BaseDialog deleteDialog = BooleanDialog.createFromResources(adapter.getContext(), R.string.triplog_delete_trip_title,
				R.string.triplog_delete_trip_message, R.string.dialog_delete, R.string.dialog_cancel);
		deleteDialog.show(adapter.getActivity().getSupportFragmentManager(), "dialog_fragment");

		deleteSubscription = Observable.create((Observable.OnSubscribe<Boolean>) DialogResultOnSubscribe.create(deleteDialog))
				.flatMap(result -> {
					if (result) {
						// user agreed to delete
						return triplogProvider.deleteTrip(tile.getTrip());
					} else {
						return Observable.empty();
					}
				})
				.subscribe(SafeObserver.e("trip delete from triplog", o -> {
					pendingDelete = true;
					collapse();
				}));
	}

	/**
	 * Fire-and-forget update on the io scheduler; its subscription is not stored and its emitted
	 * value is ignored.
	 */
	final void saveTrip(Trip trip) {
		Observable saveOperation = triplogProvider.updateTrip(trip);
		saveOperation.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(SafeObserver.e("trip save problem", o -> {
					// result is not used
				}));
	}

	/**
	 * LEFT and RIGHT pick which panel a swipe shows, the EXPANDED variants also mark the row as
	 * open, and NOT_EXPANDED is the resting state.
	 */
	public enum SwipeDirection {
		LEFT,
		RIGHT,
		EXPANDED_LEFT,
		EXPANDED_RIGHT,
		NOT_EXPANDED
	}

}
