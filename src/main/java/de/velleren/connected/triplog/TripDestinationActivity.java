/*
 * Lets the user edit a trip's start and end destination text and its start and end mileage, then
 * returns the edited values to the calling activity in a result intent. onCreate reads the trip,
 * the address strings and the optional old mileages from the launching intent and prefills the
 * fields. It also subscribes to the mileage provider for the mileage range allowed for that trip.
 * The range arrives asynchronously in mileageRange and isMaxMileageZero, which toolbarOkClick
 * reads to check the typed kilometre values. The focus handlers show the range hint only while a
 * mileage field has focus.
 */
package de.velleren.connected.triplog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

import javax.inject.Inject;

/**
 * Screen that edits one trip's destinations and mileages. The edited text and mileages go back as
 * extras under the same keys the launching intent used, but the mileages return as doubles in
 * kilometres rather than as Mileage objects.
 */
@HideKeyboardInterface
public final class TripDestinationActivity extends BaseActivity {
//**********************************************************************************************************************
// Fields
//**********************************************************************************************************************

    @BindView(R.id.changeStartDestination) EditText changeStartDestinationView;
    @BindView(R.id.changeStartMileage) EditText changeStartMileageView;
    @BindView(R.id.changeStartDestinationCurrentAddress) TextView currentStartAddressView;
    /**
     * Error line under the start mileage field. toolbarOkClick hides it once the field holds text
     * and shows it with a message when a check fails.
     */
    @BindView(R.id.changeStartMileageError) TextView changeStartMileageError;

    @BindView(R.id.changeEndDestination) EditText changeEndDestinationView;
    @BindView(R.id.changeEndMileage) EditText changeEndMileageView;
    @BindView(R.id.changeEndDestinationCurrentAddress) TextView currentEndAddressView;
    @BindView(R.id.changeEndMileageError) TextView changeEndMileageError;

    /**
     * Hint box that holds mileageTextView. It is shown only while either mileage field has focus,
     * and its text comes from the mileage range once that arrives.
     */
    @BindView(R.id.mileageLayout) FrameLayout mileageLayout;
    @BindView(R.id.mileageTextView) TextView mileageTextView;

    /**
     * Filled by TripDestinationActivity_MembersInjector.injectMembers, and must be set before
     * onCreate subscribes to it.
     */
    @Inject
    MileageProvider mMileageProvider;

    @Inject
    TriplogProvider mTriplogProvider;

    /**
     * Set asynchronously by the mileage subscription in onCreate. It stays null until that
     * delivers, and toolbarOkClick skips the range checks while it is null.
     */
    MileageRange mileageRange;

    /**
     * True when the range's maximum, rounded to whole kilometres, is 0. For example, 0.4 km rounds
     * to 0 and 0.6 km rounds to 1. When it is true, toolbarOkClick skips the range-maximum check
     * and compares against the old end mileage instead.
     */
    boolean isMaxMileageZero = false;

//**********************************************************************************************************************
// Methods
//**********************************************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triplog_destination);

        // The trip whose mileage range is requested below. It comes from the "key_trip" extra.
        Trip trip = getIntent().getParcelableExtra("key_trip");

        // Both mileage fields are made visible here, so the visibility checks in toolbarOkClick
        // see them as visible unless something later hides them.
        changeStartMileageView.setVisibility(View.VISIBLE);
        changeEndMileageView.setVisibility(View.VISIBLE);


