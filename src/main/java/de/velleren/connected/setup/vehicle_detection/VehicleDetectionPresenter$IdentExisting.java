/*
 * Identifies a car that is already in the garage through a chain of RxJava stages. start pairs the
 * garage vehicle's connected vehicle with the stored pairing certificate for the current dongle
 * MAC, stamps the dongle id on it and saves it. On success, startIdent waits for one ident status
 * (or falls back to the connection state), reruns ident as needed, applies a persisted manual VIN
 * when the VIN is unsupported, and routes the user to a manual-VIN, mileage or dashboard screen.
 * Errors from either pipeline go to onIdentError, and the subscriptions from start and startIdent
 * are held in one CompositeSubscription that close() cancels. The nested classes are small
 * function objects that each forward to one static method here.
 */
package de.velleren.connected.setup.vehicle_detection;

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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Holds the providers the ident flow needs and implements Disposable, so its owner can cancel
 * pending work through close(); nothing runs until start is called.
 */
class VehicleDetectionPresenter$IdentExisting implements Disposable {
    final VehicleDetectionCallback callback;
    final LiveDongleProvider liveDongleProvider;
    private final AccountProvider accountProvider;
    final ConnectedVehicleProvider connectedVehicleProvider;
    final GarageProvider garageProvider;
    final PairingProvider pairingProvider;
    private final Lazy<DrivingProvider> drivingProvider;
    /**
     * Created on demand; its disposed flag doubles as a record that the presenter was obtained and
     * must be closed.
     */
    final LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter;
    /**
     * Collects the subscriptions from start and startIdent; in RxJava 1, a subscription added
     * after this composite is unsubscribed is itself unsubscribed at once.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Lazy, so the manual VIN provider is only obtained when an ident status of VIN_NOT_SUPPORTED
     * reaches keepUnlessManualVinApplied.
     */
    final Lazy<ManualVinStatusProvider> manualVinProvider;

