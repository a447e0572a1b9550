/*
 * Shows one logged trip, loaded by the UUID in the launching intent, and lets the user change it.
 * onCreate fills the speed, fuel, cost, time, mileage, location and note views and embeds a locked
 * map that draws the trip's heat map. Occasion radio buttons, the note editor (request 8888), the
 * destination and mileage editor (request 6666) and reverse-geocoded addresses all change the same
 * in-memory Trip and set the shared modified flag. On back press a modified trip is saved through
 * updateTrip and the activity finishes with RESULT_OK once the save emits; otherwise it returns
 * RESULT_CANCELED. Every Rx subscription goes into one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package de.velleren.connected.triplog;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.CurrencyValue;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Address;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.mome.cdl.sdk.api.CDMap;
import com.bosch.mome.cdl.sdk.api.IMap;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.GoogleServicesUtil;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements IMap so the embedded map can ask for the MapProvider, report onMapLoaded and open the
 * full-screen map through fullMap.
 */
public final class TripDetailsActivity extends BaseActivity implements IMap {
    @BindView(R.id.workRadioButton)
    RadioButton workRadioButton;
    @BindView(R.id.businessRadioButton)
    RadioButton businessRadioButton;
    @BindView(R.id.privateRadioButton)
    RadioButton privateRadioButton;
    @BindView(R.id.startTimeView)
    TextView startTimeView;
    @BindView(R.id.endTimeView)
    TextView endTimeView;
    @BindView(R.id.startingMileageView)
    TextView startingMileageView;
    @BindView(R.id.endMileageView)
    TextView endMileageView;
    @BindView(R.id.durationHeaderView)
    TextView durationHeaderView;
    @BindView(R.id.timeStandingHeaderView)
    TextView timeStandingHeaderView;
    @BindView(R.id.distanceHeaderView)
    TextView distanceHeaderView;
    @BindView(R.id.costView)
    TextView costView;
    @BindView(R.id.avgCostView)
    TextView avgCostView;
    @BindView(R.id.maxSpeedView)
    TextView maxSpeedView;
    @BindView(R.id.avgSpeedView)
    TextView avgSpeedView;
    @BindView(R.id.avgFuelConsumptionView)
    TextView avgFuelConsumptionView;
    @BindView(R.id.fuelConsumptionView)
    TextView fuelConsumptionView;
    @BindView(R.id.fuelLayout)
    LinearLayout fuelLayout;
    @BindView(R.id.costLayout)
    LinearLayout costLayout;
    @BindView(R.id.detailsLayout)
    LinearLayout detailsLayout;
    @BindView(R.id.mapContainerView)
    FrameLayout mapContainerView;
    @BindView(R.id.startLocationView)
    TextView startLocationView;
    @BindView(R.id.endLocationView)
    TextView endLocationView;
    @BindView(R.id.speedLayout)
    LinearLayout speedLayout;
    @Inject
    AccountProvider accountProvider;
    /**
     * Assigned only in onCreate, and only when a trip UUID extra is present. Every other method
     * reads and mutates this same instance, and onBackPressed saves it.
     */
    Trip trip;
    @Inject
    MapProvider mapProvider;
    @Inject
    TriplogProvider triplogProvider;
    @BindView(R.id.addNoteView)
    TextView addNoteView;
    @BindView(R.id.noteEditView)
    ImageView noteEditView;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView toolbarRightIcon;
    /**
     * Created in onCreate before the UUID check, so onDestroy has something to unsubscribe even
     * when onCreate returns early.
     */
    CompositeSubscription subscriptions = null;
    /**
     * Set by occasion changes, by note or destination results and by newly geocoded addresses. It
     * decides whether back press saves and returns RESULT_OK or simply returns RESULT_CANCELED.
     */
    boolean modified = false;

