/*
 * Picks and starts a vehicle identification path for a newly connected vehicle. A vehicle already
 * in the garage is compared by VIN with the garage's current vehicle. Depending on the result it
 * goes to existing or manual identification or to a switch-car dialog. Otherwise candidates come
 * from a list stored in preferences or from a VIN lookup, and startIdentification routes them by
 * how many carry a brand: none to manual, one to automatic once the garage's vehicles are loaded,
 * several to semi-automatic. Sub-presenters sit in LazyDisposable wrappers fetched through
 * VehicleDetectionPresenter.lazyGet, and the subscriptions made by startIdentification and
 * identifyVehicles collect in one CompositeSubscription that close() ends.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.setup.ManualVehicleIdentActivity;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.LazyDisposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements Disposable so its owner can end the sub-presenters and pending lookups through
 * close(); package-private fields such as callback are read directly by the nested classes.
 */
class VehicleDetectionPresenter$IdentFactory implements Disposable {
    /**
     * {@link CompositeSubscription} to collect and dispose all the {@link rx.Subscription}s.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Bridge to the host: supplies resources, the fragment manager and activities for dialogs and
     * navigation, and takes errors through handleError.
     */
    final VehicleDetectionCallback callback;
    /**
     * Each LazyDisposable holds one sub-presenter, reached only through
     * VehicleDetectionPresenter.lazyGet; close() checks the wrapper's disposed flag before closing
     * it.
     */
    final LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter;
    final LazyDisposable<VehicleDetectionPresenter$IdentAutomatic> identAutomatic;
    private final LazyDisposable<VehicleDetectionPresenter$IdentSemi> identSemi;
    private final LazyDisposable<VehicleDetectionPresenter$IdentManual> identManual;
    private final LazyDisposable<VehicleDetectionPresenter$IdentExisting> identExisting;
    private final AccountProvider accountProvider;
    final GarageProvider garageProvider;
    final ManualVinStatusProvider manualVinStatusProvider;
    final LiveDongleProvider liveDongleProvider;
    private final SharedPreferences preferences;
    /**
     * Dagger Lazy: the provider is obtained on the first get() call, which is made only where a
     * vehicle lookup is started.
     */
    private final Lazy<ConnectedVehicleProvider> connectedVehicleProvider;
    final DiaxSwitcher diaxSwitcher;
    /**
     * Shared instance used to read the vehicle list stored in preferences.
     */
    private VehicleIdentUtils identUtils = VehicleIdentUtils.getInstance();
    /**
     * Set by onVehicleConnected to the list read from preferences; null when nothing was stored.
     */
    private ArrayList<Vehicle> vehicles;

    VehicleDetectionPresenter$IdentFactory(VehicleDetectionCallback callback, LazyDisposable<VehicleDetectionPresenter$Error> errorPresenter,
            LazyDisposable<VehicleDetectionPresenter$IdentAutomatic> identAutomatic,
            LazyDisposable<VehicleDetectionPresenter$IdentSemi> identSemi, LazyDisposable<VehicleDetectionPresenter$IdentManual> identManual,
            LazyDisposable<VehicleDetectionPresenter$IdentExisting> identExisting,
            AccountProvider accountProvider, GarageProvider garageProvider, ManualVinStatusProvider manualVinStatusProvider,
            LiveDongleProvider liveDongleProvider, Lazy<ConnectedVehicleProvider> connectedVehicleProvider, DiaxSwitcher diaxSwitcher,
            SharedPreferences preferences) {
        this.callback = callback;
        this.errorPresenter = errorPresenter;
        this.identAutomatic = identAutomatic;
        this.identSemi = identSemi;
        this.identManual = identManual;
        this.identExisting = identExisting;
        this.accountProvider = accountProvider;
        this.garageProvider = garageProvider;
        this.manualVinStatusProvider = manualVinStatusProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
        this.diaxSwitcher = diaxSwitcher;
        this.preferences = preferences;
    }

