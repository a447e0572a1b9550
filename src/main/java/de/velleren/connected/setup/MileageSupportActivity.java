/*
 * Asks the user for the vehicle's current mileage during setup, then opens either the
 * favorite-services screen or the dashboard. onCreate first settles vehicleId. It takes it from
 * the intent, or, when the intent has none, waits for a connected dongle and looks up the garage
 * vehicle by its VIN. In the intent case it also loads the last trip's end mileage as a lower
 * bound, which it shows in minimalMileageTextView and prefills into the edit text.
 * editTextTextChanged keeps the continue button in step with the input, vehicleId and that bound.
 * onButtonContinueClick stores the entry locally, works out the ident status and whether favorites
 * exist, and starts the next screen in a cleared task.
 */
package de.velleren.connected.setup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.IfOperator;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ToolbarNoBackButton
@IdentLock
@HideKeyboardInterface
public final class MileageSupportActivity extends BaseActivity {

    @BindView(R.id.minimalMileageTextView)
    TextView minimalMileageTextView;

    @BindView(R.id.mileageEditText)
    EditText mileageEditText;

    @BindView(R.id.buttonContinue)
    Button buttonContinue;

    @Preferences
    @Inject
    SharedPreferences userPreferences;

    @Preferences(Preferences.Type.ENCRYPTED)
    @Inject
    SharedPreferences encryptedPreferences;

    @Inject
    MileageProvider mileageProvider;

    @Inject
    AccountProvider accountProvider;

    @Inject
    GarageProvider garageProvider;

    @Inject
    LiveDongleProvider liveDongleProvider;

    @Inject
    FavoriteServiceManger favoriteServiceManger;

    @Inject
    TriplogProvider triplogProvider;

    /**
     * Never assigned in this class except by the doOnNext in onButtonContinueClick, which copies
     * the VIN of the garage vehicle that is about to be used.
     */
    String vehicleVin;

    /**
     * One dialog instance, reused by showProgressDialog and dismissed by each of the three
     * asynchronous paths.
     */
    TransparentProgressDialog progressDialog;

    /**
     * Null until it comes from the intent or the VIN lookup. While it is null, editTextTextChanged
     * keeps the continue button disabled.
     */
    String vehicleId;

    /**
     * End mileage of the last trip. It stays null when there is no trip, when the vehicle has a
     * dongle, or when vehicleId came from the lookup, and then no minimum is enforced.
     */
    Mileage mileage;

    public MileageSupportActivity() {

    }