    /**
     * Only stores references; the callback supplies resources, the fragment manager and the host
     * activity for every dialog and navigation below.
     */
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
        // The dongle MAC and the connected vehicle are read when start is called, not on
        // subscription. zip waits for the certificate lookup and then combines both values through
        // DongleIdApplier; if the lookup fails, zip fails and IdentErrorHandler receives the error
        // instead of IdentStarter.
        subscriptions.add(Single.zip(Single.just(garageVehicle.getConnectedVehicle()),
                        pairingProvider.getStoredCertificate(DongleManager.getInstance().getDongleMAC()),
                        DongleIdApplier.getInstance())
                .toObservable()
                .flatMap(ConnectedVehicleSaver.create(connectedVehicleProvider))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("IdentExisting start",
                        IdentStarter.create(this, garageVehicle),
                        IdentErrorHandler.create(this))));
    }

    @Override
    public void close() {
        // Unsubscribing cancels any pending save or ident run, so no routing or dialog follows
        // after close().
        if (!this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        // The flag is set in onIdentError before the error presenter is first obtained, so close()
        // only disposes a presenter that was actually requested.
        if (this.errorPresenter.disposed) {
            ((Disposable) this.errorPresenter.provider.get()).close();
        }
    }

    /**
     * Note the argument order: VehicleIdentStoringUtils takes the certificate first and the
     * vehicle second. The vehicle it returns is what ConnectedVehicleSaver persists.
     */
    static ConnectedVehicle applyDongleId(ConnectedVehicle vehicle, PairingCertificate certificate) {
        VehicleIdentStoringUtils.getInstance();
        return VehicleIdentStoringUtils.applyDongleId(certificate, vehicle);
    }

    /**
     * The VIN is read once here and reused for every rerun. take(1).single() reduces the event bus
     * to exactly one status and errors if the bus completes empty. flatMap replaces that status
     * with a follow-up stream from rerunIdent, and takeFirst then accepts the first status
     * ManualVinFilter keeps, unsubscribing from the rest. For example, if the bus emits OK and the
     * rerun then yields MILEAGE_NOT_SET, the filter keeps it and the mileage screen opens. If the
     * follow-up stream completes with nothing kept, single() errors and onIdentError runs.
     */
    static void startIdent(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        String vin = garageVehicle.getVin();
        // after 20 s without an ident event, fall back to the current connection state
        identExisting.subscriptions.add(identExisting.liveDongleProvider.getIdentEventBus().take(1).single()
                .timeout(20L, TimeUnit.SECONDS,
                        identExisting.liveDongleProvider.checkVehicleConnectionStatus()
                                .map(TimeoutStatusMapper.getInstance())
                                .take(1).single(), Schedulers.computation())
                .flatMap(IdentRerunner.create(identExisting, vin))
                .takeFirst(ManualVinFilter.create(identExisting)).single()
                .subscribe(SafeObserver.e("VehicleDetectionActivity",
                        IdentStatusRouter.create(identExisting),
                        IdentErrorHandler.create(identExisting))));
    }

    /**
     * Picks one of three paths by exception type. A SocketTimeoutException shows a dialog and
     * moves on to the continue-trip screen. An HttpException is reported, the dongle MAC is
     * cleared and the host activity is closed. Anything else shows the generic detection-failed
     * alert.
     */
    static void onIdentError(VehicleDetectionPresenter$IdentExisting identExisting, Throwable error) {
        if (error instanceof SocketTimeoutException) {
            BaseDialog dialog = AlertDialog.createWithTitle(identExisting.callback.getHostResources().getString(R.string.no_intenet_available),
                    identExisting.callback.getHostResources().getString(R.string.car_ident_message),
                    identExisting.callback.getHostResources().getString(R.string.dialog_ok));
            dialog.show(identExisting.callback.getSupportFragmentManager(), "dialog_fragment");
            // The dialog's result is turned into an Observable; ContinueTripStarter ignores which
            // result arrived and fires for each one emitted.
            Observable.create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.d("showdialog error",
                            ContinueTripStarter.create(identExisting)));
            return;
        }
        if (error instanceof HttpException) {
            identExisting.callback.handleError(error);
            // The error is reported before the MAC is cleared and the activity is finished; a
            // later start() reads the cleared MAC when it looks up the certificate.
            DongleManager.getInstance().setDongleMAC(null);
            identExisting.callback.getBaseActivity().finish();
            return;
        }
        LazyDisposable<VehicleDetectionPresenter$Error> disposable = identExisting.errorPresenter;
        // marks the error presenter as created, so close() will dispose it
        disposable.disposed = true;
        ((VehicleDetectionPresenter$Error) disposable.provider.get())
                .showAlertDialog(R.string.car_detection_failed_dialog_title, R.string.car_detection_failed_dialog_message);
        // A TimeoutException still shows the failure alert but is not written to the log; every
        // other error type on this path is logged.
        if (!(error instanceof TimeoutException)) {
            Timber.e(error, "Vehicle detection problem", new Object[0]);
        }
    }

    /**
     * Runs once for each result the no-internet dialog emits; the false argument is passed through
     * unchanged.
     */
    static void continueTrip(VehicleDetectionPresenter$IdentExisting identExisting) {
        identExisting.callback.startContinueTripActivity(false);
    }

    /**
     * Used only on the 20-second timeout path. A connected vehicle yields NOT_COMPLETED, which
     * rerunIdent answers by running ident again. A disconnected one throws, which ends the chain
     * in onIdentError's generic branch, where the alert is shown and the error is logged.
     */
    static IdentStatus notCompletedIfConnected(VehicleConnectionEvent vehicleConnectionEvent) {
        if (!vehicleConnectionEvent.isConnected()) {
            throw new RuntimeException("Vehicle is no longer connected?" + vehicleConnectionEvent);
        }
        return IdentStatus.NOT_COMPLETED;
    }

    /**
     * A CAR_DISCONNECTED status first waits for a connection event that has a VIN and then repeats
     * ident. Any other status, OK included, starts a repeated ident run at once. The incoming
     * status itself is never passed downstream; only statuses from the new stream reach the
     * filter.
     */
    static Observable rerunIdent(VehicleDetectionPresenter$IdentExisting identExisting, String vin, IdentStatus identStatus) {
        (new Object[1])[0] = identStatus.name();
        if (identStatus == IdentStatus.CAR_DISCONNECTED) {
            // Connection events that are disconnected or lack a VIN are skipped. If the status
            // stream completes before a matching event arrives, single() errors into onIdentError.
            return identExisting.liveDongleProvider.checkVehicleConnectionStatus()
                    .takeFirst(ConnectedWithVinFilter.getInstance()).single()
                    .flatMap(ReconnectIdentRepeater.create(identExisting, vin));
        }
        // repeat() resubscribes to runIdent each time it completes, so ident keeps running until
        // takeFirst downstream accepts a status and unsubscribes. doOnNext only republishes OK
        // without changing the stream.
        return identExisting.liveDongleProvider.runIdent(vin).repeat()
                .doOnNext(RerunOkForwarder.create(identExisting));
    }

    /**
     * Both conditions must hold; for example, a connected event whose VIN is null gives false, and
     * takeFirst keeps waiting.
     */
    static Boolean isConnectedWithVin(VehicleConnectionEvent vehicleConnectionEvent) {
        return vehicleConnectionEvent.isConnected() && vehicleConnectionEvent.getVehicleVin() != null;
    }

    /**
     * Works like the non-disconnected branch of rerunIdent, but runs after a reconnect. It uses
     * the VIN captured from the garage vehicle, not the VIN in the reconnect event.
     */
    static Observable repeatIdent(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
        return identExisting.liveDongleProvider.runIdent(vin).repeat()
                .doOnNext(ReconnectOkForwarder.create(identExisting));
    }

    /**
     * Only OK is pushed back through setIdentStatusEvent; every status still flows on unchanged to
     * the filter.
     */
    static void forwardOkOnRerun(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        if (identStatus == IdentStatus.OK) {
            identExisting.liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
        }
    }

    /**
     * Same rule on the reconnect path: only OK is republished, and all statuses continue
     * downstream.
     */
    static void forwardOkAfterReconnect(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        if (identStatus == IdentStatus.OK) {
            identExisting.liveDongleProvider.setIdentStatusEvent(IdentStatus.OK);
        }
    }

    /**
     * Returning true means takeFirst accepts the status for routing. Only VIN_NOT_SUPPORTED with
     * at least one persisted manual VIN returns false: that VIN is applied and the status is
     * dropped, so the repeated ident run goes on. For example, with persisted VINs ["A", "B"],
     * only "A" is set up; with none, the status is kept and the manual VIN selection screen opens.
     */
    static Boolean keepUnlessManualVinApplied(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        switch (identStatus) {
            case VIN_NOT_SUPPORTED:
                // Checking the length first avoids indexing an empty array below.
                if (identExisting.manualVinProvider.get().getPersistedVins().length == 0) {
                    return Boolean.valueOf(true);
                }
                String vin = identExisting.manualVinProvider.get().getPersistedVins()[0];
                identExisting.manualVinProvider.get().setupManualVin(vin);
                // The manual VIN is set up in the provider, then the vehicle connection, then the
                // dongle manager reload, all before false is returned and repeat() runs ident
                // again.
                identExisting.liveDongleProvider.setupVehicleConnection(false, vin);
                DongleManager.getInstance().reloadDiaxWithManualVin(vin);
                return Boolean.valueOf(false);
            default:
                return Boolean.valueOf(true);
        }
    }

    /**
     * Routes the user by final status; the flags start each target as a new task and clear the
     * back stack.
     */
    static void routeByIdentStatus(VehicleDetectionPresenter$IdentExisting identExisting, IdentStatus identStatus) {
        (new Object[1])[0] = identStatus;
        // VIN_NOT_SUPPORTED only arrives here when no manual VIN was persisted, because
        // ManualVinFilter drops it otherwise. Every status that is not about mileage, OK and
        // NOT_COMPLETED included, goes to the dashboard.
        switch (identStatus) {
            case VIN_NOT_SUPPORTED: {
                BaseActivity activity = identExisting.callback.getBaseActivity();
                // The "ident" extra is set to true for the manual VIN screen.
                ActivityCompat.startActivity(activity,
                        new Intent(identExisting.callback.getBaseActivity(), ManualVinSelectionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("ident", true),
                        TransitionAnimation.slideOptions(activity).toBundle());
                return;
            }
            case MILEAGE_NOT_SET:
            case MILEAGE_NOT_AVAILABLE_AND_NOT_SET:
                // Both mileage statuses read the current connection event and look up the garage
                // vehicle by the VIN the dongle reports, not by the captured VIN. The vehicle
                // found supplies the id for the mileage screen.
                identExisting.liveDongleProvider.checkVehicleConnectionStatus().take(1).single()
                        .flatMap(GarageVehicleLookup.create(identExisting))
                        .subscribe(SafeObserver.e("Get car error",
                                MileageSupportOpener.create(identExisting)));
                return;
            default: {
                BaseActivity activity = identExisting.callback.getBaseActivity();
                // FORCE_IDENT_FOR_DONGLE_CAR is set to true on the dashboard intent.
                ActivityCompat.startActivity(activity,
                        new Intent(identExisting.callback.getBaseActivity(), DashboardActivity.class)
                                .putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        TransitionAnimation.slideOptions(activity).toBundle());
                return;
            }
        }
    }

    static Observable garageVehicleForEvent(VehicleDetectionPresenter$IdentExisting identExisting, VehicleConnectionEvent vehicleConnectionEvent) {
        // Returns the provider's lookup stream directly; whatever it emits is passed to
        // MileageSupportOpener.
        return identExisting.garageProvider.getGarageVehicleByVin(vehicleConnectionEvent.getVehicleVin());
    }

    static void openMileageSupport(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        BaseActivity activity = identExisting.callback.getBaseActivity();
        // The vehicle id travels under the "key_vehicle_id" extra, with the same new-task,
        // clear-task flags and slide animation as the other targets.
        ActivityCompat.startActivity(activity,
                new Intent(identExisting.callback.getBaseActivity(), MileageSupportActivity.class)
                        .putExtra("key_vehicle_id", garageVehicle.getVehicleId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                TransitionAnimation.slideOptions(activity).toBundle());
    }

    /**
     * Stateless, so a single shared instance serves every zip; it receives its arguments in zip's
     * order, vehicle then certificate.
     */
    private static final class DongleIdApplier implements Func2 {
        private static final DongleIdApplier instance = new DongleIdApplier();

        private DongleIdApplier() {
        }

        public static DongleIdApplier getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object vehicle, Object certificate) {
            return VehicleDetectionPresenter$IdentExisting.applyDongleId((ConnectedVehicle)vehicle, (PairingCertificate)certificate);
        }
    }

    /**
     * The flatMap stage of start; each item the save stream emits reaches IdentStarter, which
     * calls startIdent once per item.
     */
    private static final class ConnectedVehicleSaver implements Func1 {
        private final ConnectedVehicleProvider provider;

        private ConnectedVehicleSaver(ConnectedVehicleProvider provider) {
            this.provider = provider;
        }

        public static ConnectedVehicleSaver create(ConnectedVehicleProvider provider) {
            return new ConnectedVehicleSaver(provider);
        }

        @Override
        public final Object call(Object vehicle) {
            return this.provider.saveOrUpdateConnectedVehicle((ConnectedVehicle) vehicle);
        }
    }

    /**
     * Ignores the saved result; only the captured garage vehicle matters, because startIdent reads
     * its VIN.
     */
    private static final class IdentStarter implements Action1 {
        private final VehicleDetectionPresenter$IdentExisting identExisting;
        private final GarageVehicle garageVehicle;

        private IdentStarter(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
            this.identExisting = identExisting;
            this.garageVehicle = garageVehicle;
        }

        public static IdentStarter create(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
            return new IdentStarter(identExisting, garageVehicle);
        }

        @Override
        public final void call(Object result) {
            VehicleDetectionPresenter$IdentExisting.startIdent(this.identExisting, this.garageVehicle);
        }
    }

    /**
     * Error handler: casts the emitted value to Throwable and hands it to onIdentError, which picks a
     * dialog, finish or error-presenter path by exception type.
     */
    private static final class IdentErrorHandler implements Action1 {
        /**
         * The presenter whose dialogs, callback and error presenter onIdentError uses.
         */
        private final VehicleDetectionPresenter$IdentExisting identExisting;

        private IdentErrorHandler(VehicleDetectionPresenter$IdentExisting identExisting) {
            this.identExisting = identExisting;
        }

        public static IdentErrorHandler create(VehicleDetectionPresenter$IdentExisting identExisting) {
            return new IdentErrorHandler(identExisting);
        }

        @Override
        public final void call(Object error) {
            VehicleDetectionPresenter$IdentExisting.onIdentError(this.identExisting, (Throwable) error);
        }
    }

    /**
     * Stateless singleton used only on the timeout fallback in startIdent.
     */
    private static final class TimeoutStatusMapper implements Func1 {
        private static final TimeoutStatusMapper instance = new TimeoutStatusMapper();

        private TimeoutStatusMapper() {
        }

        public static TimeoutStatusMapper getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object vehicleConnectionEvent) {
            return VehicleDetectionPresenter$IdentExisting.notCompletedIfConnected((VehicleConnectionEvent) vehicleConnectionEvent);
        }
    }

    /**
     * Captures the presenter and the VIN once; each IdentStatus is mapped to a follow-up Observable by
     * rerunIdent, which either waits for reconnection or reruns ident for that VIN.
     */
    private static final class IdentRerunner implements Func1 {
        private final VehicleDetectionPresenter$IdentExisting identExisting;
        /**
         * The garage vehicle's VIN, read once in startIdent and used for every rerun.
         */
        private final String vin;

        private IdentRerunner(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
            this.identExisting = identExisting;
            this.vin = vin;
        }

        public static IdentRerunner create(VehicleDetectionPresenter$IdentExisting identExisting, String vin) {
            return new IdentRerunner(identExisting, vin);
        }

        @Override
        public final Object call(Object identStatus) {
            return VehicleDetectionPresenter$IdentExisting.rerunIdent(this.identExisting, this.vin, (IdentStatus) identStatus);
        }
    }

    /**
     * Predicate for takeFirst: true accepts a status for routing, false drops it and lets the
     * repeated ident continue.
     */
    private static final class ManualVinFilter implements Func1 {
        private final VehicleDetectionPresenter$IdentExisting identExisting;

        private ManualVinFilter(VehicleDetectionPresenter$IdentExisting identExisting) {
            this.identExisting = identExisting;
        }

        public static ManualVinFilter create(VehicleDetectionPresenter$IdentExisting identExisting) {
            return new ManualVinFilter(identExisting);
        }

        @Override
        public final Object call(Object identStatus) {
            return VehicleDetectionPresenter$IdentExisting.keepUnlessManualVinApplied(this.identExisting, (IdentStatus) identStatus);
        }
    }

    /**
     * Final subscriber action: hands each surviving IdentStatus to routeByIdentStatus, which navigates to
     * manual VIN, mileage, or dashboard screens.
     */
    private static final class IdentStatusRouter implements Action1 {
        /**
         * Runs on whichever status takeFirst accepted, which is at most one per startIdent call.
         */
        private final VehicleDetectionPresenter$IdentExisting identExisting;

        private IdentStatusRouter(VehicleDetectionPresenter$IdentExisting identExisting) {
            this.identExisting = identExisting;
        }

        public static IdentStatusRouter create(VehicleDetectionPresenter$IdentExisting identExisting) {
            return new IdentStatusRouter(identExisting);
        }

        @Override
        public final void call(Object identStatus) {
            VehicleDetectionPresenter$IdentExisting.routeByIdentStatus(this.identExisting, (IdentStatus) identStatus);
        }
    }

    /**
     * Bridges a connection event to the garage lookup on the mileage path.
     */
    private static final class GarageVehicleLookup implements Func1 {
        private final VehicleDetectionPresenter$IdentExisting identExisting;

        private GarageVehicleLookup(VehicleDetectionPresenter$IdentExisting identExisting) {
            this.identExisting = identExisting;
        }

        public static GarageVehicleLookup create(VehicleDetectionPresenter$IdentExisting identExisting) {
            return new GarageVehicleLookup(identExisting);
        }

        @Override
        public final Object call(Object vehicleConnectionEvent) {
            return VehicleDetectionPresenter$IdentExisting.garageVehicleForEvent(this.identExisting, (VehicleConnectionEvent) vehicleConnectionEvent);
        }
    }

    /**
     * Receives each garage vehicle the lookup emits and opens the mileage screen for it.
     */
    private static final class MileageSupportOpener implements Action1 {
        private final VehicleDetectionPresenter$IdentExisting existing;

        private MileageSupportOpener(VehicleDetectionPresenter$IdentExisting existing) {
            this.existing = existing;
        }

        public static MileageSupportOpener create(VehicleDetectionPresenter$IdentExisting existing) {
            return new MileageSupportOpener(existing);
        }

        @Override
        public final void call(Object garageVehicle) {
            VehicleDetectionPresenter$IdentExisting.openMileageSupport(this.existing, (GarageVehicle)garageVehicle);
        }
    }

    /**
     * Stateless singleton predicate used while waiting for a reconnect in rerunIdent.
     */
    private static final class ConnectedWithVinFilter implements Func1 {
        private static final ConnectedWithVinFilter instance = new ConnectedWithVinFilter();

        private ConnectedWithVinFilter() {
        }

        public static ConnectedWithVinFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object vehicleConnectionEvent) {
            return VehicleDetectionPresenter$IdentExisting.isConnectedWithVin((VehicleConnectionEvent)vehicleConnectionEvent);
        }
    }

    /**
     * Captures the VIN up front because the reconnect event passed to call is ignored.
     */
    private static final class ReconnectIdentRepeater implements Func1 {
        private final VehicleDetectionPresenter$IdentExisting existing;
        private final String vin;

        private ReconnectIdentRepeater(VehicleDetectionPresenter$IdentExisting existing, String vin) {
            this.existing = existing;
            this.vin = vin;
        }

        public static ReconnectIdentRepeater create(VehicleDetectionPresenter$IdentExisting existing, String vin) {
            return new ReconnectIdentRepeater(existing, vin);
        }

        @Override
        public final Object call(Object vehicleConnectionEvent) {
            return VehicleDetectionPresenter$IdentExisting.repeatIdent(this.existing, this.vin);
        }
    }

    /**
     * Side effect inside doOnNext on the direct rerun path; it does not change the statuses that
     * flow on.
     */
    private static final class RerunOkForwarder implements Action1 {
        private final VehicleDetectionPresenter$IdentExisting existing;

        private RerunOkForwarder(VehicleDetectionPresenter$IdentExisting existing) {
            this.existing = existing;
        }

        public static RerunOkForwarder create(VehicleDetectionPresenter$IdentExisting existing) {
            return new RerunOkForwarder(existing);
        }

        @Override
        public final void call(Object identStatus) {
            VehicleDetectionPresenter$IdentExisting.forwardOkOnRerun(this.existing, (IdentStatus)identStatus);
        }
    }

    /**
     * The same side effect on the reconnect path, attached by repeatIdent.
     */
    private static final class ReconnectOkForwarder implements Action1 {
        private final VehicleDetectionPresenter$IdentExisting existing;

        private ReconnectOkForwarder(VehicleDetectionPresenter$IdentExisting existing) {
            this.existing = existing;
        }

        public static ReconnectOkForwarder create(VehicleDetectionPresenter$IdentExisting existing) {
            return new ReconnectOkForwarder(existing);
        }

        @Override
        public final void call(Object identStatus) {
            VehicleDetectionPresenter$IdentExisting.forwardOkAfterReconnect(this.existing, (IdentStatus)identStatus);
        }
    }

    /**
     * Forwards any emitted value to the outer presenter's continueTrip, which starts the continue-trip
     * screen with false; the emitted value itself is ignored.
     */
    private static final class ContinueTripStarter implements Action1 {
        /**
         * The presenter whose callback opens the continue-trip screen.
         */
        private final VehicleDetectionPresenter$IdentExisting identExisting;

        private ContinueTripStarter(VehicleDetectionPresenter$IdentExisting identExisting) {
            this.identExisting = identExisting;
        }

        public static ContinueTripStarter create(VehicleDetectionPresenter$IdentExisting identExisting) {
            return new ContinueTripStarter(identExisting);
        }

        @Override
        public final void call(Object result) {
            VehicleDetectionPresenter$IdentExisting.continueTrip(this.identExisting);
        }
    }
}