    /**
     * Routes the candidate vehicles to one of three sub-presenters by count; vin and the licence
     * plate number are passed on, while isLicensePlateNumberFound is used only on the manual path.
     */
    public void startIdentification(List<Vehicle> vehicles, String vin, boolean isLicensePlateNumberFound, String licencePlateNumber) {
        // manual identification is used only if no vehicle carries a brand
        boolean notContainsBrand = true;
        int numberOfCars = vehicles.size();
        for (Vehicle identVehicle : vehicles) {
            // A vehicle counts as branded only when the criteria for the first OEM code, its brand
            // criterion and that criterion's value are all non-null; one branded vehicle is enough
            // to stop the scan.
            ClassificationCriteria classificationCriteria = identVehicle.getClassificationCriteria(VehicleIdentUtils.getFirstOemCode());
            if (classificationCriteria != null && classificationCriteria.getBrandCriteria() != null
                    && classificationCriteria.getBrandCriteria().getValue() != null) {
                notContainsBrand = false;
                break;
            }
        }
        // Example: three vehicles where only the second has a brand value keep numberOfCars at 3
        // and go semi-automatic; three vehicles with no brand are forced to 0 and go manual; an
        // empty list keeps the flag true and also lands on manual.
        if (notContainsBrand) {
            numberOfCars = 0;
        }
        switch (numberOfCars) {
            case 0:
                VehicleDetectionPresenter.lazyGet(identManual).start(vin, isLicensePlateNumberFound, licencePlateNumber);
                break;
            case 1:
                // The single candidate needs the garage's vehicles, so the garage is fetched
                // first; a missing or empty garage becomes an empty list, and a failure goes to
                // callback.handleError. Adding the subscription lets close() cancel a pending
                // fetch.
                subscription.add(garageProvider.getGarage().toSingle()
                        .map(VehicleDetectionPresenter$IdentFactory::getGarageVehicles)
                        .subscribe(SafeObserver.d("IdentFactory - start automatic ident error",
                                garageVehicles -> startAutomaticIdent(vehicles, licencePlateNumber, vin, garageVehicles),
                                callback::handleError)));
                break;
            default:
                // applyRegistration writes the licence plate number into every candidate before
                // the list is handed over.
                VehicleDetectionPresenter.lazyGet(identSemi).handleVehicleList(vin, applyRegistration(vehicles, licencePlateNumber));
                break;
        }
    }

    /**
     * Never returns null: a null garage, a null vehicle list and an empty list all give a new
     * empty ArrayList; otherwise the garage's getVehicles() result is returned.
     */
    static List<GarageVehicle> getGarageVehicles(Garage garage) {
        if (garage != null && garage.getVehicles() != null && !garage.getVehicles().isEmpty()) {
            return garage.getVehicles();
        }
        return new ArrayList<>();
    }

    /**
     * Uses only the first vehicle, so vehicles must not be empty; registration and VIN are written
     * onto that Vehicle object itself before the automatic presenter starts with it and the
     * garage's vehicles.
     */
    void startAutomaticIdent(List<Vehicle> vehicles, String licencePlateNumber, String vin,
            List<GarageVehicle> garageVehicles) {
        Vehicle vehicle = vehicles.get(0);
        vehicle.setRegistration(licencePlateNumber);
        VehicleDetectionPresenter$IdentAutomatic automatic = VehicleDetectionPresenter.lazyGet(identAutomatic);
        vehicle.setVin(vin);
        automatic.start(vehicle, garageVehicles);
    }

    /**
     * Mutates each vehicle in place and returns the same list so it can be passed straight on.
     */
    private static List<Vehicle> applyRegistration(List<Vehicle> vehicles, String registration) {
        for (Vehicle vehicle : vehicles) {
            vehicle.setRegistration(registration);
        }

        return vehicles;
    }