        // take(1).single() keeps only the first range emitted, so the hint text and the range
        // fields are set once per screen. Until the callback runs, toolbarOkClick sees
        // mileageRange as null.
        mMileageProvider.getMileageFrameForOneTrip(trip)
                .take(1)
                .single()
                .subscribe(SafeObserver.e("TriplogAddMissingTripNoCarDataActivity mileage", range -> {
                    mileageRange = (MileageRange) range;
                    MileageRange mileageRange = (MileageRange) range;
                    // Picks one of three hint texts. If the minimum is below 1 metre, the hint
                    // states only the rounded maximum. Otherwise, if the maximum is above 1 metre,
                    // it shows the floored minimum and the rounded maximum. Otherwise it states
                    // only the rounded minimum. For example, min 0 m and max 12345.6 km take the
                    // first branch, and min 800 km with max 900 km take the second.
                    if (mileageRange.getMin(DistanceValue.Unit.METER) < 1) {
                        mileageTextView.setText(String.format(getString(R.string.mileage_input_lower), StringTools.formatConvertedWithUnitAndFormat((mileageRange.getMax(DistanceValue.Unit.KILOMETER)), Unit.DISTANCE, Format.ROUND)));
                    } else if (mileageRange.getMax(DistanceValue.Unit.METER) > 1) {
                        mileageTextView.setText(String.format(getString(R.string.refuel_mileage_input_between), StringTools.formatConvertedWithFormat((mileageRange.getMin(DistanceValue.Unit.KILOMETER)), Unit.DISTANCE, Format.FLOOR), StringTools.formatConvertedWithUnitAndFormat((mileageRange.getMax(DistanceValue.Unit.KILOMETER)), Unit.DISTANCE, Format.ROUND)));
                    } else {
                        mileageTextView.setText(String.format(getString(R.string.mileage_input_greater), StringTools.formatConvertedWithUnitAndFormat((mileageRange.getMin(DistanceValue.Unit.KILOMETER)), Unit.DISTANCE, Format.ROUND)));
                    }
                    // Kilometres are rounded before the comparison, so any maximum under 0.5 km
                    // counts as zero.
                    isMaxMileageZero = (int) Math.round(mileageRange.getMax(DistanceValue.Unit.KILOMETER))==0;
                }));


        currentStartAddressView.setText(getIntent().getStringExtra("key_address"));
        changeStartDestinationView.setText(getIntent().getStringExtra("text_content_key"));
        // The mileage extras are optional for display, and their fields stay empty when absent.
        // toolbarOkClick likewise treats both as optional.
        final Mileage startMileage = getIntent().getParcelableExtra("number_content_key");
        if (startMileage != null) {
            // Math.round rounds half up, so an old mileage of 1234.5 km is prefilled as 1235.
            changeStartMileageView.setText(String.valueOf(Math.round(startMileage.getMileage(DistanceValue.Unit.KILOMETER))));
        }

        currentEndAddressView.setText(getIntent().getStringExtra("key_end_address"));
        changeEndDestinationView.setText(getIntent().getStringExtra("end_text_content_key"));
        final Mileage endMileage = getIntent().getParcelableExtra("end_number_content_key");
        if (endMileage != null) {
            changeEndMileageView.setText(String.valueOf(Math.round(endMileage.getMileage(DistanceValue.Unit.KILOMETER))));
        }

        // Asks the window to keep the soft keyboard shown while this screen is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

//----------------------------------------------------------------------------------------------------------------------
// Template methods: BaseActivity
//----------------------------------------------------------------------------------------------------------------------

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // The cancel icon set below closes the screen with RESULT_CANCELED and no result intent,
        // so the caller keeps its old values.
        toolbar.setTitle(getString(R.string.title_activity_trip_edit));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.cancel);
        toolbar.setNavigationOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    protected void applyBackTransition() {
        // Back navigation leaves with the exit-to-bottom animation.
        TransitionAnimation.exitToBottomTransition(this);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_trip_edit;
    }

