/*
 * Waits for the car behind the dongle to report a usable VIN, then passes a garage vehicle and
 * connection event pair to the ident sub-presenter. If that fails, it sends the user to
 * license-plate or manual VIN entry, or shows an error dialog. detectVehicle builds one Rx chain
 * on top of waitForVehicleConnection, which races a dongle disconnect counter against the first
 * connected event carrying a VIN. validateVin turns the dash-only VIN into an error that the
 * chain's error handler routes. Detection chains live in a composite and the current dialog result
 * in a separate field. close() releases both, closes the error presenter, and closes the ident
 * factory only if lazyGet created it.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.LazyDisposable;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VehicleDetectionPresenter implements Disposable
{
    final VehicleDetectionActivity activity;
    private final VehicleDetectionPresenter$Error errorPresenter;
    /**
     * The ident sub-presenter, created on first use through lazyGet so that close() can tell
     * whether it exists.
     */
    final LazyDisposable<VehicleDetectionPresenter$IdentFactory> identFactory;
    /**
     * Holds every chain started by detectVehicle. After close() unsubscribes it, RxJava's
     * CompositeSubscription unsubscribes anything added later right away, so a late detectVehicle
     * call runs nothing.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final LiveDongleProvider liveDongleProvider;
    final AccountProvider accountProvider;
    final SharedPreferences preferences;
    final GarageProvider garageProvider;
    /**
     * Result subscription of the dialog now shown. Each new dialog unsubscribes and replaces it,
     * so only the latest dialog's close button acts.
     */
    Subscription subscription;

    VehicleDetectionPresenter(final VehicleDetectionActivity activity, final VehicleDetectionPresenter$Error errorPresenter, final LazyDisposable<VehicleDetectionPresenter$IdentFactory> identFactory, GarageProvider garageProvider, LiveDongleProvider liveDongleProvider, final AccountProvider accountProvider, final SharedPreferences preferences)
    {
        this.activity = activity;
        this.errorPresenter = errorPresenter;
        this.identFactory = identFactory;
        this.garageProvider = garageProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.accountProvider = accountProvider;
        this.preferences = preferences;
    }

    @Override
    public void close()
    {
        // Tears down in three steps: sub-presenters first, then the detection chains, then the
        // dialog subscription, which stays null until a dialog has been shown.
        errorPresenter.close();
        lazyClose(identFactory);

        if (!subscriptions.isUnsubscribed())
        {
            subscriptions.unsubscribe();
        }

        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private Observable<VehicleConnectionEvent> waitForVehicleConnection()
    {
        // Running total of DISCONNECTED states. scan emits its seed first, so the states
        // CONNECTED, DISCONNECTED, DISCONNECTED give 0, 0, 1, 2. The count never resets, even if
        // the dongle reconnects.
        Observable<Integer> disconnectedCountObservable = liveDongleProvider
                .getConnectionState()
                .scan(0, (disconnectedCount, connectionState) ->
                {
                    return connectionState == DongleConnectionState.DISCONNECTED ?
                            disconnectedCount + 1 : disconnectedCount;
                });

        // Reads the latest count once a second on the computation scheduler. Only a count above 6,
        // meaning the seventh disconnect, passes, and only once, within about a second of it. That
        // single value becomes a ConnectException whose message the error handler in detectVehicle
        // matches by prefix.
        Observable<VehicleConnectionEvent> errorObservable = disconnectedCountObservable
                .sample(1, TimeUnit.SECONDS, Schedulers.computation())
                .filter(disconnectedCount -> disconnectedCount > 6)
                .take(1)
                .flatMap(disconnectedCount ->
                {
                    if (disconnectedCount > 6)
                    {
                        return Observable.<VehicleConnectionEvent>error(new ConnectException("Too many disconnects"));
                    }
                    return Observable.<VehicleConnectionEvent>empty();
                });

        // Ignores events until one is connected and has a non-null VIN. takeFirst then completes,
        // and single() passes that one event on. If no such event arrives within 60 seconds,
        // timeout fails with TimeoutException, which drives the engine-off dialog.
        Observable<VehicleConnectionEvent> successObservable = liveDongleProvider
                .checkVehicleConnectionStatus()
                .takeFirst(vehicleConnectionEvent -> vehicleConnectionEvent.isConnected() && vehicleConnectionEvent.getVehicleVin() != null)
                .single()
                .timeout(60, TimeUnit.SECONDS);

        // Whichever side first emits or fails decides the outcome. take(1) ends the merge after a
        // success, which also stops the disconnect sampling. An error from either side reaches the
        // subscriber at once.
        return Observable.merge(errorObservable, successObservable).take(1);
    }

    private void upgradeNonDongleGarageVehicles()
    {
        // Null garages are dropped. The upgrade starts only when the no-dongle garage holds at
        // least one vehicle, and SafeObserver.d logs a failed garage lookup under the given
        // message.
        garageProvider.getNoDongleGarage().filter(garage -> garage != null)
                .subscribe(SafeObserver.d(
                "IDENT: Error while getting non dongle garage!", garage ->
                {
                    if (garage.getVehicles() != null && !garage.getVehicles().isEmpty())
                    {
                        //upgrade the existing vehicles of the non dongle garage
                        UpgradeVehicleProcessState.getInstance().startUpgrade();
                    }
                }));
    }

    /**
     * Runs one detection attempt. isSkipped and licensePlate go to the ident presenter on success
     * and pick the error route on "Vin not supported". A null plate is passed on as an empty
     * string.
     */
    final void detectVehicle(final boolean isSkipped, final String licensePlate)
    {
        subscriptions.add(
                waitForVehicleConnection()
                        .doOnError(error -> Timber.tag("getVinFromConnectedCar").i(error, "waitForVehicleConnection error!"))
                        .filter(VehicleDetectionPresenter::validateVin)
                        .flatMap(vehicleConnectionEvent ->
                        {
                            // Starts the upgrade once a supported VIN is seen, before the garage
                            // lookup. The rejected-VIN branch also calls it, so both outcomes
                            // upgrade no-dongle vehicles.
                            upgradeNonDongleGarageVehicles();
                            return Observable.just(vehicleConnectionEvent);
                        })
                        // use the cached license plate vehicle or look the vehicle up by its VIN
                        .flatMap(connectionEvent ->
                        {
                            Observable<Pair<GarageVehicle, VehicleConnectionEvent>> observable;
                            // When the account has a license plate, the vehicle cached in
                            // preferences is paired with the event, and the VIN from the dongle is
                            // not looked up. Otherwise the garage is asked for the vehicle with
                            // that VIN.
                            if (VehicleDetectionUtils.hasLicensePlate(accountProvider))
                            {
                                GarageVehicle cachedLicensePlateVehicle = VehicleIdentUtils.getInstance().getCachedLicensePlateVehicle(preferences);
                                observable = Observable.just(new Pair<>(cachedLicensePlateVehicle, connectionEvent));
                                return observable;
                            }
                            else
                            {
                                return garageProvider
                                        .getGarageVehicleByVin(connectionEvent.getVehicleVin())
                                        .map(garageVehicle -> new Pair<>(garageVehicle, connectionEvent));
                            }
                        })
                        .doOnNext(detectedCar -> DongleUsageActivity.addingDongle = false)
                        .subscribe(SafeObserver.d(
                                "ignored",
                                detectedCar -> VehicleDetectionPresenter.lazyGet(identFactory).onVehicleConnected(detectedCar, isSkipped, licensePlate != null ? licensePlate : ""),
                                error ->
                                {
                                    // Matches the exception thrown by validateVin. This test
                                    // depends on that exact message text, so changing the text
                                    // there breaks this route.
                                    if (error instanceof IllegalStateException && error.getMessage().startsWith("Vin not supported"))
                                    {
                                        upgradeNonDongleGarageVehicles();
                                        // A license-plate account that did not skip goes back to
                                        // plate ident with manual VIN entry offered, and this
                                        // screen finishes. Every other case opens manual VIN
                                        // selection in a new, cleared task, passing on the
                                        // existing plate vehicle and the skip flag from this
                                        // activity's intent.
                                        if (VehicleDetectionUtils.hasLicensePlate(accountProvider) && !isSkipped)
                                        {
                                            BaseActivity baseActivity = activity.getBaseActivity();
                                            ActivityCompat.startActivity(baseActivity, new Intent(activity.getBaseActivity(), LicensePlateIdentActivity.class)
                                                            .putExtra("show_manual_vin_entry", true)
                                                            .putExtra("starting_activity", "VehicleDetectionPresenter")
                                                            .putExtra("SKIP_LICENSE_PLATE", true),
                                                    TransitionAnimation.slideOptions(baseActivity).toBundle());
                                            activity.getBaseActivity().finish();
                                        }
                                        else
                                        {
                                            BaseActivity baseActivity = activity.getBaseActivity();
                                            ActivityCompat.startActivity(baseActivity, new Intent(activity.getBaseActivity(), ManualVinSelectionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .putExtra("ident", true)
                                                    .putExtra("existing_license_plate_vehicle", (Vehicle) activity.getBaseActivity().getIntent().getParcelableExtra("existing_license_plate_vehicle"))
                                                    .putExtra("SKIP_LICENSE_PLATE", activity.getBaseActivity().getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false)), TransitionAnimation.slideOptions(baseActivity).toBundle());
                                        }
                                    }
                                    else if (error instanceof ConnectException && error.getMessage().startsWith("Too many disconnects"))
                                    {
                                        // The message gets the tenant's support phone number from
                                        // the account configuration inserted through
                                        // TextTools.replaceNumber.
                                        BaseDialog dialog = AlertDialog.createWithTitle(activity.getHostResources().getString(R.string.broken_dongle_detected_title),
                                                TextTools.replaceNumber(activity.getHostResources().getString(R.string.broken_dongle_detected_message), accountProvider.getTenantConfiguration().phone),
                                                activity.getHostResources().getString(R.string.dialog_close));
                                        // Drops the subscription of any earlier dialog first, so
                                        // an old dialog's result can no longer finish the
                                        // activity.
                                        if (subscription != null && !subscription.isUnsubscribed())
                                        {
                                            subscription.unsubscribe();
                                            subscription = null;
                                        }
                                        dialog.show(activity.getSupportFragmentManager(), "dialog_fragment");
                                        // Emits when the dialog closes. The handler then forgets
                                        // the stored dongle MAC and leaves the screen.
                                        subscription = Observable.create(DialogResultOnSubscribe.create(dialog))
                                                .subscribe(SafeObserver.e("Dialog error", unit ->
                                                {
                                                    DongleManager.getInstance().setDongleMAC(null);
                                                    activity.getBaseActivity().finish();
                                                }));
                                    }
                                    else if (error instanceof TimeoutException)
                                    {
                                        // No connected event with a VIN arrived within 60 seconds.
                                        BaseDialog dialog = AlertDialog.createWithTitle(activity.getHostResources().getString(R.string.car_detection_failed_dialog_title),
                                                activity.getHostResources().getString(R.string.dongle_detection_timeout_message),
                                                activity.getHostResources().getString(R.string.dialog_close));
                                        if (subscription != null && !subscription.isUnsubscribed())
                                        {
                                            subscription.unsubscribe();
                                            subscription = null;
                                        }
                                        dialog.show(activity.getSupportFragmentManager(), "dialog_fragment");
                                        // Closing the dialog reports the timeout to the calling
                                        // screen. It marks DETECTION_STATUS as ENGINE_OFF in this
                                        // activity's own intent and returns that intent with
                                        // RESULT_OK.
                                        subscription = Observable.create(DialogResultOnSubscribe.create(dialog))
                                                .subscribe(SafeObserver.e("Dialog error", unit ->
                                                {
                                                    activity.getBaseActivity().getIntent().putExtra("DETECTION_STATUS", "ENGINE_OFF");
                                                    activity.getBaseActivity().setResult(Activity.RESULT_OK, activity.getBaseActivity().getIntent());
                                                    activity.getBaseActivity().finish();
                                                }));
                                    }
                                })));
    }

    /**
     * A sub-presenter in use: its flag tells close() that it was created and must be closed
     * (LazyDisposable leaves the flag to its users).
     */
    static <T extends Disposable> T lazyGet(LazyDisposable<T> lazy)
    {
        lazy.disposed = true;
        return lazy.provider.get();
    }

    /** Closes the sub-presenter only if it was created. */
    static void lazyClose(LazyDisposable<? extends Disposable> lazy)
    {
        if (lazy.disposed)
        {
            lazy.provider.get().close();
        }
    }

    /**
     * Filter predicate that never returns false. The dash-only VIN throws instead, so the chain
     * fails and can be handled, rather than filtering the event out and waiting until the timeout.
     */
    static boolean validateVin(final VehicleConnectionEvent vehicleEvent)
    {
        if ("-----------------".equals(vehicleEvent.getVehicleVin()))
        {
            throw new IllegalStateException("Vin not supported");
        }
        return true;
    }

    private static final class AddingDongleReset implements Action1 {
        private static final AddingDongleReset instance = new AddingDongleReset();

        private AddingDongleReset() {
        }

        public static AddingDongleReset getInstance() {
            return instance;
        }

        @Override
        public final void call(Object detectedCar) {
            DongleUsageActivity.addingDongle = false;
        }
    }

    private static final class VehicleConnectedAction implements Action1 {
        private final VehicleDetectionPresenter presenter;
        private final boolean isSkipped;
        private final String licensePlate;

        private VehicleConnectedAction(VehicleDetectionPresenter presenter, boolean isSkipped, String licensePlate) {
            this.presenter = presenter;
            this.isSkipped = isSkipped;
            this.licensePlate = licensePlate;
        }

        public static VehicleConnectedAction create(VehicleDetectionPresenter presenter, boolean isSkipped, String licensePlate) {
            return new VehicleConnectedAction(presenter, isSkipped, licensePlate);
        }

        @Override
        public final void call(Object detectedCar) {
            VehicleDetectionPresenter.lazyGet(this.presenter.identFactory).onVehicleConnected((Pair) detectedCar, this.isSkipped, this.licensePlate);
        }
    }
}