    /**
     * Closes each sub-presenter whose wrapper's disposed flag is set, then unsubscribes the
     * composite; with RxJava's CompositeSubscription, any subscription added after that is
     * unsubscribed at once.
     */
    @Override
    public void close() {
        if (errorPresenter.disposed) VehicleDetectionPresenter.lazyGet(errorPresenter).close();
        if (identAutomatic.disposed) VehicleDetectionPresenter.lazyGet(identAutomatic).close();
        if (identSemi.disposed) VehicleDetectionPresenter.lazyGet(identSemi).close();
        if (identManual.disposed) VehicleDetectionPresenter.lazyGet(identManual).close();
        if (identExisting.disposed) VehicleDetectionPresenter.lazyGet(identExisting).close();
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * A vehicle already in the garage takes priority; otherwise a vehicle list stored under
     * KEY_VEHICLE_LIST is preferred to a fresh lookup by the VIN from the connection event.
     */
    void onVehicleConnected(Pair<GarageVehicle, VehicleConnectionEvent> pair, final boolean isLicensePlateNumberFound,
            final String licencePlateNumber) {
        if (pair.first != null) {
            identifyFromGarage(pair.first, isLicensePlateNumberFound);
        } else {
            vehicles = identUtils.loadVehicles(preferences, "KEY_VEHICLE_LIST");
            if (vehicles == null || vehicles.isEmpty()) {
                // Nothing stored, so candidates are fetched from the API by the event's VIN and
                // routed through identifyVehicles.
                identifyVehicles(connectedVehicleProvider.get().getVehicleIdentByVin(pair.second.getVehicleVin()), pair.second.getVehicleVin(),
                        isLicensePlateNumberFound, licencePlateNumber);
            } else {
                // The stored list is removed before use, so it serves one connection only and the
                // next one falls back to the VIN lookup. startIdentification then gets false for
                // isLicensePlateNumberFound, whatever the caller passed.
                VehicleIdentUtils.removeKey(preferences, "KEY_VEHICLE_LIST");
                startIdentification(vehicles, pair.second.getVehicleVin(), false, licencePlateNumber);
            }
        }
    }

    /**
     * retry(1) resubscribes once, and any error after that becomes an empty array, which
     * startIdentification sends to manual identification. The 180-second timeout sits after
     * onErrorReturn, so source errors never reach the error callback, and a lookup that is too
     * slow arrives there as a TimeoutException. The request runs on the io scheduler, and results
     * are delivered on the Android main thread, where the sub-presenters and dialogs are used.
     */
    private void identifyVehicles(Observable<Vehicle[]> vehicleObservable, final String vin, final boolean isLicensePlateNumberFound,
            final String licencePlateNumber) {
        subscription.add(vehicleObservable.retry(1L)
                .onErrorReturn(throwable -> new Vehicle[0])
                .timeout(180, TimeUnit.SECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("ignored",
                        identifiedVehicles -> startIdentification(Arrays.asList(identifiedVehicles), vin,
                                isLicensePlateNumberFound, licencePlateNumber),
                        throwable -> handleIdentificationError(isLicensePlateNumberFound, throwable))));
    }

    void handleIdentificationError(boolean isLicensePlateNumberFound, Throwable throwable) {
        // A socket timeout shows the no-internet dialog, and once the dialog returns a result the
        // trip continues through the callback with the original flag.
        if (throwable instanceof SocketTimeoutException) {
            BaseDialog dialog = AlertDialog.createWithTitle(callback.getHostResources().getString(R.string.no_intenet_available),
                    callback.getHostResources().getString(R.string.car_ident_message),
                    callback.getHostResources().getString(R.string.dialog_ok));
            dialog.show(callback.getSupportFragmentManager(), "dialog_fragment");
            Observable.create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.d("showdialog error",
                            result -> callback.startContinueTripActivity(isLicensePlateNumberFound)));
            // Returning here keeps the generic failure dialog below from being shown as well.
            return;
        }
        // An HTTP error is reported, the dongle MAC is cleared through setDongleMAC(null) and the
        // host activity is finished.
        if (throwable instanceof HttpException) {
            callback.handleError(throwable);
            DongleManager.getInstance().setDongleMAC(null);
            callback.getBaseActivity().finish();
            return;
        }
        // Any other error, including the TimeoutException from identifyVehicles, shows the
        // detection-failed dialog.
        VehicleDetectionPresenter.lazyGet(errorPresenter).showAlertDialog(R.string.car_detection_failed_dialog_title, R.string.car_detection_failed_dialog_message);
        // A TimeoutException, as raised by the 180-second limit in identifyVehicles, gets the
        // dialog but is not logged.
        if (!(throwable instanceof TimeoutException)) {
            Timber.e(throwable, "Vehicle detection problem");
        }
    }

