/*
 * Records a manual trip that fills a gap between two known trips, whose timestamps and mileages
 * arrive as intent extras. onCreate seeds a Trip, pre-fills the distance field with the whole gap
 * and wires a TextWatcher and a SeekBar listener so each mirrors the other. The shared
 * ignoreProgressChange flag keeps programmatic progress updates from rewriting the text. The date
 * picker and the occasion buttons adjust the trip. saveTrip derives the start and end mileage from
 * the chosen distance, then saves and ends the trip through the provider, and finishes with
 * RESULT_OK.
 */
package de.velleren.connected.triplog.missing_trips;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.calendar.CalendarDialog;
import de.velleren.connected.utils.dialog.calendar.CalendarDialog.ChosenDateOnSubscribe;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Distance is edited in kilometres, but the mileages are stored in metres; seek bar progress
 * counts tenths of a kilometre.
 */
@HideKeyboardInterface
public final class TriplogAddMissingTripActivity extends BaseActivity {
    /**
     * Indexed by the trip occasion value in onCreate, so the order of these ids must match those
     * values.
     */
    @BindViews({R.id.privateRadioButton, R.id.businessRadioButton, R.id.workRadioButton})
    RadioButton[] radioButtons;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView toolbarRightIcon;
    @Inject TriplogProvider mTriplogProvider;
    @Inject AccountProvider accountProvider;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.distanceChangeEdit)
    EditText distanceChangeEdit;
    @BindView(R.id.dateChangeNameEdit)
    EditText dateChangeNameEdit;
    Timestamp selectedTimestamp;
    /**
     * One-shot flag: set just before a programmatic setProgress so that onProgressChanged skips
     * its text rewrite once and then clears the flag.
     */
    boolean ignoreProgressChange = false;
    Trip trip = null;
    /**
     * Bounds of the gap, read once from the intent; the mileages are in metres.
     */
    private Timestamp startTimestamp;
    private double startMileage;
    private Timestamp endTimestamp;
    private double endMileage;
    private Calendar startCalendar = DateTools.getCalendar();
    private Calendar endCalendar = DateTools.getCalendar();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    // the last character of the mileage format is the decimal separator
    private char getDecimalSeparator(String tenant) {
        // Tenant "BCSSE" takes its separator from its own format string; every other tenant uses
        // the default one.
        if (tenant.equals("BCSSE")) {
            return getString(R.string.refueling_mileage_format_se).charAt(getString(R.string.refueling_mileage_format_se).length() - 1);
        }
        return getString(R.string.refueling_mileage_format).charAt(getString(R.string.refueling_mileage_format).length() - 1);
    }

    // init activity, setting data...
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_triplog_add_missing_trip);

        // Any exit other than a successful save reports cancellation to the caller.
        setResult(RESULT_CANCELED);

        final String vehicleId = getIntent().getStringExtra("key_vehicle_id");
        trip = new Trip(vehicleId);
        trip.setIsManual(true);
        startTimestamp = getIntent().getParcelableExtra("startTimestamp");
        endTimestamp = getIntent().getParcelableExtra("endTimestamp");
        startMileage = LiveFormatter.asIs(getIntent().getDoubleExtra("startMileage", 0));
        endMileage = LiveFormatter.asIs(getIntent().getDoubleExtra("endMileage", 0));
        // The picked date starts at the beginning of the gap.
        selectedTimestamp = startTimestamp;
        final double distance = LiveFormatter.scaleDownIfBcsse(endMileage - startMileage, accountProvider.getTenantConfiguration().tenant);
        distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(distance / 1000, Unit.DISTANCE, Format.SHORT));
        // Pre-fill with the whole gap, for example 12345 m shown as 12.345 with the distance unit.
        dateChangeNameEdit.setText(DateTools.shortDate.format(new Date(startTimestamp.getMilliseconds())));

        // set the seekbar range to match
        seekBar.setMax((int) distance / 100 + 1);
        // Starting at the maximum matches the full-gap text set above.
        seekBar.setProgress(seekBar.getMax());

        //set radiobuttons
        radioButtons[trip.getOccasion()].setChecked(true);

        final TriplogAddMissingTripActivity activity = this;

        distanceChangeEdit.addTextChangedListener(new TextWatcher() {
            // Read once when the watcher is created, from the tenant configuration.
            private final char decimalSeparator = activity.getDecimalSeparator(activity.accountProvider.getTenantConfiguration().tenant);
            private double lastParsedValue = 0;
            // Set before this watcher's own setText so that the re-entrant call returns without
            // parsing.
            private boolean ignoreNextChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // to stop the endless loop first..
                if (ignoreNextChange) {
                    // Consumed on the first callback after the watcher's own setText.
                    ignoreNextChange = false;
                    return;
                }

                // get the text from the textfield...
                final String editTextString = s.toString();

                // do next only if some digit is written...
                if (editTextString.length() == 0) {
                    // ignore the next progress change, if there are no digits written
                    activity.ignoreProgressChange = true;
                    // when there are no digits written, set progress to 0
                    seekBar.setProgress(0);
                    // Empty text gives progress 0, and the flag stops the seek bar from writing a
                    // formatted 0 back into the field.
                    return;
                }

                // a distance with its unit was set by the seek bar or the focus change, which set
                // the progress themselves; only the number the user types is parsed here
                if (editTextString.contains(Unit.DISTANCE.toString())) {
                    // A unit in the text means a listener wrote it; parsing here would change the
                    // progress a second time.
                    return;
                }

                // check if the last character is the decimal separator
                if (editTextString.charAt(editTextString.length() - 1) == decimalSeparator) {
                    // if so, skip
                    return;
                }

                // prevent to edit the number directly following a zero, in this case the zero has to be first removed
                if (distanceChangeEdit.getText().length() > 1)
                    if (distanceChangeEdit.getText().toString().startsWith("0") && !distanceChangeEdit.getText().toString().startsWith("0.")) {
                        // For example "05" becomes "5" with the cursor at the end; setText calls
                        // this watcher again, and that call parses "5".
                        distanceChangeEdit.setText(distanceChangeEdit.getText().delete(0, 1));
                        Selection.setSelection(distanceChangeEdit.getText(), distanceChangeEdit.getText().length());
                        return;
                    }

                // parse the float value
                String cleanString = editTextString.replace(",", ".");

                // A lone separator counts as zero.
                if ("".equals(cleanString) || ".".equals(cleanString))
                    lastParsedValue = 0;
                else
                    lastParsedValue = Double.parseDouble(cleanString);

                // clamp the parsed value to the maximum distance
                if (lastParsedValue > ((Math.round((endMileage - startMileage) / 10)) / 100.0)) {
                    // The gap is rounded to two decimals in km: 12345 m gives round(1234.5) =
                    // 1235, so 12.35.
                    lastParsedValue = Math.round((endMileage - startMileage) / 10) / 100.0;
                    ignoreNextChange = true;
                    // The shown text is replaced with the clamped value, and ignoreNextChange
                    // keeps that write from being parsed again.
                    distanceChangeEdit.setText(Double.toString(lastParsedValue));
                    distanceChangeEdit.setSelection(distanceChangeEdit.length());
                }
                activity.ignoreProgressChange = true;
                // Kilometres to tenths: 3.47 gives progress 34.
                activity.seekBar.setProgress((int) (lastParsedValue * 10));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // don't recursivly change the progress value
                if (activity.ignoreProgressChange) {
                    // A progress change that came from the text is not echoed back into the field.
                    activity.ignoreProgressChange = false;
                    return;
                }
                final double distance = LiveFormatter.scaleDownIfBcsse(endMileage - startMileage, accountProvider.getTenantConfiguration().tenant);
                // Below the maximum the text shows progress / 10 km; at the maximum it shows the
                // exact gap, so 12345 m shows 12.345 and not 12.4.
                if (progress != seekBar.getMax())
                    distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(progress / 10.0, Unit.DISTANCE, Format.SHORT));
                else
                    distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(distance / 1000, Unit.DISTANCE, Format.SHORT));
                // The field is marked selected only for a zero distance.
                if (progress == 0)
                    distanceChangeEdit.setSelected(true);
                else
                    distanceChangeEdit.setSelected(false);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dropping focus runs distanceFocus(false), which settles the typed text before
                // the drag changes it.
                activity.getWindow().getDecorView().clearFocus();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rewrites the text with the same rule once the drag ends, even if the last
                // progress change was skipped by the flag.
                final double distance = LiveFormatter.scaleDownIfBcsse(endMileage - startMileage, accountProvider.getTenantConfiguration().tenant);
                if (seekBar.getProgress() != seekBar.getMax())
                    distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(seekBar.getProgress() / 10.0, Unit.DISTANCE, Format.SHORT));
                else
                    distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(distance / 1000, Unit.DISTANCE, Format.SHORT));
                if (seekBar.getProgress() == 0)
                    distanceChangeEdit.setSelected(true);
                else
                    distanceChangeEdit.setSelected(false);
            }
        });
    }

    @Override
    protected final void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * The save icon is enabled only when the distance is above 0.01 km; otherwise it is disabled
     * and dimmed to 0.33 alpha.
     */
    @OnTextChanged
    final void onDistanceTextChange() {
        String value;
        // Text with a unit was written by a listener and goes through parseDoubleValue; bare typed
        // text falls back to parseDoubleOrZero.
        if (distanceChangeEdit.getText().toString().contains(Unit.DISTANCE.toString()))
            value = Double.toString(StringTools.parseDoubleValue(distanceChangeEdit.getText().toString()));
        else
            value = Double.toString(StringTools.parseDoubleOrZero(distanceChangeEdit.getText().toString()));
        if (value.equals("")) {
            distanceChangeEdit.setSelected(true);
            if (toolbarRightIcon.isEnabled()) {
                toolbarRightIcon.setEnabled(false);
                toolbarRightIcon.setAlpha(0.33f);
            }
        } else if (Double.parseDouble(value) > 0.01) {
            if (!toolbarRightIcon.isEnabled()) {
                toolbarRightIcon.setEnabled(true);
                toolbarRightIcon.setAlpha(1.0f);
            }
            distanceChangeEdit.setSelected(false);
        } else {
            distanceChangeEdit.setSelected(true);
            if (toolbarRightIcon.isEnabled()) {
                toolbarRightIcon.setEnabled(false);
                toolbarRightIcon.setAlpha(0.33f);
            }
        }
    }

    @OnClick
    final void clickDateChangeNameEdit() {
        // The dialog limits the choice to the gap and pre-selects the current pick.
        final CalendarDialog calendarDialog = CalendarDialog.newInstance(startTimestamp.getMilliseconds(), endTimestamp.getMilliseconds(), selectedTimestamp.getMilliseconds());
        calendarDialog.show(getSupportFragmentManager(), "calendar_dialog");
        // The chosen date arrives as epoch milliseconds on the main thread; keeping the
        // subscription in the composite lets onDestroy cancel it.
        subscriptions.add(Observable.create(ChosenDateOnSubscribe.create(calendarDialog))
                                     .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                                     .subscribe(SafeObserver.d("showDialog error!", o -> {
                                         selectedTimestamp = new Timestamp((Long) o);
                                         dateChangeNameEdit.setText(DateTools.shortDate.format(new Date((Long) o)));
                                     })));
    }

    @OnFocusChange
    final void distanceFocus(View v, boolean hasFocus) {
        // On focus the unit is stripped, so the user edits a bare number.
        if (hasFocus) {
            distanceChangeEdit.setSelected(false);
            distanceChangeEdit.setText(Double.toString(StringTools.parseDoubleValue(distanceChangeEdit.getText().toString())));
        } else {
            // when focus is lost, adjust to valid value
            final double distance;
            final String distanceText = distanceChangeEdit.getText().toString().replace(",", ".");
            if (distanceText.equals("") || distanceText.equals("."))
                distance = 0.0;
            else
                distance = Double.parseDouble(distanceText);
            // Clamped to the whole gap: with a 12345 m gap, typing 20 gives 12.345 km and progress
            // 123.
            final double adjustdistance = (distance > (endMileage - startMileage) / 1000)
                    ? LiveFormatter.scaleDownIfBcsse(endMileage - startMileage, accountProvider.getTenantConfiguration().tenant) / 1000
                    : distance;
            // Progress is set from the text here, so the seek bar must not rewrite the field.
            ignoreProgressChange = true;
            seekBar.setProgress((int) (10.0 * adjustdistance));
            distanceChangeEdit.setText(StringTools.formatWithUnitAndFormat(adjustdistance, Unit.DISTANCE, Format.SHORT));
        }
    }

    @Override
    protected final void applyBackTransition() {
        TransitionAnimation.exitToBottomTransition(this);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_triplog_add_missing_trip;
    }

    @OnClick
    final void saveTrip() {
        // The picked day decides which end of the gap the trip is anchored to.
        final long dateStartTimestamp = selectedTimestamp.getMilliseconds();
        boolean newTripNextDay;
        final long dateEndTimestamp = endTimestamp.getMilliseconds();

        startCalendar.setTimeInMillis(dateStartTimestamp);
        endCalendar.setTimeInMillis(dateEndTimestamp);

        // True when the picked day is the same calendar day as the end of the gap.
        newTripNextDay = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) &&
                startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);

        // On that day the trip is stamped with the end time and reaches back from the end mileage
        // by the entered distance.
        if (newTripNextDay) {
            trip.getStartAddress().setTimestamp(endTimestamp);
            trip.getEndAddress().setTimestamp(endTimestamp);
            trip.getEndAddress().setMileage(LiveFormatter.unchanged(endMileage), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
            // Below the maximum the typed km are scaled, converted to metres and subtracted from
            // the end mileage; at the maximum the exact start mileage is used.
            if (seekBar.getProgress() != seekBar.getMax())
                trip.getStartAddress().setMileage(LiveFormatter.unchanged((endMileage - LiveFormatter.scaleUpIfBcsse(StringTools.parseDoubleValue(distanceChangeEdit.getText().toString()), accountProvider.getTenantConfiguration().tenant) * 1000)), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
            else
                trip.getStartAddress().setMileage(LiveFormatter.unchanged(startMileage), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
        } else {
            // A pick before the gap start is moved up to the gap start.
            if (selectedTimestamp.getMilliseconds() < startTimestamp.getMilliseconds()) {
                selectedTimestamp = startTimestamp;
            }
            trip.getStartAddress().setTimestamp(selectedTimestamp);
            trip.getEndAddress().setTimestamp(selectedTimestamp);
            trip.getStartAddress().setMileage(LiveFormatter.unchanged(startMileage), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
            // The trip runs forward from the start mileage by the entered distance, or ends at the
            // exact end mileage at the maximum.
            if (seekBar.getProgress() != seekBar.getMax())
                trip.getEndAddress().setMileage(LiveFormatter.unchanged((startMileage + LiveFormatter.scaleUpIfBcsse(StringTools.parseDoubleValue(distanceChangeEdit.getText().toString()), accountProvider.getTenantConfiguration().tenant) * 1000)), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
            else
                trip.getEndAddress().setMileage(LiveFormatter.unchanged(endMileage), DistanceValue.Unit.METER, Mileage.Type.MANUAL);
        }

        // The distance is always end minus start mileage in metres, so it agrees with the two
        // addresses set above.
        trip.setDistance(new DistanceValue(trip.getEndAddress().getMileage(DistanceValue.Unit.METER) - trip.getStartAddress().getMileage(DistanceValue.Unit.METER), DistanceValue.Unit.METER));
        // A zero distance is not saved; the field is only marked selected.
        if (seekBar.getProgress() == 0)
            distanceChangeEdit.setSelected(true);
        else {
            // Saves, then ends the trip, then records the end mileage, truncated to whole metres,
            // as a local mileage entry for the vehicle.
            final Completable saveCompletable = Completable.fromObservable(mTriplogProvider.saveTrip(trip)
                    .flatMap(o -> mTriplogProvider.endTrip(trip))
                    .doOnNext(o -> mileageProvider.addMileageEntryLocal(trip.getVehicleId(), (int) trip.getEndAddress().getMileage(DistanceValue.Unit.METER))));
            // The activity finishes with RESULT_OK only when the whole chain completes; errors are
            // only logged and the screen stays open.
            final Scheduler scheduler = AndroidSchedulers.mainThread();
            // switch the saving completable to the main thread before subscribing
            subscriptions.add(saveCompletable.observeOn(scheduler)
                                        .subscribe(() -> {
                                            setResult(RESULT_OK);
                                            finish();
                                        }, e -> Timber.e(e, "saveTrip")));
        }
    }

    @OnClick
    final void onRadioButton(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Only the button that became checked sets the occasion; the work and business ids map to
        // their types, and any other id sets PRIVATE.
        if (checked) {
            switch (view.getId()) {
                case R.id.workRadioButton:
                    trip.setOccasion(TripType.WAY_TO_WORK.ordinal());
                    break;
                case R.id.businessRadioButton:
                    trip.setOccasion(TripType.BUSINESS.ordinal());
                    break;
                default:
                    trip.setOccasion(TripType.PRIVATE.ordinal());
                    break;
            }
        }
    }
}
