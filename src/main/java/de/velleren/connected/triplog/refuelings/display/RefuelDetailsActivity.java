/*
 * Shows one refueling passed in the intent and lets the user open the edit screen for it. onCreate
 * reads the refueling and vehicle id, and showRefueling then fills the text views and starts
 * loadCostPerLiter. That chain shows the refueling's own price per liter, or else a persisted or
 * default price, and stores the price back on the refueling. editClick hands the same refueling
 * and vehicle id to RefuelEditActivity, and onActivityResult turns that screen's answer into this
 * screen's own result. The nested helper classes are the RxJava callbacks of the cost-per-liter
 * chain and reach into the activity's fields.
 */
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
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Refueling;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.utils.CustomNumberPicker;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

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
    /**
     * Read by FallbackPriceLoader for a persisted fuel price.
     */
    @Preferences
    @Inject
    SharedPreferences preferences;
    @Inject
    CostProvider costProvider;
    /**
     * Vehicle id from the intent, used here only to pass on to the edit screen.
     */
    private String vehicleId;
    /**
     * Stays null until onCreate reads the intent; CostPerLiterApplier later changes its price per
     * liter in place.
     */
    Refueling refueling = null;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_refuel_details);
        // The refueling must be in the intent; showRefueling() reads it straight away and would throw
        // NullPointerException if it were missing.
        refueling = getIntent().getParcelableExtra("refueling");
        vehicleId = getIntent().getStringExtra("key_vehicle_id");
        showRefueling();
    }

    @OnClick
    final void editClick() {
        // The edit screen receives the refueling, showCostPerLiter set to true and the vehicle id,
        // and is started with request code 0 and a slide-up transition.
        ActivityOptionsCompat slideUpOptions = TransitionAnimation.slideUpOptions(this);
        Intent intent = new Intent(this, RefuelEditActivity.class);
        intent.putExtra("refueling", refueling);
        intent.putExtra("showCostPerLiter", true);
        intent.putExtra("key_vehicle_id", vehicleId);
        ActivityCompat.startActivityForResult(this, intent, 0, slideUpOptions.toBundle());
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is never checked, so every result arriving here is handled the same way.
        super.onActivityResult(requestCode, resultCode, data);
        // On any result code other than RESULT_OK the screen reports a cancel.
        if (resultCode == RESULT_OK) {
            if (data.hasExtra("refueling")) {
                try {
                    data.getParcelableExtra("refueling");
                    setResult(RESULT_OK);
                    finish();
                } catch (ClassCastException e) {
                    refueling = (Refueling) data.getParcelableExtra("refueling");
                    showRefueling();
                }
            }
            // After an OK result this screen reports OK as well, whether or not the returned data
            // carried a refueling.
            setResult(RESULT_OK);
            return;
        }
        setResult(RESULT_CANCELED);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_refueling_details;
    }

    /**
     * Liters are shown in the fuel unit and the cost with the tenant's locale. The event time is
     * shown as a short date, and the mileage is read in kilometres and formatted with
     * Format.FLOOR. The note title and text show only for a non-null, non-empty note; e.g. ""
     * hides both. Loading the price per liter comes last.
     */
    private void showRefueling() {
        mTextLitres.setText(StringTools.formatConvertedWithUnit(refueling.getLiters(), Unit.FUEL));
        mTextCost.setText(StringTools.formatWithOptions(refueling.getCost(), Format.DEFAULT, false,
                accountProvider.getTenantConfiguration().localeData));
        mTextDate.setText(DateTools.shortDate.format(new Date(refueling.getEventTimestamp().getMilliseconds())));
        mTextMileage.setText(StringTools.formatConvertedWithUnitAndFormat(
                refueling.getMileage(DistanceValue.Unit.KILOMETER), Unit.MILEAGE, Format.FLOOR));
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

    private void loadCostPerLiter() {
        // falls back to the persisted or default price when the refueling has none
        Observable observable = Observable.just(Float.valueOf(refueling.getCostsPerLiter()))
                .filter(PositivePriceFilter.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CostPerLiterDisplay.create(this))
                .switchIfEmpty(garageProvider.getGarageVehicle().flatMap(FallbackPriceLoader.create(this))
                        .subscribeOn(Schedulers.io()));
        // On either path CostPerLiterApplier runs on the main thread, stores the rounded price and
        // sets the text, so a positive price of the refueling's own is written to the view twice.
        // ErrorIgnorer keeps an error from surfacing as OnErrorNotImplementedException.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(CostPerLiterApplier.create(this), ErrorIgnorer.getInstance());
    }

    private static final class PositivePriceFilter implements Func1 {
        private static final PositivePriceFilter instance = new PositivePriceFilter();

        private PositivePriceFilter() {
        }

        public static PositivePriceFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object obj) {
            return Boolean.valueOf(((Float) obj).floatValue() > 0.0f);
        }
    }

    private static final class CostPerLiterDisplay implements Action1 {
        private final RefuelDetailsActivity activity;

        private CostPerLiterDisplay(RefuelDetailsActivity activity) {
            this.activity = activity;
        }

        public static CostPerLiterDisplay create(RefuelDetailsActivity activity) {
            return new CostPerLiterDisplay(activity);
        }

        @Override
        public final void call(Object obj) {
            this.activity.mTextCostPerLiter.setText(
                    StringTools.formatWithOptions(((Float) obj).floatValue(),
                            Format.DEFAULT, false, this.activity.accountProvider.getTenantConfiguration().localeData));
        }
    }

    private static final class FallbackPriceLoader implements Func1 {
        private final RefuelDetailsActivity activity;

        private FallbackPriceLoader(RefuelDetailsActivity activity) {
            this.activity = activity;
        }

        public static FallbackPriceLoader create(RefuelDetailsActivity activity) {
            return new FallbackPriceLoader(activity);
        }

        @Override
        public final Object call(Object obj) {
            // Reads a single key with no vehicle id; a stored 15 becomes 1.5. A missing entry (-1)
            // or any value not above zero uses the tenant's default price for the emitted vehicle.
            int persistedPrice = this.activity.preferences.getInt("PERSISTED_FUEL_PRICE", -1);
            if (persistedPrice > 0) {
                return Observable.just(Float.valueOf(((float) persistedPrice) / 10.0f));
            }
            return Observable.just(Float.valueOf(CustomNumberPicker.getDefaultFuelPrice((GarageVehicle) obj, this.activity.accountProvider)));
        }
    }

    private static final class CostPerLiterApplier implements Action1 {
        private final RefuelDetailsActivity activity;

        private CostPerLiterApplier(RefuelDetailsActivity refuelDetailsActivity) {
            this.activity = refuelDetailsActivity;
        }

        public static CostPerLiterApplier create(RefuelDetailsActivity refuelDetailsActivity) {
            return new CostPerLiterApplier(refuelDetailsActivity);
        }

        @Override
        public final void call(Object obj) {
            // Stores the price after LiveFormatter.roundTwoDecimals, but the text shows the
            // unrounded value with the tenant's locale.
            this.activity.refueling.setCostsPerLiter((float) LiveFormatter.roundTwoDecimals(((Float) obj).floatValue()));
            this.activity.mTextCostPerLiter.setText(StringTools.formatWithOptions(((Float) obj).floatValue(), Format.DEFAULT, false, activity.accountProvider.getTenantConfiguration().localeData));
        }
    }

    private static final class ErrorIgnorer implements Action1 {
        private static final ErrorIgnorer instance = new ErrorIgnorer();

        private ErrorIgnorer() {
        }

        public static ErrorIgnorer getInstance() {
            return instance;
        }

        /**
         * Discards the error, so a failed lookup leaves the price text and the refueling as they
         * were.
         */
        @Override
        public final void call(Object obj) {
        }
    }
}