    /**
     * Classifies the given garage vehicle against the garage's current vehicle and hands the code
     * to handleGarageVehicleResult; the flag is only passed through.
     */
    final void identifyFromGarage(final GarageVehicle vehicle, final boolean isLicencePlateNumberFound) {
        garageProvider.getGarageVehicle()
                .onErrorResumeNext(garageVehicles -> {
                    // Without a current vehicle this one becomes the current vehicle, so the VIN
                    // comparison below sees the same vehicle.
                    garageProvider.setCurrentGarageVehicle(vehicle);
                    return Observable.just(vehicle);
                })
                // 1: same vehicle with dongle, 2: same vehicle without dongle, 3: other vehicle
                .flatMap(currentVehicle -> classifyGarageVehicle(vehicle, currentVehicle))
                .subscribe(SafeObserver.d("issue",
                        result -> handleGarageVehicleResult(vehicle, isLicencePlateNumberFound, result)));
    }

    /**
     * The pair always carries the input vehicle, never currentVehicle, and is wrapped in an
     * Observable to fit flatMap; vehicle.getVin() must be non-null since equals is called on it.
     * Example: equal VINs with HasDongle.check true give (1, vehicle), equal VINs without a dongle
     * give (2, vehicle), and any mismatch gives (3, vehicle) whatever the dongle state.
     */
    static Observable<Pair<Integer, GarageVehicle>> classifyGarageVehicle(GarageVehicle vehicle, GarageVehicle currentVehicle) {
        if (vehicle.getVin().equals(currentVehicle.getVin())) {
            if (HasDongle.check(vehicle)) {
                return Observable.just(new Pair<>(1, vehicle));
            }
            return Observable.just(new Pair<>(2, vehicle));
        }
        return Observable.just(new Pair<>(3, vehicle));
    }

    /**
     * Codes 1 and 2 act at once, and code 3 asks the user first; any other code does nothing.
     * result.first is unboxed for the comparisons, so it must be non-null.
     */
    void handleGarageVehicleResult(GarageVehicle vehicle, boolean isLicencePlateNumberFound,
            Pair<Integer, GarageVehicle> result) {
        if (result.first == 1) {
            startExistingIdent(vehicle);
            return;
        }
        if (result.first == 2) {
            startManualIdent(vehicle, isLicencePlateNumberFound);
            return;
        }
        if (result.first == 3) {
            // Accept/cancel dialog; its result is cast to Boolean and passed with the vehicle to
            // onSwitchCarDialogResult.
            BaseDialog dialog = BooleanDialog.createWithTexts(callback.getHostResources().getString(R.string.dialog_switch_car_title),
                    callback.getHostResources().getString(R.string.dialog_switch_car_message),
                    callback.getHostResources().getString(R.string.dialog_accept),
                    callback.getHostResources().getString(R.string.dialog_cancel));
            dialog.show(callback.getSupportFragmentManager(), "dialog_fragment");
            Observable.create(DialogResultOnSubscribe.create(dialog))
                    .subscribe(SafeObserver.e("show switch car dialog issue",
                            accepted -> onSwitchCarDialogResult(vehicle, isLicencePlateNumberFound, (Boolean) accepted)));
        }
    }

