package de.velleren.connected.triplog.refuelings.display;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Refueling;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

/**
 * Read-only view of one refueling, with an edit action that opens RefuelEditActivity.
 */
public final class RefuelDetailsActivity extends BaseActivity {
    @BindView(R.id.mGasStationImageView)
    ImageView mGasStationImageView;
    @BindView(R.id.mGasStationTextView)
    TextView mGasStationTextView;
    @BindView(R.id.mTextLitres)
    TextView mTextLitres;
    @BindView(R.id.mTextCost)
    TextView mTextCost;
    @BindView(R.id.mTextCostPerLiter)
    TextView mTextCostPerLiter;
    @BindView(R.id.mTextMileage)
    TextView mTextMileage;
    @BindView(R.id.mTextDate)
    TextView mTextDate;
    @BindView(R.id.fuelNote)
    TextView fuelNote;
    @BindView(R.id.noteTitle)
    TextView noteTitle;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView mToolbarRightIcon;
    @Preferences
    @Inject
    SharedPreferences preferences;
    @Inject
    CostProvider costProvider;
    private String vehicleId;
    Refueling refueling = null;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_refuel_details);
        // The refueling must be in the intent; dismiss() reads it straight away and would throw
        // NullPointerException if it were missing.
        refueling = getIntent().getParcelableExtra("refueling");
        vehicleId = getIntent().getStringExtra("key_vehicle_id");
        // Despite its name, dismiss() fills the views from the refueling.
        dismiss();
    }

    @OnClick
    final void editClick() {
        ActivityOptionsCompat slideUpOptions = TransitionAnimation.slideUpOptions(this);
        Intent intent = new Intent(this, RefuelEditActivity.class);
        intent.putExtra("refueling", refueling);
        intent.putExtra("showCostPerLiter", true);
        intent.putExtra("key_vehicle_id", vehicleId);
        // Request code 0; the edited result comes back in onActivityResult.
        ActivityCompat.startActivityForResult(this, intent, 0, slideUpOptions.toBundle());
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. On any other result code the screen reports a cancel.
        if (resultCode == -1) {
            // When the edit returns a refueling, the screen finishes with OK. The catch path
            // re-reads the extra and redraws the views.
            if (data.hasExtra("refueling")) {
                try {
                    data.getParcelableExtra("refueling");
                    setResult(RESULT_OK);
                    finish();
                } catch (ClassCastException e) {
                    refueling = (Refueling) data.getParcelableExtra("refueling");
                    dismiss();
                }
            }
            // Reached on OK both with and without a refueling extra, so OK is reported even when
            // the edit returned no data.
            setResult(RESULT_OK);
            return;
        }
        setResult(RESULT_CANCELED);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_refueling_details;
    }

    private void dismiss() {
        // Mileage is read in kilometers and then converted for display; FLOOR drops the fraction.
        mTextLitres.setText(StringTools.formatConvertedWithUnit(refueling.getLiters(), Unit.FUEL));
        mTextCost.setText(StringTools.formatWithOptions(refueling.getCost(), Format.DEFAULT, false,
                accountProvider.getTenantConfiguration().localeData));
        mTextDate.setText(DateTools.shortDate.format(new Date(refueling.getEventTimestamp().getMilliseconds())));
        mTextMileage.setText(StringTools.formatConvertedWithUnitAndFormat(
                refueling.getMileage(DistanceValue.Unit.KILOMETER), Unit.MILEAGE, Format.FLOOR));
        // The note and its title are shown only for a non-empty note; a null or empty note hides
        // both.
        if (refueling.getNote() != null && refueling.getNote().length() > 0) {
            noteTitle.setVisibility(View.VISIBLE);
            fuelNote.setVisibility(View.VISIBLE);
            fuelNote.setText(refueling.getNote());
        } else {
            noteTitle.setVisibility(View.GONE);
            fuelNote.setVisibility(View.GONE);
        }

        loadCostPerLiter();
    }

    /**
     * Resolves the price per liter in the background and shows it on the main thread.
     */
    private void loadCostPerLiter() {
        // falls back to the persisted or default price when the refueling has none
        Observable observable = Observable.just(Float.valueOf(refueling.getCostsPerLiter()))
                .filter(RefuelDetailsActivity$$Lambda$1.lambdaFactory$())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RefuelDetailsActivity$$Lambda$2.lambdaFactory$(this))
                .switchIfEmpty(garageProvider.getGarageVehicle().flatMap(RefuelDetailsActivity$$Lambda$3.lambdaFactory$(this))
                        .subscribeOn(Schedulers.io()));
        // Work runs on the io scheduler and results arrive on the main thread with the standard
        // RxRingBuffer size. Errors go to an empty handler, so a failure leaves the price text
        // unchanged.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(RefuelDetailsActivity$$Lambda$4.lambdaFactory$(this), RefuelDetailsActivity$$Lambda$5.lambdaFactory$());
    }

}