    @Override
    protected final void onCreate(Bundle bundle) {
        boolean dongleEnabled;
        String tripUUID;
        super.onCreate(bundle);
        setContentView(R.layout.activity_trip_details);
        tripUUID = getIntent().getStringExtra("key_trip_uuid");
        // Defaults to true when the extra is absent, so cost and fuel views are shown unless the
        // caller passes false explicitly.
        dongleEnabled = getIntent().getBooleanExtra("key_dongle", true);
        subscriptions = new CompositeSubscription();
        // Without a UUID nothing is loaded: the views stay unfilled and trip stays null.
        if (tripUUID == null) {
            Timber.e("tripUUID is null");
            return;
        }

        trip = triplogProvider.getTripByUUIDSimple(tripUUID);
        if (toolbar != null)
            toolbar.setTitle(DateTools.shortDate.format(new Date((long) trip.getComparableTimestamp())));
        SpeedValue max = trip.getMaxSpeed();
        SpeedValue avg = trip.getAverageSpeed();
        // Hides the details section only when both values are missing. For example, a max of -1
        // with an average of 0.0 hides it, while a max of 0 with an average of 3.2 keeps it.
        if (max.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) <= 0.0 && avg.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) == 0.0)
            detailsLayout.setVisibility(View.GONE);
        // A negative max speed shows the placeholder. A max of exactly 0 is still formatted,
        // floored, as a number.
        TextTools.setHeadlineText(getString(R.string.triplog_details_max), Unit.SPEED.toString(), maxSpeedView, max.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) >= 0.0 ? StringTools.formatConvertedWithFormat(max.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.FLOOR) : LiveFormatter.getPlaceholder());
        TextTools.setNullableText(Unit.SPEED.toString(), avgSpeedView, StringTools.formatConvertedWithFormat(avg.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR), Unit.SPEED, Format.SHORT));
        double consAvg = trip.getAverageFuelConsumption();
        // Treats an average below 0.0001 as no fuel data and leaves both fuel views unfilled. A
        // null total consumption is shown as 0.0 liters.
        if (consAvg > 0.0001) {
            TextTools.setNullableText(Unit.CONSUMPTION.toString(), avgFuelConsumptionView, StringTools.formatConvertedWithFormat(consAvg, Unit.CONSUMPTION, Format.SHORT));
            CapacityValue totalConsumption = trip.getTotalConsumption();
            TextTools.setHeadlineText(getString(R.string.trip_live_screen_title), Unit.FUEL_SHORT.toString(), fuelConsumptionView, StringTools.formatConvertedWithFormat(totalConsumption != null ? totalConsumption.getValue(CapacityValue.Unit.LITER) : 0.0, Unit.FUEL, Format.SHORT));
        }
        CurrencyValue aggregatedCosts = trip.getAggregatedCosts();
        // Cost is hidden without a dongle, without cost data, or at 0.01 or less. So 0.01 is
        // hidden and 0.02 is shown.
        if (!dongleEnabled || aggregatedCosts == null || aggregatedCosts.getValue() <= 0.01) {
            costLayout.setVisibility(View.GONE);
        } else {
            String localeData;
            String currencySymbol;
            String distance;
            localeData = accountProvider.getTenantConfiguration().localeData;
            currencySymbol = StringTools.getCurrencySymbol(localeData);
            // Builds the unit suffix for the per-100-km cost from the currency symbol and the
            // tenant.
            distance = StringTools.appendDistanceUnit(currencySymbol, accountProvider.getTenantConfiguration().tenant);

            TextTools.setHeadlineText(getString(R.string.triplog_details_trip), String.valueOf(currencySymbol), costView, StringTools.formatWithOptions(LiveFormatter.getAggregatedCosts(trip), Format.DEFAULT, true, localeData));
            TextTools.setEmptyValueText(String.valueOf(distance), avgCostView, StringTools.formatWithOptions(LiveFormatter.getCostPer100Km(trip, accountProvider.getTenantConfiguration().tenant), Format.DEFAULT, true, localeData));
        }

        // The occasion is stored as a TripType ordinal. Any value other than PRIVATE or BUSINESS,
        // including unknown ones, checks the work button.
        if (trip.getOccasion() == TripType.PRIVATE.ordinal())
            privateRadioButton.setChecked(true);
        else if (trip.getOccasion() == TripType.BUSINESS.ordinal())
            businessRadioButton.setChecked(true);
        else
            workRadioButton.setChecked(true);

        Timber.d("trip id %s", trip.getUserTripUUID());
        Address startAddress = trip.getStartAddress();
        // The start timestamp is reused below for the start-time label. A value of zero is only
        // logged and leaves the title unset.
        long comparableTimestamp = startAddress.getTimestamp().getMilliseconds();
        if (comparableTimestamp > 0L)
            setTitle(DateTools.longDate.format(new Date(comparableTimestamp)));
        else
            Timber.e("Trip %s has 0 as startTimestamp!", String.valueOf(trip.getUserTripUUID()));

        distanceHeaderView.setText(StringTools.formatConvertedWithUnitAndFormat(trip.getDistance().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.SHORT));
        Timestamp tripTime = trip.getTripTime();
        // A positive trip time fills the duration and standing-time headers. Zero or less is shown
        // as a manual entry: the duration header is hidden, and the standing header is
        // right-aligned, relabelled and stripped of its drawables.
        if (tripTime.getMilliseconds() > 0L) {
            durationHeaderView.setText(LiveFormatter.formatElapsed(tripTime.getMilliseconds(), this).toString());
            timeStandingHeaderView.setText(LiveFormatter.formatElapsed(trip.getFullStandingTimeMillis(), this).toString());
        } else {
            durationHeaderView.setVisibility(View.GONE);
            timeStandingHeaderView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            timeStandingHeaderView.setText(R.string.triplog_details_manual_entry);
            timeStandingHeaderView.setCompoundDrawables(null, null, null, null);
        }

        // The map is created only when Play Services are available. The activity is passed in as
        // the IMap, so without Play Services the map container is never revealed.
        if (GoogleServicesUtil.checkPlayServices(this, true)) {
            CDMap cdMap = CDMap.create(getSupportFragmentManager(), this);
            cdMap.lockMap();
        }

        // Falls back to the generic start label when the start timestamp is 0 or the trip time is
        // under 10 ms. The end label at 225 follows the same rule.
        if (comparableTimestamp == 0 || tripTime.getMilliseconds() < 10) {
            startTimeView.setText(R.string.triplog_details_start);
        } else {
            startTimeView.setText(DateTools.formatTime(new Date(comparableTimestamp), this));
        }

        double mileage = startAddress.getMileage(DistanceValue.Unit.KILOMETER);
        // Start and end mileage are read in kilometers and rounded for display.
        startingMileageView.setText(StringTools.formatConvertedWithUnitAndFormat(mileage, Unit.MILEAGE, Format.ROUND));
        if (trip.getEndAddress().getTimestamp().getMilliseconds() == 0 || tripTime.getMilliseconds() < 10) {
            endTimeView.setText(R.string.triplog_details_end);
        } else {
            endTimeView.setText(DateTools.formatTime(new Date(trip.getEndAddress().getTimestamp().getMilliseconds()), this));
        }

        double emd = trip.getEndAddress().getMileage(DistanceValue.Unit.KILOMETER);
        endMileageView.setText(StringTools.formatConvertedWithUnitAndFormat(emd, Unit.MILEAGE, Format.ROUND));
        if (!TextUtils.isEmpty(trip.getNote())) {
            showNote(trip.getNote());
        }
        // This threshold, 0.001, is stricter than the 0.0001 used above. An average of 0.0005
        // therefore fills the fuel views but hides their layout.
        if (!dongleEnabled || consAvg < 0.001) {
            fuelLayout.setVisibility(View.GONE);
        }
        // Resolves the display text for each endpoint, which may start an asynchronous geocoding
        // lookup.
        showLocation(trip.getStartAddress(), startLocationView);
        showLocation(trip.getEndAddress(), endLocationView);
    }

    /**
     * Picks the text for one endpoint in priority order: location name, then stored address text,
     * then the no-GPS text when there is no position or no network. Only as a last resort does it
     * reverse-geocode the GPS position.
     */
    private void showLocation(final Address address, final TextView locationTextView) {
        if (!TextUtils.isEmpty(address.getLocationName())) {
            showAddress(address.getLocationName(), address, locationTextView);
        } else if (!TextUtils.isEmpty(address.getAddress())) {
            showAddress(address.getAddress(), address, locationTextView);
        } else if (address.getLocation() == null || !Utils.isNetworkAvailable(locationTextView.getContext())) {
            showAddress(null, address, locationTextView);
            return;
        } else {
            // Look up the address for the GPS position and remember it on the trip
            Gps l = address.getLocation();
            // Results are observed on the main thread because the callback writes to views. The
            // subscription is kept so onDestroy can cancel a lookup that is still pending.
            subscriptions.add(mapProvider.getAddress(new LatLng(l.getLatitude(), l.getLongitude()))
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                    .subscribe(SafeObserver.d("setupLocationTitle", r -> {
                        // The response is a String array whose first two entries are joined with a
                        // newline. A null response shows the no-GPS text instead.
                        String[] resp = (String[]) r;
                        if (resp == null) {
                            showAddress(null, address, locationTextView);
                            return;
                        }
                        final String addressDescription = resp[0] + "\n" + resp[1];
                        showAddress(addressDescription, address, locationTextView);
                        Timber.d("addressDescription for start trip: %s", addressDescription);
                        // The address is written back only when it differs from the stored one, so
                        // a lookup that returns the same text does not mark the trip as modified.
                        if (!addressDescription.equals("") && !addressDescription.equals(address.getAddress())) {
                            address.setAddress(addressDescription);
                            modified = true;
                        }
                    }, ignore -> {
                        // On a lookup error the view still gets the no-GPS text rather than
                        // staying empty.
                        showAddress(null, address, locationTextView);
                    })));
        }
    }

    /**
     * When the address has a location name, addressDescription is ignored: the view shows the
     * bold, larger name with the stored address or the no-GPS text on the next line. Without a
     * name it shows addressDescription, or the no-GPS text when that is null.
     */
    static void showAddress(String addressDescription, Address address, TextView locationTextView) {
        CharSequence locationTextString;
        if (!TextUtils.isEmpty(address.getLocationName())) {
            Resources resources = locationTextView.getResources();
            SpannableStringBuilder builderLocationNameStyled = new SpannableStringBuilder(address.getLocationName());
            // The spans are set before anything is appended, and INCLUSIVE_EXCLUSIVE does not
            // extend them over text added at the end, so only the name line is bold and enlarged.
            builderLocationNameStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, builderLocationNameStyled.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builderLocationNameStyled.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.velleren_text_18px)), 0, builderLocationNameStyled.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (address.getAddress() != null) {
                builderLocationNameStyled.append("\n").append(address.getAddress());
            } else {
                builderLocationNameStyled.append("\n").append(resources.getString(R.string.no_gps_data_available));
            }

            locationTextString = builderLocationNameStyled;
        } else {
            locationTextString = addressDescription != null ? addressDescription : locationTextView.getResources().getString(R.string.no_gps_data_available);
        }
        locationTextView.setText(locationTextString);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled or failed editor results leave the trip and views untouched.
        if (resultCode != RESULT_OK)
            return;

        String note = intent.getStringExtra("text_content_key");
        // Both extras are read before the switch. The note text is used by 8888 and the start
        // location name by 6666; a mileage of -1 marks a missing value.
        double startMileage = intent.getDoubleExtra("number_content_key", -1d);
        switch (requestCode) {
            case 8888: {
                modified = true;
                // An empty note returns the view to its clickable add-note state with the plus
                // icon, hides the edit icon and clears the trip's note. It also removes the
                // vertical padding that showNote adds.
                if (TextUtils.isEmpty(note)) {
                    addNoteView.setClickable(true);
                    addNoteView.setText(R.string.triplog_details_add_note);
                    addNoteView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.plus), null);
                    noteEditView.setVisibility(View.GONE);
                    trip.setNote("");
                    addNoteView.setPadding(addNoteView.getPaddingLeft(), 0, addNoteView.getPaddingRight(), 0);
                } else {
                    showNote(note);
                }

                break;
            }
            case 6666: {
                modified = true;
                // The location name is overwritten even when the extra is absent, which sets it to
                // null.
                trip.getStartAddress().setLocationName(note);
                // The editor returns kilometers, which are stored as meters of type MANUAL. For
                // example, 12.5 becomes 12500 m.
                if (startMileage != -1d)
                    trip.getStartAddress().setMileage(startMileage * 1000d, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
                startingMileageView.setText(StringTools.formatConvertedWithUnitAndFormat(startMileage, Unit.MILEAGE, Format.ROUND));

                String endNote = intent.getStringExtra("end_text_content_key");
                // startMileage is reused here to hold the end mileage.
                startMileage = intent.getDoubleExtra("end_number_content_key", -1d);
                trip.getEndAddress().setLocationName(endNote);
                if (startMileage != -1d)
                    trip.getEndAddress().setMileage(startMileage * 1000d, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
                endMileageView.setText(StringTools.formatConvertedWithUnitAndFormat(startMileage, Unit.MILEAGE, Format.ROUND));

                // Re-resolves both endpoints so the new location names appear at once.
                showLocation(trip.getStartAddress(), startLocationView);
                showLocation(trip.getEndAddress(), endLocationView);
                break;
            }
            default:
                Timber.e("Default request code should not happen!");
        }

        // Shows the toolbar icon once anything has changed. It is never hidden again in this
        // activity.
        runOnUiThread(() -> {
            if (modified)
                toolbarRightIcon.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected final int getToolbarTitleRes() {
        // Returning 0 provides no resource title; the titles are set from the trip dates in
        // onCreate.
        return 0;
    }

    /**
     * Switches the note view into display mode: smaller text, not clickable, no plus icon, edit
     * icon visible and one BU of vertical padding. It also copies the note onto the trip.
     */
    private void showNote(String note) {
        addNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.velleren_text_14px));
        addNoteView.setClickable(false);
        addNoteView.setText(note);
        addNoteView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        noteEditView.setVisibility(View.VISIBLE);
        trip.setNote(note);
        int py = getResources().getDimensionPixelSize(R.dimen.velleren_BU);
        addNoteView.setPadding(addNoteView.getPaddingLeft(), py, addNoteView.getPaddingRight(), py);
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Cancels any pending geocoding, save, dialog or delete subscription so no callback
        // reaches a destroyed activity.
        subscriptions.unsubscribe();
    }

    /**
     * Opens the destination editor with the current start and end names, addresses and mileage,
     * each added only when present. Request code 6666 is sent both as an extra and as the result
     * code that onActivityResult handles.
     */
    @OnClick
    final void onTripEditClick() {
        Address startAddress = trip.getStartAddress();
        String locationName = startAddress.getLocationName();
        String startLocationAddress = startAddress.getAddress();
        Mileage startMileage = startAddress.getMileage();

        Address endAddress = trip.getEndAddress();
        String endLocationName = endAddress.getLocationName();
        String endLocationAddress = endAddress.getAddress();
        Mileage endMileage = endAddress.getMileage();

        ActivityOptionsCompat slide = TransitionAnimation.slideUpOptions(this);
        Intent intent = new Intent(this, TripDestinationActivity.class);
        if (!TextUtils.isEmpty(locationName)) {
            intent.putExtra("text_content_key", locationName);
        }
        if (!TextUtils.isEmpty(startLocationAddress)) {
            intent.putExtra("key_address", startLocationAddress);
        }
        if (startMileage != null) {
            intent.putExtra("number_content_key", startMileage);
        }
        if (!TextUtils.isEmpty(endLocationName)) {
            intent.putExtra("end_text_content_key", endLocationName);
        }
        if (!TextUtils.isEmpty(endLocationAddress)) {
            intent.putExtra("key_end_address", endLocationAddress);
        }
        if (endMileage != null) {
            intent.putExtra("end_number_content_key", endMileage);
        }
        intent.putExtra("key_trip", trip);
        intent.putExtra("request_code_key", 6666);

        ActivityCompat.startActivityForResult(this, intent, 6666, slide.toBundle());
    }

    @OnClick
    final void onAddNoteClick() {
        // Both the add-note and edit-note clicks open the same editor with the current note.
        startNoteEdit(this, TripEditNoteActivity.class, trip.getNote());
    }

    @OnClick
    final void onEditNoteClick() {
        startNoteEdit(this, TripEditNoteActivity.class, trip.getNote());
    }

    @Override
    public final PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        return super.createPendingResult(requestCode, data, flags);
    }

    /**
     * Launches the note editor for request 8888 with a slide-up transition. The current note is
     * passed only when it is non-empty, so the editor gets no text extra for an empty note.
     */
    private static void startNoteEdit(TripDetailsActivity context, Class<TripEditNoteActivity> activity, String note) {
        Intent intent = new Intent(context, activity)
                .putExtra("request_code_key", 8888);
        if (!TextUtils.isEmpty(note)) {
            intent.putExtra("text_content_key", note);
        }
        ActivityOptionsCompat animation = TransitionAnimation.slideUpOptions(context);
        ActivityCompat.startActivityForResult(context, intent, 8888, animation.toBundle());
    }

    @Override
    public final MapProvider getMapProvider() {
        return mapProvider;
    }

    @Override
    public final void fullMap(View view) {
        // The full-screen map gets the formatted start date as its title and the trip UUID. The
        // shared-element name "transmap" pairs the clicked view with its counterpart in the map
        // screen.
        Intent intent = new Intent(this, MapActivity.class)
                .putExtra("toolbarTitle",
                        DateTools.longDate.format(new Date(trip.getStartAddress().getTimestamp().getMilliseconds())))
                .putExtra("KEY_TRIP_UUID", trip.getUserTripUUID());

        ActivityCompat.startActivity(this, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "transmap").toBundle());
    }

    @Override
    public final void onMapLoaded(CDMap map) {
        // Decodes the start and end marker bitmaps on each map load and passes them to the
        // heat-map call.
        Bitmap start = BitmapFactory.decodeResource(getResources(), R.drawable.start_blue);
        Bitmap end = BitmapFactory.decodeResource(getResources(), R.drawable.end_blue);

        map.lockMap();
        // Rendering reports back through onMapRendered, which reveals the container only on
        // success.
        map.showTripHeatMap(trip.getUserTripUUID(), true, start, end, this::onMapRendered);
    }

    private void onMapRendered(Object result) {
        Boolean isRendered = (Boolean) result;
        // The container stays hidden when the map reports false, so a failed render never shows an
        // empty map area.
        if (this.mapContainerView != null && isRendered)
            this.mapContainerView.setVisibility(View.VISIBLE);
    }

    @OnClick
    final void onWorkRadioButtonClick(View view) {
        updateOccasion(view);
    }

    @OnClick
    final void onBusinessRadioButtonClick(View view) {
        updateOccasion(view);
    }

    @OnClick
    final void onPrivateRadioButtonClick(View view) {
        updateOccasion(view);
    }

    private void updateOccasion(View view) {
        // A click that leaves the button unchecked is ignored, so only the newly selected occasion
        // is written.
        boolean checked = ((RadioButton) view).isChecked();
        if (!checked)
            return;
        // Each button maps to a TripType ordinal, matching the order onCreate reads back. Any
        // other view id changes nothing and leaves modified unchanged.
        switch (view.getId()) {
            case R.id.workRadioButton: {
                modified = true;
                trip.setOccasion(TripType.WAY_TO_WORK.ordinal());
                break;
            }
            case R.id.businessRadioButton: {
                modified = true;
                trip.setOccasion(TripType.BUSINESS.ordinal());
                break;
            }
            case R.id.privateRadioButton: {
                modified = true;
                trip.setOccasion(TripType.PRIVATE.ordinal());
                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A modified trip is saved first. finish runs in the save callback, so the activity stays
        // open until updateTrip emits, and super.onBackPressed is not called on this path.
        if (modified) {
            setResult(RESULT_OK);
            Observable update = triplogProvider.updateTrip(trip);
            subscriptions.add(update.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.e("trip save problem", dummy -> {
                        finish();
                    })));
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @OnClick
    final void deleteTrip() {
        // Asks for confirmation and deletes the trip only when the user accepts.
        BaseDialog dialog = BooleanDialog
                .createFromResources(this, R.string.triplog_delete_trip_title,
                        R.string.triplog_delete_trip_message, R.string.dialog_delete,
                        R.string.dialog_cancel);
        dialog.show(getSupportFragmentManager(), "dialog_fragment");

        // The dialog result arrives as a Boolean through the subscription; true starts the delete.
        subscriptions.add(Observable.create(DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("dialog trip delete from triplog", dialogResult -> {
                    if (((Boolean) dialogResult)) {
                        subscriptions.add(triplogProvider.deleteTrip(trip)
                                .subscribe(SafeObserver.e("trip delete from triplog", result -> {
                                    Long id = (Long) result;
                                    // Only a positive id from the delete counts as success and
                                    // closes the screen with RESULT_OK. Any other value keeps the
                                    // activity open.
                                    if (id > 0L) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })));
                    }
                })));
    }
}