    /**
     * accepted is unboxed, so null would throw. Accepting a vehicle with a dongle leads to
     * existing identification, and accepting one without leads to manual identification. Declining
     * turns the DiaxSwitcher off and returns to the dashboard.
     */
    void onSwitchCarDialogResult(GarageVehicle vehicle, boolean isLicencePlateNumberFound, Boolean accepted) {
        if (accepted) {
            if (HasDongle.check(vehicle)) {
                // When the dongle reports a different VIN, the vehicle's VIN is set as manual VIN,
                // the live connection is set up for it and Diax is reloaded with it, all before
                // existing identification starts. The dongle's VIN is dereferenced, so it must be
                // non-null here.
                if (!DongleManager.getInstance().getVehicleVin().equals(vehicle.getVin())) {
                    manualVinStatusProvider.setupManualVin(vehicle.getVin());
                    liveDongleProvider.setupVehicleConnection(false, vehicle.getVin());
                    DongleManager.getInstance().reloadDiaxWithManualVin(vehicle.getVin());
                }
                startExistingIdent(vehicle);
                return;
            }
            startManualIdent(vehicle, isLicencePlateNumberFound);
            return;
        }
        diaxSwitcher.turnOff();
        BaseActivity activity = callback.getBaseActivity();
        // NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, removing the
        // detection screens from the back stack.
        ActivityCompat.startActivity(activity, new Intent(callback.getBaseActivity(), DashboardActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                TransitionAnimation.slideOptions(activity).toBundle());
    }

    final void startExistingIdent(GarageVehicle vehicle) {
        VehicleDetectionPresenter.lazyGet(identExisting).start(vehicle);
    }

    /**
     * Marks the upgrade process as started first, on every call. With a vehicle, the manual
     * identification screen opens with the vehicle's connected vehicle as extra
     * "identified_edited_vehicle". The host activity is then finished, so back navigation does not
     * return to it.
     */
    final void startManualIdent(GarageVehicle vehicle, boolean isLicensePlateNumberFound) {
        UpgradeVehicleProcessState.getInstance().startUpgrade();
        if (vehicle != null) {
            Intent intent = new Intent(callback.getHostActivity(), ManualVehicleIdentActivity.class);
            intent.putExtra("identified_edited_vehicle", vehicle.getConnectedVehicle());
            BaseActivity activity = callback.getBaseActivity();
            ActivityCompat.startActivity(activity, intent,
                    TransitionAnimation.slideOptions(activity).toBundle());
            callback.getBaseActivity().finish();
        } else {
            if (VehicleDetectionUtils.hasLicensePlate(accountProvider)) {
                Observable<Vehicle[]> vehicleObservable = connectedVehicleProvider.get()
                        .getLicensePlateIdent(vehicle.getConnectedVehicle().getRegistration());
                identifyVehicles(vehicleObservable, vehicle.getVin(), isLicensePlateNumberFound,
                        vehicle.getConnectedVehicle().getRegistration());
            } else {
                identifyVehicles(connectedVehicleProvider.get().getVehicleIdentByVin(vehicle.getVin()),
                        vehicle.getVin(), isLicensePlateNumberFound, vehicle.getConnectedVehicle().getRegistration());
            }

        }
    }

    /**
     * Stateless shared instance mapping a Garage through IdentFactory.getGarageVehicles.
     */
    private static final class GarageVehiclesMapper implements Func1 {
        private static final GarageVehiclesMapper instance = new GarageVehiclesMapper();

        private GarageVehiclesMapper() {
        }

        public static GarageVehiclesMapper getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object garage) {
            return VehicleDetectionPresenter$IdentFactory.getGarageVehicles((Garage) garage);
        }
    }

    /**
     * Action1 form of the automatic-start lambda in startIdentification: it captures the
     * candidates, plate number and VIN, then passes the emitted garage vehicle list to
     * startAutomaticIdent. With raw types, the casts happen at call time.
     */
    private static final class AutomaticIdentStarter implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final List vehicles;
        private final String licencePlateNumber;
        private final String vin;

        private AutomaticIdentStarter(VehicleDetectionPresenter$IdentFactory identFactory, List vehicles, String licencePlateNumber, String vin) {
            this.identFactory = identFactory;
            this.vehicles = vehicles;
            this.licencePlateNumber = licencePlateNumber;
            this.vin = vin;
        }