    @Override
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_support);
        this.vehicleId = getIntent().getStringExtra("key_vehicle_id");
        // Without an id the button stays disabled until the lookup delivers one, so a click cannot
        // store an entry under a null vehicle.
        if (this.vehicleId == null) {
            // No vehicle given: wait for a connected vehicle and look up its id by VIN
            this.buttonContinue.setEnabled(false);
            // Only the first status that is connected and carries a VIN is used. The timeout is
            // given no fallback observable, and the error handler below expects a TimeoutException
            // if no such status arrives within 60 seconds.
            Observable<String> vehicleIdObservable = liveDongleProvider.checkVehicleConnectionStatus()
                    .filter(value -> value != null && value.isConnected() && value.getVehicleVin() != null)
                    .take(1).single()
                    .timeout(60L, TimeUnit.SECONDS, null, Schedulers.computation())
                    .flatMap(value -> garageProvider.getGarageVehicleByVin(value.getVehicleVin()).map(GarageVehicle::getVehicleId))
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
            // requests go through the io scheduler too, unless the source was built by Observable.create
            vehicleIdObservable
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showProgressDialog)
                    .doOnTerminate(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                    .subscribe(SafeObserver.e("ignored", value -> {
                        // An empty id from the garage lookup sends the user back to vehicle
                        // detection and closes this screen, since there is no vehicle to attach
                        // the mileage to.
                        if (TextUtils.isEmpty(value)) {
                            ActivityCompat.startActivity(this, new Intent(getBaseContext(), VehicleDetectionActivity.class), TransitionAnimation.slideOptions(this).toBundle());
                            finish();
                        } else {
                            vehicleId = value;
                            buttonContinue.setEnabled(true);
                        }
                    }, throwable -> {
                        // Only timeouts are logged here. Other errors reach this handler and are
                        // dropped without a message.
                        if (throwable instanceof TimeoutException) {
                            Timber.e(throwable, "car is not connected! This should never happen!");
                        }
                    }));
        } else {
            // Shown directly rather than in doOnSubscribe. It is dismissed by the doOnUnsubscribe
            // below, including when the dongle filter lets nothing through.
            this.showProgressDialog();
            // Vehicles with a dongle are filtered out, so for them no last trip is loaded and no
            // minimum is set. The zip holds the vehicle back until a sync-in-progress value of
            // false arrives, showing a toast for each true value. After 30 seconds it goes ahead
            // with the fallback value true.
            Observable<GarageVehicle> garageVehicleS = garageProvider.getGarageVehicle(vehicleId)
                    .filter(vehicle -> !HasDongle.check(vehicle))
                    .zipWith(syncManager.get().isSyncInProgress()
                            .doOnNext(inProgress -> {
                                if (inProgress) {
                                    Toast.makeText(this, R.string.sync_in_progress, Toast.LENGTH_LONG).show();
                                }
                            })
                            .filter(inProgress -> !inProgress)
                            .timeout(30L, TimeUnit.SECONDS, Observable.just(true), Schedulers.computation()), (vehicle, hasProgess) -> vehicle);

            // A null last trip is filtered out, which leaves mileage null and the hint hidden.
            garageVehicleS
                    .flatMap(vehicle -> triplogProvider.getLastTrip(vehicleId).filter(trip -> trip != null))
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                    .doOnUnsubscribe(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                    .subscribe(SafeObserver.e("Retrieval of starting mileage failed!", trip -> {
                        this.mileage = trip.getEndAddress().getMileage();
                        // The hint rounds the bound down for display, while the prefill below
                        // rounds it up.
                        this.minimalMileageTextView.setText(String.format(getString(R.string.mileage_input_greater),
                                StringTools.formatConvertedWithUnitAndFormat(this.mileage.getMileage(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.FLOOR)));
                        this.minimalMileageTextView.setVisibility(View.VISIBLE);
                        // Math.ceil keeps the prefilled value at or above the bound. For example,
                        // 1234.2 km becomes "1235", so editTextTextChanged enables the button for
                        // the untouched text.
                        this.mileageEditText.setText(String.format(DateTools.getLocale(), "%.0f", Math.ceil(mileage.getMileage(DistanceValue.Unit.KILOMETER))));
                        // Moves the cursor to the end of the prefilled number so that typing
                        // appends to it.
                        this.mileageEditText.setSelection(this.mileageEditText.length());
                    }));
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_triplog_add_missing_trip_no_car_data;
    }

    /**
     * Drops a leading zero and enables the continue button only for a mileage not below the last known one.
     *
     * @param s changed characters
     */
    @OnTextChanged(value = R.id.mileageEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    final void editTextTextChanged(final CharSequence s) {
        // The comparisons use only the digits of the input. The text in the field itself is
        // rewritten only in the leading-zero case.
        final String filteredText = TextTools.stripNonDigits(s.toString());
        if (filteredText.toString().startsWith("0")) {
            // setText fires this callback again, so leading zeros are removed one per call. For
            // example, "007" becomes "07" and then "7", and the button state is decided on the
            // last pass.
            this.mileageEditText.setText(filteredText.toString().substring(1));
        } else if (this.mileage != null && filteredText.length() > 0 &&
                Double.parseDouble(filteredText) < this.mileage.getMileage(DistanceValue.Unit.KILOMETER)) {
            this.buttonContinue.setEnabled(false);
        } else if (TextUtils.isEmpty(filteredText) || this.vehicleId == null) {
            this.buttonContinue.setEnabled(false);
        } else {
            this.buttonContinue.setEnabled(true);
        }
    }

    /**
     * Makes the progress dialog appear.
     */
    final void showProgressDialog() {
        // Dismissed first so that the single reused instance is not shown again while it is still
        // added. It is made non-cancelable, so the user cannot dismiss it while a request is
        // running.
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        if (this.progressDialog == null) {
            this.progressDialog = new TransparentProgressDialog();
        }
        this.progressDialog.setCancelable(false);
        this.progressDialog.show(getSupportFragmentManager(), "mileageProgress");
    }

    /**
     * Click event for the button to continue.
     */
    @OnClick(R.id.buttonContinue)
    final void onButtonContinueClick() {
        // A dialog that is still added means a request is running, so repeated clicks are ignored
        // instead of storing the entry twice.
        if (this.progressDialog != null && this.progressDialog.isAdded()) {
            return;
        }
        final String mileageInput = this.mileageEditText.getText().toString();
        if (!TextUtils.isEmpty(mileageInput)) {
            this.showProgressDialog();
            // parseMileage returns 0 when parsing fails, so unparsable input ends up in the toast
            // branch below.
            final Long mileage = parseMileage(mileageInput);
            if (mileage > 0) {
                // Store the mileage locally
                mileageProvider.addMileageEntryLocal(vehicleId, mileage.intValue());

                // Clears both flags on the shared UpgradeVehicleProcessState instance before
                // moving on from setup.
                UpgradeVehicleProcessState.getInstance().stopUpgrade();
                UpgradeVehicleProcessState.getInstance().stopUserForcedAddingVehicle();
                Observable<GarageVehicle> garageVehicle = garageProvider.getGarageVehicle(vehicleId)
                        .doOnNext(vehicle -> {
                            if (vehicle != null) {
                                vehicleVin = vehicle.getVin();
                            }
                        });

                // Vehicles with a dongle take the ident status from the first connection state.
                // Vehicles without one are treated as OK. The status is paired with whether any
                // favorite services exist, and both sources must emit before the result arrives.
                Observable<Pair<IdentStatus, Boolean>> identStatusFavorites = ((Observable<IdentStatus>) IfOperator.<GarageVehicle, IdentStatus>doIf(vehicle -> HasDongle.check(vehicle),
                                vehicle -> {
                                    return liveDongleProvider.getConnectionState().take(1).single()
                                            .flatMap(connectionState -> liveDongleProvider.getIdentStatus(connectionState));
                                },
                                vehicle -> {
                                    //if no dongle then no ident
                                    return Observable.just(IdentStatus.OK);
                                }).call(garageVehicle))
                        .zipWith(favoriteServiceManger.hasFavoriteServices(), (identStatus, anyFavorites) -> new Pair<>(identStatus, anyFavorites))
                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
                // requests go through the io scheduler too, unless the source was built by Observable.create
                identStatusFavorites
                        .subscribeOn(Schedulers.io())
                        .doOnTerminate(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                        .subscribe(SafeObserver.e("ident in mileage problem", identStatusFavoritePair -> {
                                    Boolean anyFavoritesPresent = identStatusFavoritePair.second;
                                    IdentStatus identStatus = identStatusFavoritePair.first;
                                    // With favorites, the ident status is passed on by name. The
                                    // flags clear the task, so this screen is not returned to.
                                    if (anyFavoritesPresent) {
                                        final Intent favoriteServiceActivityIntent = new Intent(this, FavoriteServiceActivity.class);
                                        favoriteServiceActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        favoriteServiceActivityIntent.putExtra("IDENT_STATUS", identStatus.name());
                                        ActivityCompat.startActivity(this, favoriteServiceActivityIntent, TransitionAnimation.fadeTransitionBundle(this));
                                    } else {
                                        final Intent intent = new Intent(this, DashboardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // Only an OK status is published as an event. The
                                        // dashboard is always told to force ident, whatever the
                                        // status.
                                        if (identStatus == IdentStatus.OK) {
                                            liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
                                        }
                                        intent.putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true);
                                        ActivityCompat.startActivity(this, intent, TransitionAnimation.noAnimationOptions(this).toBundle());
                                    }
                                },
                                throwable -> {
                                    // On any error the favorite-services screen opens without an
                                    // IDENT_STATUS extra.
                                    ActivityCompat.startActivity(this, new Intent(this, FavoriteServiceActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.fadeTransitionBundle(this));
                                }));
            } else {
                // The same message as the minimum hint is used, here with "0" as the lower bound.
                // The dialog opened just above is closed because no request follows.
                Toast.makeText(this, String.format(getString(R.string.mileage_input_greater), "0"), Toast.LENGTH_SHORT).show();
                TransparentProgressDialog.dismissSafely(this.progressDialog);
            }
        }
    }

    /**
     * Parses the digits as a long, scales them by 1000, passes the result through
     * LiveFormatter.unchanged, and truncates back to long. For example, "120" is scaled to
     * 120000.0 before that call. Input with non-digits, or beyond the long range, is logged and
     * yields 0.
     */
    private static Long parseMileage(final String mileage) {
        Long result = 0L;
        try {
            result = Double.valueOf(LiveFormatter.unchanged(Long.parseLong(mileage) * 1000.0d)).longValue();
        } catch (NumberFormatException e) {
            Timber.e(e, "mileage parsing error");
        }
        return result;
    }

    @Override
    public final void onBackPressed() {
        // disabled
    }
}