//**********************************************************************************************************************
// Event handlers
//**********************************************************************************************************************

    @OnClick
    final void toolbarOkClick() {
        // The two destination texts are always put into the result. The mileages are added only
        // after they pass their checks, and any failed check returns before setResult, so no
        // partial result is delivered.
        Intent result = new Intent();
        result.putExtra("text_content_key", changeStartDestinationView.getText().toString());
        result.putExtra("end_text_content_key", changeEndDestinationView.getText().toString());

        Mileage oldStartMileage = getIntent().getParcelableExtra("number_content_key");
        Mileage oldEndMileage = getIntent().getParcelableExtra("end_number_content_key");

        // The (int) cast truncates toward zero, so 123.9 km becomes 123. A missing old mileage
        // counts as 0.
        int oldStartMileageInteger = oldStartMileage != null ? (int) oldStartMileage.getMileage(DistanceValue.Unit.KILOMETER) : 0;
        int oldEndMileageInteger = oldEndMileage != null ? (int) oldEndMileage.getMileage(DistanceValue.Unit.KILOMETER) : 0;

        // -1 means that field was not checked. The end-before-start comparison below runs only
        // when both fields were parsed.
        double startDistance = -1;
        double endDistance = -1;
        if (changeStartMileageView.getVisibility() == View.VISIBLE) {
            if (changeStartMileageView.getText().toString().length() > 0) {
                changeStartMileageError.setVisibility(View.GONE);
                startDistance = LiveFormatter.unchanged(Double.parseDouble(changeStartMileageView.getText().toString()));
                // If the range maximum rounded to zero and an old end mileage exists, a start
                // above the old end kilometre is rejected with a toast, and the field is reset to
                // the old start value.
                if (isMaxMileageZero && oldEndMileage != null && startDistance > oldEndMileageInteger) {
                    changeStartMileageView.setText(String.valueOf(oldStartMileageInteger));
                    Toast.makeText(this, R.string.triplog_mileage_too_high, Toast.LENGTH_SHORT).show();
                    return;
                } else if (mileageRange != null && startDistance < (int) mileageRange.getMin(DistanceValue.Unit.KILOMETER)) {
                    // The minimum is truncated to whole kilometres before the comparison. For
                    // example, a minimum of 1000.7 km lets 1000 pass and rejects 999.
                    changeStartMileageError.setText(getResources().getString(R.string.triplog_mileage_too_low));
                    changeStartMileageError.setVisibility(View.VISIBLE);
                    return;
                } else if (mileageRange != null && !isMaxMileageZero && startDistance > Math.min(9999999, (int) Math.round(mileageRange.getMax(DistanceValue.Unit.KILOMETER)))) {

                    // Reached only when the range is known and its maximum is not zero. The limit
                    // is the rounded maximum capped at 9999999. For example, with a maximum of
                    // 12345.6 km, 12346 passes and 12347 is rejected.
                    changeStartMileageError.setText(getResources().getString(R.string.triplog_mileage_too_high));
                    changeStartMileageError.setVisibility(View.VISIBLE);
                    return;
                }

                // Stored as a double in kilometres under the same key that carried a Mileage
                // object in the launching intent.
                result.putExtra("number_content_key", startDistance);
            } else {
                // An empty visible field blocks the result and shows an error line instead.
                changeStartMileageError.setText(getResources().getString(R.string.change_username_empty_error));
                changeStartMileageError.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (changeEndMileageView.getVisibility() == View.VISIBLE) {
            if (changeEndMileageView.getText().toString().length() > 0) {
                changeEndMileageError.setVisibility(View.GONE);
                endDistance = LiveFormatter.unchanged(Double.parseDouble(changeEndMileageView.getText().toString()));
                // Same order of checks as for the start field, applied to the end field. Here a
                // rejected value resets the field to the old end kilometre.
                if (isMaxMileageZero && oldEndMileage != null && endDistance > oldEndMileageInteger) {
                    changeEndMileageView.setText(String.valueOf(oldEndMileageInteger));
                    Toast.makeText(this, R.string.triplog_mileage_too_high, Toast.LENGTH_SHORT).show();
                    return;
                } else if (mileageRange != null && endDistance < (int) mileageRange.getMin(DistanceValue.Unit.KILOMETER)) {
                    // Uses the same truncated minimum as the start check.
                    changeEndMileageError.setText(getResources().getString(R.string.triplog_mileage_too_low));
                    changeEndMileageError.setVisibility(View.VISIBLE);
                    return;
                } else if (mileageRange != null && !isMaxMileageZero && endDistance > Math.min(9999999, (int) Math.round(mileageRange.getMax(DistanceValue.Unit.KILOMETER)))) {
                    // Uses the same capped, rounded maximum as the start check.
                    changeEndMileageError.setText(getResources().getString(R.string.triplog_mileage_too_high));
                    changeEndMileageError.setVisibility(View.VISIBLE);
                    return;
                }

                // Stored as a double in kilometres, as with the start mileage.
                result.putExtra("end_number_content_key", endDistance);
            } else {
                changeEndMileageError.setText(getResources().getString(R.string.change_username_empty_error));
                changeEndMileageError.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (startDistance != -1 && endDistance != -1) {
            // Equal values pass. A start of 500 and an end of 480 are rejected with a toast.
            if (endDistance < startDistance) {
                Toast.makeText(this, R.string.triplog_end_mileage_lower_than_start_mileage, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when every check above passed.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shares mileageLayout with endMileageFocus. Either field gaining focus shows the hint and
     * losing focus hides it.
     */
    @OnFocusChange
    final void startMileageFocus(boolean focus) {
        if (focus) {
            mileageLayout.setVisibility(View.VISIBLE);
        } else {
            mileageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors startMileageFocus for the end field, using the same hint layout.
     */
    @OnFocusChange
    final void endMileageFocus(boolean focus) {
        if (focus) {
            mileageLayout.setVisibility(View.VISIBLE);
        } else {
            mileageLayout.setVisibility(View.GONE);
        }
    }
}