        public static AutomaticIdentStarter create(VehicleDetectionPresenter$IdentFactory identFactory, List vehicles, String licencePlateNumber, String vin) {
            return new AutomaticIdentStarter(identFactory, vehicles, licencePlateNumber, vin);
        }

        @Override
        public final void call(Object garageVehicles) {
            this.identFactory.startAutomaticIdent(this.vehicles, this.licencePlateNumber, this.vin, (List) garageVehicles);
        }
    }

    /**
     * Forwards each emitted Throwable to callback.handleError; a non-Throwable argument would fail
     * the cast.
     */
    private static final class CallbackErrorHandler implements Action1 {
        private final VehicleDetectionCallback callback;

        private CallbackErrorHandler(VehicleDetectionCallback callback) {
            this.callback = callback;
        }

        public static CallbackErrorHandler create(VehicleDetectionCallback callback) {
            return new CallbackErrorHandler(callback);
        }

        @Override
        public final void call(Object throwable) {
            this.callback.handleError((Throwable) throwable);
        }
    }

    /**
     * Ignores the error it receives and returns a new empty Vehicle array, the same fallback as
     * the onErrorReturn lambda, which startIdentification routes to manual identification.
     */
    private static final class EmptyVehiclesFallback implements Func1 {
        /**
         * Captures nothing, so one shared instance serves every caller and getInstance never
         * allocates.
         */
        private static final EmptyVehiclesFallback instance = new EmptyVehiclesFallback();

        private EmptyVehiclesFallback() {
        }

        public static EmptyVehiclesFallback getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object throwable) {
            return new Vehicle[0];
        }
    }

    /**
     * Wraps an emitted Vehicle array with Arrays.asList and routes it again through
     * startIdentification with the captured VIN, flag and plate number.
     */
    private static final class IdentifiedVehiclesAction implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final String vin;
        private final boolean isLicensePlateNumberFound;
        private final String licencePlateNumber;

        private IdentifiedVehiclesAction(VehicleDetectionPresenter$IdentFactory identFactory, String vin, boolean isLicensePlateNumberFound, String licencePlateNumber) {
            this.identFactory = identFactory;
            this.vin = vin;
            this.isLicensePlateNumberFound = isLicensePlateNumberFound;
            this.licencePlateNumber = licencePlateNumber;
        }

        public static IdentifiedVehiclesAction create(VehicleDetectionPresenter$IdentFactory identFactory, String vin, boolean isLicensePlateNumberFound, String licencePlateNumber) {
            return new IdentifiedVehiclesAction(identFactory, vin, isLicensePlateNumberFound, licencePlateNumber);
        }

        @Override
        public final void call(Object identifiedVehicles) {
            this.identFactory.startIdentification(Arrays.asList((Vehicle[]) identifiedVehicles), this.vin, this.isLicensePlateNumberFound, this.licencePlateNumber);
        }
    }

    /**
     * Forwards each error with the captured flag to handleIdentificationError.
     */
    private static final class IdentificationErrorHandler implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final boolean isLicensePlateNumberFound;

        private IdentificationErrorHandler(VehicleDetectionPresenter$IdentFactory identFactory, boolean isLicensePlateNumberFound) {
            this.identFactory = identFactory;
            this.isLicensePlateNumberFound = isLicensePlateNumberFound;
        }

        public static IdentificationErrorHandler create(VehicleDetectionPresenter$IdentFactory identFactory, boolean isLicensePlateNumberFound) {
            return new IdentificationErrorHandler(identFactory, isLicensePlateNumberFound);
        }

        @Override
        public final void call(Object throwable) {
            this.identFactory.handleIdentificationError(this.isLicensePlateNumberFound, (Throwable) throwable);
        }
    }

    /**
     * Ignores its input, starts existing identification for the captured vehicle and returns null,
     * so as a map function it would emit null.
     */
    private static final class ExistingIdentTrigger implements Func1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final GarageVehicle garageVehicle;

        private ExistingIdentTrigger(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle) {
            this.identFactory = identFactory;
            this.garageVehicle = garageVehicle;
        }

        public static ExistingIdentTrigger create(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle) {
            return new ExistingIdentTrigger(identFactory, garageVehicle);
        }

        @Override
        public final Object call(Object ignored) {
            this.identFactory.startExistingIdent(this.garageVehicle);
            return null;
        }
    }

    /**
     * Returns the Observable from classifyGarageVehicle, so its result suits flatMap rather than
     * map.
     */
    private static final class GarageVehicleClassifier implements Func1 {
        private final GarageVehicle garageVehicle;

        private GarageVehicleClassifier(GarageVehicle garageVehicle) {
            this.garageVehicle = garageVehicle;
        }

        public static GarageVehicleClassifier create(GarageVehicle garageVehicle) {
            return new GarageVehicleClassifier(garageVehicle);
        }

        @Override
        public final Object call(Object currentVehicle) {
            return VehicleDetectionPresenter$IdentFactory.classifyGarageVehicle(this.garageVehicle, (GarageVehicle) currentVehicle);
        }
    }

    /**
     * Passes the captured vehicle and flag with each classification pair to
     * handleGarageVehicleResult.
     */
    private static final class GarageVehicleResultAction implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final GarageVehicle garageVehicle;
        private final boolean isLicencePlateNumberFound;

        private GarageVehicleResultAction(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean isLicencePlateNumberFound) {
            this.identFactory = identFactory;
            this.garageVehicle = garageVehicle;
            this.isLicencePlateNumberFound = isLicencePlateNumberFound;
        }

        public static GarageVehicleResultAction create(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean isLicencePlateNumberFound) {
            return new GarageVehicleResultAction(identFactory, garageVehicle, isLicencePlateNumberFound);
        }

        @Override
        public final void call(Object result) {
            this.identFactory.handleGarageVehicleResult(this.garageVehicle, this.isLicencePlateNumberFound, (Pair) result);
        }
    }

    /**
     * Captures a vehicle and a flag at creation; each emitted Boolean is passed with both to
     * onSwitchCarDialogResult.
     */
    private static final class SwitchCarDialogResultAction implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final GarageVehicle garageVehicle;
        private final boolean isLicencePlateNumberFound;

        private SwitchCarDialogResultAction(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean isLicencePlateNumberFound) {
            this.identFactory = identFactory;
            this.garageVehicle = garageVehicle;
            this.isLicencePlateNumberFound = isLicencePlateNumberFound;
        }

        public static SwitchCarDialogResultAction create(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean isLicencePlateNumberFound) {
            return new SwitchCarDialogResultAction(identFactory, garageVehicle, isLicencePlateNumberFound);
        }

        @Override
        public final void call(Object accepted) {
            this.identFactory.onSwitchCarDialogResult(this.garageVehicle, this.isLicencePlateNumberFound, (Boolean) accepted);
        }
    }

    /**
     * Captures the factory and a flag; the emitted value is ignored and only the flag reaches
     * startContinueTripActivity.
     */
    private static final class ContinueTripStarter implements Action1 {
        private final VehicleDetectionPresenter$IdentFactory identFactory;
        private final boolean isLicensePlateNumberFound;

        private ContinueTripStarter(VehicleDetectionPresenter$IdentFactory identFactory, boolean isLicensePlateNumberFound) {
            this.identFactory = identFactory;
            this.isLicensePlateNumberFound = isLicensePlateNumberFound;
        }

        public static ContinueTripStarter create(VehicleDetectionPresenter$IdentFactory identFactory, boolean isLicensePlateNumberFound) {
            return new ContinueTripStarter(identFactory, isLicensePlateNumberFound);
        }

        @Override
        public final void call(Object result) {
            this.identFactory.callback.startContinueTripActivity(this.isLicensePlateNumberFound);
        }
    }
}
