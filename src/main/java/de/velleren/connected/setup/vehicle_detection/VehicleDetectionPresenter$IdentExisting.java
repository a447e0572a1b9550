package de.velleren.connected.setup.vehicle_detection;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.setup.MileageSupportActivity;
import de.velleren.connected.setup.VehicleIdentStoringUtils;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.LazyDisposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Runs identification for a vehicle already in the garage. All stream subscriptions go into one
 * CompositeSubscription so close() stops them together.
 */
class VehicleDetectionPresenter$IdentExisting implements Disposable {
    final VehicleDetectionCallback callback;
    final LiveDongleProvider liveDongleProvider;
    private final AccountProvider accountProvider;
    final ConnectedVehicleProvider connectedVehicleProvider;
    final GarageProvider garageProvider;
    final PairingProvider pairingProvider;
    private final Lazy<DrivingProvider> drivingProvider;
    final LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter;
    final CompositeSubscription subscriptions = new CompositeSubscription();
    final Lazy<ManualVinStatusProvider> manualVinProvider;

    VehicleDetectionPresenter$IdentExisting(VehicleDetectionCallback vehicleDetectionCallback,
                                            LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter,
                                            AccountProvider accountProvider,
                                            LiveDongleProvider liveDongleProvider,
                                            GarageProvider garageProvider,
                                            ConnectedVehicleProvider connectedVehicleProvider,
                                            PairingProvider pairingProvider,
                                            Lazy<ManualVinStatusProvider> manualVinProvider,
                                            Lazy<DrivingProvider> drivingProvider) {
        this.callback = vehicleDetectionCallback;
        this.errorPresenter = errorPresenter;
        this.accountProvider = accountProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.garageProvider = garageProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
        this.pairingProvider = pairingProvider;
        this.manualVinProvider = manualVinProvider;
        this.drivingProvider = drivingProvider;
    }

