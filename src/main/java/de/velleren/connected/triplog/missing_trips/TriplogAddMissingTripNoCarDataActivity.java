/*
 * Builds a manual trip for one vehicle from form input and saves it in the background. onCreate
 * creates the Trip for the intent's vehicle id, preselects the private occasion and today's date,
 * and lets a date picker change the day. The occasion buttons change the same Trip through
 * onRadioButton. saveTrip checks the two mileages, fills both ends of the trip from the form, and
 * then saves the trip, ends it and records the end mileage, in that order. The result stays
 * RESULT_CANCELED unless that whole chain succeeds.
 */
package de.velleren.connected.triplog.missing_trips;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Calendar;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Adds a trip by hand for a vehicle that gives no car data (extra "key_vehicle_id"): the user
 * enters the day, the start and end mileage in km, the start and end place and the occasion. The
 * trip is stored through TriplogProvider and the end mileage is recorded; the screen then returns
 * RESULT_OK.
 */
@HideKeyboardInterface
public class TriplogAddMissingTripNoCarDataActivity extends BaseActivity {
    /**
     * Set by the members injector before the activity uses it.
     */
    @Inject TriplogProvider mTriplogProvider;

    @BindView(R.id.dateChangeNameEdit) EditText dateEdit;
    @BindView(R.id.startMileageEdit) EditText startMileageEdit;
    @BindView(R.id.endMileageEdit) EditText endMileageEdit;
    @BindView(R.id.startAddressEdit) EditText startAddressEdit;
    @BindView(R.id.endAddressEdit) EditText endAddressEdit;
    @BindView(R.id.privateRadioButton) RadioButton privateRadioButton;
    @BindView(R.id.businessRadioButton) RadioButton businessRadioButton;
    @BindView(R.id.workRadioButton) RadioButton workRadioButton;
    @BindView(R.id.mileageErrorText) TextView mileageErrorText;
    @BindView(R.id.toolbarRightIcon) ToolbarExtraView toolbarRightIcon;

    /**
     * Created in onCreate and then changed in place by onRadioButton and saveTrip; the same object
     * is passed to both provider calls.
     */
    Trip trip;
    /**
     * Starts at the current date and time. The picker sets only year, month and day, so the time
     * of day from when the screen opened stays in the saved timestamp.
     */
    final Calendar day = Calendar.getInstance();
    /**
     * Holds the save subscription so onDestroy can cancel it if the screen closes before the save
     * finishes.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triplog_add_missing_trip_no_car_data);
        // Set first so that leaving by back, or any other way before a save succeeds, reports
        // cancel.
        setResult(RESULT_CANCELED);
        trip = new Trip(getIntent().getStringExtra("key_vehicle_id"));
        trip.setIsManual(true);
        // The occasion is stored as the enum's ordinal; it must agree with the button checked on
        // the next line.
        trip.setOccasion(TripType.PRIVATE.ordinal());
        privateRadioButton.setChecked(true);
        dateEdit.setText(DateTools.shortDate.format(day.getTime()));
        // The picker opens on the day chosen so far; picking a date updates both the calendar and
        // the text field.
        dateEdit.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            dateEdit.setText(DateTools.shortDate.format(day.getTime()));
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_triplog_add_missing_trip;
    }

    @Override
    protected final void applyBackTransition() {
        TransitionAnimation.exitToBottomTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * Any view other than the work or business button counts as private, so the private button
     * needs no test of its own.
     */
    final void onRadioButton(View view) {
        if (view == workRadioButton) {
            trip.setOccasion(TripType.WAY_TO_WORK.ordinal());
        } else if (view == businessRadioButton) {
            trip.setOccasion(TripType.BUSINESS.ordinal());
        } else {
            trip.setOccasion(TripType.PRIVATE.ordinal());
        }
    }

    final void saveTrip() {
        String start = startMileageEdit.getText().toString();
        String end = endMileageEdit.getText().toString();
        // An empty field becomes -1, which the check below rejects. Example: start 120 and end 155
        // pass; an empty start, or an end of 120 or less, shows the error.
        double startKm = TextUtils.isEmpty(start) ? -1 : StringTools.parseDoubleValue(start);
        double endKm = TextUtils.isEmpty(end) ? -1 : StringTools.parseDoubleValue(end);
        // both mileages are needed and the trip must move forward
        if (startKm < 0 || endKm <= startKm) {
            mileageErrorText.setVisibility(View.VISIBLE);
            return;
        }
        mileageErrorText.setVisibility(View.GONE);
        // Both ends get the same timestamp, the chosen day at the opening time of day.
        Timestamp timestamp = new Timestamp(day.getTimeInMillis());
        trip.getStartAddress().setTimestamp(timestamp);
        trip.getEndAddress().setTimestamp(timestamp);
        // The form holds km and the trip stores meters, e.g. 120 km becomes 120000 m.
        trip.getStartAddress().setMileage(startKm * 1000, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
        trip.getEndAddress().setMileage(endKm * 1000, DistanceValue.Unit.METER, Mileage.Type.MANUAL);
        trip.getStartAddress().setAddress(startAddressEdit.getText().toString().trim());
        trip.getEndAddress().setAddress(endAddressEdit.getText().toString().trim());
        // Distance is end minus start: 120 to 155 km gives (155 - 120) * 1000 = 35000 m.
        trip.setDistance(new DistanceValue((endKm - startKm) * 1000, DistanceValue.Unit.METER));
        // endTrip runs only on what saveTrip emits, and a local mileage entry is added for each
        // item endTrip emits, using the end mileage cut to whole meters (155 km gives 155000). The
        // work runs on the io scheduler and the result is handled on the main thread.
        subscriptions.add(mTriplogProvider.saveTrip(trip)
                .flatMap(o -> mTriplogProvider.endTrip(trip))
                .doOnNext(o -> mileageProvider.addMileageEntryLocal(trip.getVehicleId(), (int) (endKm * 1000)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("saveTrip", saved -> {
                    // Reached only on success; errors go to handleError, and the screen stays open
                    // with RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }, this::handleError)));
    }
}