    /**
     * Ident of a vehicle already in the garage: the dongle's id is put on its connected vehicle,
     * which is saved, and then the ident runs for the vehicle's VIN.
     */
    final void start(GarageVehicle garageVehicle) {
        subscriptions.add(Single.zip(Single.just(garageVehicle.getConnectedVehicle()),
                        pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC()),
                        VehicleDetectionPresenter$IdentExisting$$Lambda$1.getInstance())
                .toObservable()
                .flatMap(VehicleDetectionPresenter$IdentExisting$$Lambda$2.lambdaFactory$(connectedVehicleProvider))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("IdentExisting start",
                        VehicleDetectionPresenter$IdentExisting$$Lambda$3.lambdaFactory$(this, garageVehicle),
                        VehicleDetectionPresenter$IdentExisting$$Lambda$4.lambdaFactory$(this))));
    }

    @Override
    public void close() {
        // Unsubscribing a CompositeSubscription is final; later additions are unsubscribed
        // immediately, so this object is not reusable after close().
        if (!this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        // The flag is set in access$800 before the error presenter is first obtained, so close()
        // only disposes a presenter that was actually requested.
        if (this.errorPresenter.disposed) {
            ((Disposable) this.errorPresenter.provider.get()).close();
        }
    }

    /**
     * Returns the vehicle with the certificate attached via VehicleIdentStoringUtils;
     * getInstance() is called first though its result is unused.
     */
    static ConnectedVehicle access$600(ConnectedVehicle vehicle, PairingCertificate certificate) {
        VehicleIdentStoringUtils.getInstance();
        return VehicleIdentStoringUtils.applyDongleId(certificate, vehicle);
    }

    static void access$700(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        // Takes only the first ident event. The timeout falls back to one connection-status event,
        // which yields NOT_COMPLETED or fails when disconnected.
        String vin = garageVehicle.getVin();
        // after 20 s without an ident event, fall back to the current connection state
        identExisting.subscriptions.add(identExisting.liveDongleProvider.getIdentEventBus().take(1).single()
                .timeout(20L, TimeUnit.SECONDS,
                        identExisting.liveDongleProvider.checkVehicleConnectionStatus()
                                .map(VehicleDetectionPresenter$IdentExisting$$Lambda$5.lambdaFactory$())
                                .take(1).single(), Schedulers.computation())
                .flatMap(VehicleDetectionPresenter$IdentExisting$$Lambda$6.lambdaFactory$(identExisting, vin))
                .takeFirst(VehicleDetectionPresenter$IdentExisting$$Lambda$7.lambdaFactory$(identExisting)).single()
                .subscribe(SafeObserver.e("VehicleDetectionActivity",
                        VehicleDetectionPresenter$IdentExisting$$Lambda$8.lambdaFactory$(identExisting),
                        VehicleDetectionPresenter$IdentExisting$$Lambda$4.lambdaFactory$(identExisting))));
    }

    /**
     * Order matters: socket timeouts show a retry-style dialog and, once it is dismissed, continue
     * the trip; HTTP errors clear the stored dongle MAC and close the activity.
     */
    static void access$800(VehicleDetectionPresenter$IdentExisting identExisting, Throwable error) {
        if (error instanceof SocketTimeoutException) {
            BaseDialog dialog = AlertDialog.createWithTitle(identExisting.callback.getHostResources().getString(R.string.no_intenet_available),
                    identExisting.callback.getHostResources().getString(R.string.car_ident_message),
                    identExisting.callback.getHostResources().getString(R.string.dialog_ok));
            dialog.show(identExisting.callback.getSupportFragmentManager(), "dialog_fragment");
            Observable.create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.d("showdialog error",
                            VehicleDetectionPresenter$IdentExisting$$Lambda$15.lambdaFactory$(identExisting)));
            return;
        }
        if (error instanceof HttpException) {
            identExisting.callback.handleError(error);
            // Clearing the MAC before finish() means the next launch has no dongle bound.
            DongleManager.getInstance().setDongleMAC(null);
            identExisting.callback.getBaseActivity().finish();
            return;
        }
        LazyDisposable<VehicleDetectionPresenter$Error> disposable = identExisting.errorPresenter;
        // marks the error presenter as created, so close() will dispose it
        disposable.disposed = true;
        ((VehicleDetectionPresenter$Error) disposable.provider.get())
                .showAlertDialog(R.string.car_detection_failed_dialog_title, R.string.car_detection_failed_dialog_message);
        // Plain timeouts are an expected outcome of the 20 s wait, so only other errors are
        // logged.
        if (!(error instanceof TimeoutException)) {
            Timber.e(error, "Vehicle detection problem", new Object[0]);
        }
    }

    static void access$900(VehicleDetectionPresenter$IdentExisting identExisting) {
        identExisting.callback.startContinueTripActivity(false);
    }

    /**
     * Used as the timeout fallback: a still-connected vehicle counts as an unfinished ident, a
     * disconnected one fails the whole stream.
     */
    static IdentStatus access$1000(VehicleConnectionEvent vehicleConnectionEvent) {
        if (!vehicleConnectionEvent.isConnected()) {
            throw new RuntimeException("Vehicle is no longer connected?" + vehicleConnectionEvent);
        }
        return IdentStatus.NOT_COMPLETED;
    }

    /**
     * CAR_DISCONNECTED waits for a connected event, then reruns ident; any other status reruns
     * ident immediately with the same VIN.
     */
    static Observable access$1100(VehicleDetectionPresenter$IdentExisting identExisting, String vin, IdentStatus identStatus) {
        (new Object[1])[0] = identStatus.name();
        if (identStatus == IdentStatus.CAR_DISCONNECTED) {
            return identExisting.liveDongleProvider.checkVehicleConnectionStatus()
                    .takeFirst(VehicleDetectionPresenter$IdentExisting$$Lambda$11.getInstance()).single()
                    .flatMap(VehicleDetectionPresenter$IdentExisting$$Lambda$12.create(identExisting, vin));
        }
        return identExisting.liveDongleProvider.runIdent(vin).repeat()
                .doOnNext(VehicleDetectionPresenter$IdentExisting$$Lambda$13.create(identExisting));
    }

    /**
     * True only for a connected event that already carries a VIN; a null VIN means the vehicle is
     * not usable yet.
     */
    static Boolean access$1200(VehicleConnectionEvent vehicleConnectionEvent) {
        return vehicleConnectionEvent.isConnected() && vehicleConnectionEvent.getVehicleVin() != null;
    }

    static Observable access$1300(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
        return identExisting.liveDongleProvider.runIdent(vin).repeat()
                .doOnNext(VehicleDetectionPresenter$IdentExisting$$Lambda$14.create(identExisting));
    }

    static void access$1400(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        if (identStatus == IdentStatus.OK) {
            identExisting.liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
        }
    }

    static void access$1500(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        if (identStatus == IdentStatus.OK) {
            identExisting.liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
        }
    }

    /**
     * For VIN_NOT_SUPPORTED with stored manual VINs, the first stored one is applied to the
     * provider, connection and dongle, and the status is filtered out.
     */
    static Boolean access$1600(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        switch (identStatus) {
            case VIN_NOT_SUPPORTED:
                // Empty persisted list: pass the status on so the user is sent to manual VIN
                // selection.
                if (identExisting.manualVinProvider.get().getPersistedVins().length == 0) {
                    return Boolean.valueOf(true);
                }
                String vin = identExisting.manualVinProvider.get().getPersistedVins()[0];
                identExisting.manualVinProvider.get().setupManualVin(vin);
                identExisting.liveDongleProvider.setupVehicleConnection(false, vin);
                DongleManager.getInstance().reloadDiaxWithManualVin(vin);
                return Boolean.valueOf(false);
            default:
                return Boolean.valueOf(true);
        }
    }

    /**
     * Routes the user by final status; flags 268468224 start each target as a new task and clear
     * the back stack.
     */
    static void access$1700(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        (new Object[1])[0] = identStatus;
        switch (identStatus) {
            case VIN_NOT_SUPPORTED: {
                BaseActivity activity = identExisting.callback.getBaseActivity();
                ActivityCompat.startActivity(activity,
                        new Intent(identExisting.callback.getBaseActivity(), ManualVinSelectionActivity.class).setFlags(268468224)
                                .putExtra("ident", true),
                        TransitionAnimation.slideOptions((Context) activity).toBundle());
                return;
            }
            // Looks up the connected vehicle in the garage so the mileage screen gets its vehicle
            // id.
            case MILEAGE_NOT_SET:
            case MILEAGE_NOT_AVAILABLE_AND_NOT_SET:
                identExisting.liveDongleProvider.checkVehicleConnectionStatus().take(1).single()
                        .flatMap(VehicleDetectionPresenter$IdentExisting$$Lambda$9.lambdaFactory$(identExisting))
                        .subscribe(SafeObserver.e("Get car error",
                                VehicleDetectionPresenter$IdentExisting$$Lambda$10.create(identExisting)));
                return;
            default: {
                BaseActivity activity = identExisting.callback.getBaseActivity();
                ActivityCompat.startActivity(activity,
                        new Intent(identExisting.callback.getBaseActivity(), DashboardActivity.class)
                                .putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true).setFlags(268468224),
                        TransitionAnimation.slideOptions((Context) activity).toBundle());
                return;
            }
        }
    }

    static Observable access$1800(VehicleDetectionPresenter$IdentExisting identExisting, VehicleConnectionEvent vehicleConnectionEvent) {
        return identExisting.garageProvider.getGarageVehicleByVin(vehicleConnectionEvent.getVehicleVin());
    }

    /**
     * Opens the mileage screen for the given vehicle id as a new task with a cleared back stack.
     */
    static void access$1900(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        BaseActivity activity = identExisting.callback.getBaseActivity();
        ActivityCompat.startActivity(activity,
                new Intent(identExisting.callback.getBaseActivity(), MileageSupportActivity.class)
                        .putExtra("key_vehicle_id", garageVehicle.getVehicleId()).setFlags(268468224),
                TransitionAnimation.slideOptions((Context) activity).toBundle());
    }
}
