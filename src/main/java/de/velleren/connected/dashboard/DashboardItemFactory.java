/*
 * Builds the dashboard's items as RxJava streams and pushes every item into updateSubject, keyed
 * by an integer section number. getDynamicElements starts long-lived listeners for firmware, trip
 * state, periodic fuel, last-trip bus events, Bluetooth, vehicle connection and location status,
 * fills the sections through restoreState, and returns the garage item. updateItem is the single
 * dispatch point that rebuilds one section, and refreshAll calls it for a fixed list of sections.
 * A section with nothing to show gets a plain DashboardItem(section, 0) so the view can clear it.
 * Every subscription goes into one CompositeSubscription that close() releases together with the
 * subjects.
 */
package de.velleren.connected.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.TankCapacityInquiry;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.Disposable;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;

import dagger.Lazy;

import de.velleren.connected.dashboard.viewholder.DashboardItem;
import de.velleren.connected.dashboard.viewholder.DiagnosticItem;
import de.velleren.connected.dashboard.viewholder.DrivingModeItem;
import de.velleren.connected.dashboard.viewholder.FirmwareItem;
import de.velleren.connected.dashboard.viewholder.BatteryItem;
import de.velleren.connected.dashboard.viewholder.FuelDashboardItem;
import de.velleren.connected.dashboard.viewholder.FuelPricePickerItem;
import de.velleren.connected.dashboard.viewholder.GarageItem;
import de.velleren.connected.dashboard.viewholder.LastTripItem;
import de.velleren.connected.dashboard.viewholder.NotificationItem;
import de.velleren.connected.dashboard.viewholder.TankCapacityItem;
import de.velleren.connected.dashboard.viewholder.TeaserDashboardItem;
import de.velleren.connected.dashboard.viewholder.TriplogOverviewItem;
import de.velleren.connected.teaser.TeaserFactory;
import de.velleren.connected.teaser.TeaserFactoryBundles;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.teaser.model.TeaserVisibility;
import de.velleren.connected.utils.command.ActivityCommand;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.operators.CachedObservable;
import rx.internal.operators.OperatorThrottleFirst;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DashboardItemFactory implements Disposable {

    /**
     * 24 hours as 86,400,000 ms, the window in which the last trip stays on the dashboard.
     */
    static long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    final AccountProvider accountProvider;
    /**
     * Holds every subscription made by this class; updateItem adds one per call and none is
     * removed before close().
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    TriplogProvider triplogProvider;
    GarageProvider garageProvider;
    ErrorProvider errorProvider;
    Context context;
    LiveDongleProvider liveDongleProvider;
    VehicleStatusProvider vehicleStatusProvider;
    FirmwareProvider firmwareProvider;
    CompatibilityCheckProvider compatibilityCheckProvider;
    final TeaserResolver teaserResolver;
    /**
     * Every built item is emitted here; FirmwareItem, LastTripItem, TankCapacityItem and others
     * also receive it.
     */
    PublishSubject updateSubject = PublishSubject.create();
    /**
     * Handed to LastTripItem; completed in close().
     */
    PublishSubject<ActivityCommand<DashboardAdapter, DashboardActivity>> commandSubject = PublishSubject.create();
    final PairingProvider pairingProvider;
    final BluetoothProvider bluetoothProvider;
    final Lazy<TripProvider> tripProvider;
    EventBus eventBus;
    /**
     * Read by the location permission check in subscribeToUpdates and cleared in close().
     */
    DashboardActivity activity;
    final DiaxSwitcher diaxSwitcher;
    final LocationApi locationApi;

    public DashboardItemFactory(final AccountProvider accountProvider, TriplogProvider triplogProvider,
            GarageProvider garageProvider, ErrorProvider errorProvider, Context context,
            LiveDongleProvider liveDongleProvider, VehicleStatusProvider vehicleStatusProvider,
            FirmwareProvider firmwareProvider, PairingProvider pairingProvider,
            CompatibilityCheckProvider compatibilityCheckProvider, TeaserResolver teaserResolver, EventBus eventBus,
            BluetoothProvider bluetoothProvider, DiaxSwitcher diaxSwitcher, Lazy<TripProvider> tripProvider,
            LocationApi locationApi) {

        this.accountProvider = accountProvider;
        this.triplogProvider = triplogProvider;
        this.garageProvider = garageProvider;
        this.errorProvider = errorProvider;
        this.context = context;
        this.liveDongleProvider = liveDongleProvider;
        this.vehicleStatusProvider = vehicleStatusProvider;
        this.firmwareProvider = firmwareProvider;
        this.pairingProvider = pairingProvider;
        this.compatibilityCheckProvider = compatibilityCheckProvider;
        this.teaserResolver = teaserResolver;
        this.bluetoothProvider = bluetoothProvider;
        this.tripProvider = tripProvider;
        this.locationApi = locationApi;
        // Starts Bluetooth state tracking, which close() undoes with the matching unregister call;
        // bluetoothProvider is assigned above, before this call.
        this.bluetoothProvider.callRegisterBluetoothChangeState();
        this.eventBus = eventBus;
        this.diaxSwitcher = diaxSwitcher;
    }

    /** Whether the sections were last filled for a connected vehicle (see restoreState). */
    final StateHolder stateHolder = new StateHolder();

    /**
     * Wraps the connection flag so it can be read with isEnabled(); volatile so a write from one
     * thread is seen by readers on another.
     */
    static final class StateHolder {
        private volatile boolean enabled;

        boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * The dashboard's items: starts the update subscriptions, fills every section through
     * updateSubject and emits the garage item itself. Nothing runs before it is subscribed.
     */
    public final Observable<? extends DashboardItem> getDynamicElements() {
        // Deferred so the listeners start only when a subscriber arrives, and start again for each
        // further subscriber, adding another full set of subscriptions. The garage stream is
        // cached so the periodic fuel refresh replays the vehicles fetched the first time instead
        // of querying again.
        return Observable.defer(() -> {
            subscribeToUpdates(CachedObservable.from(garageProvider.getGarageVehicle()));
            // Starts out as disconnected, so refreshAll also fills the last-trip (300) and
            // Bluetooth teaser (251) sections.
            restoreState(false);
            return garageItems();
        });
    }

    /** Fills the sections again for this connection state and remembers it. */
    final void restoreState(boolean enabled) {
        // Stored before the refresh so isEnabled() already reports the new state while the
        // sections rebuild.
        stateHolder.enabled = enabled;
        refreshAll(enabled);
    }

    final void subscribeToUpdates(CachedObservable garageVehicles) {
        // A stall of more than two seconds between items, or any other error, ends the firmware
        // stream without an item instead of reaching the observer.
        subscriptions.add(garageProvider.getGarageVehicle().flatMap(this::firmwareItem)
                .timeout(2L, TimeUnit.SECONDS, null, Schedulers.computation()).onErrorResumeNext(Observable.empty())
                .subscribe(SafeObserver.d("Observer for update failed!", updateSubject::onNext)));
        subscriptions.add(tripProvider.get().getTripStateStream().map(tripState -> {
                    // Any state other than STARTED or CONTINUED builds the item with the extra
                    // zero byte; the two active states use the plain constructor.
                    if (tripState.first != TripState.STARTED && tripState.first != TripState.CONTINUED) {
                        return new DrivingModeItem(accountProvider, tripProvider.get(), garageProvider, (byte) 0);
                    }
                    return new DrivingModeItem(accountProvider, tripProvider.get(), garageProvider);
                })
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("Observer for update failed!", updateSubject::onNext)));
        // The two-minute fuel poll is set up only when the dongle can answer at least one of the
        // three fuel requests; the first tick comes after two minutes, not at once.
        if (AvailableResponses.getInstance().canRequestFor("FUEL_LEVEL")
                || AvailableResponses.getInstance().canRequestFor("FUEL_LEVEL_PERCENT")
                || AvailableResponses.getInstance().canRequestFor("FLI")) {
            // periodic fuel refresh
            subscriptions.add(Observable.interval(2L, 2L, TimeUnit.MINUTES)
                    .flatMap(tick -> toFuelItem(garageVehicles))
                    .subscribe(SafeObserver.d("Observer for update failed!", updateSubject::onNext)));
        }
        // Prepending one synthetic 256 value builds the last-trip item at once; later bus events
        // rebuild it. throttleFirst drops events arriving within one second of the last accepted
        // one, so a burst of five events in 300 ms yields one rebuild.
        Observable busEvents = eventBus.ofType((short) 256);
        subscriptions.add(Observable.concat(Observable.just(Short.valueOf((short) 256)), busEvents)
                .throttleFirst(1L, TimeUnit.SECONDS, Schedulers.computation())
                .flatMap(event -> garageProvider.getGarageVehicle().flatMap(this::lastTripItem))
                .subscribe(SafeObserver.d("Observer for update failed!", updateSubject::onNext)));
        // getDefaultAdapter() returns null on a device without Bluetooth; the NullPointerException
        // that follows is caught, and the Bluetooth listener is then not registered.
        try {
            Observable bluetoothState = bluetoothProvider.getBluetoothState();
            // The current adapter state is emitted first and then each change; the value itself is
            // ignored because bluetoothTeaserItem reads the state again.
            subscriptions.add(Observable.concat(Observable.just(Boolean.valueOf(BluetoothAdapter.getDefaultAdapter()
                    .isEnabled())), bluetoothState).onErrorResumeNext(Observable.empty()).doOnNext(enabled -> { })
                    .flatMap(enabled -> bluetoothTeaserItem())
                    .subscribe(SafeObserver.d("Observer for update failed!", updateSubject::onNext)));
        } catch (NullPointerException e) {
            // no default Bluetooth adapter on this device
        }
        // distinctUntilChanged lets only a change of connection event trigger a refresh.
        subscriptions.add(liveDongleProvider.checkVehicleConnectionStatus().distinctUntilChanged()
                .flatMap(event -> {
                    // A connected event is turned into its garage vehicle by VIN; if no vehicle
                    // matches, nothing is emitted and no refresh happens.
                    if (event.isConnected()) {
                        return garageProvider.getGarageVehicleByVin(event.getVehicleVin())
                                .filter(vehicle -> vehicle != null);
                    }
                    // A disconnected event emits a plain Object, which the observer below reads as
                    // not connected.
                    return Observable.just(new Object());
                })
                .subscribe(SafeObserver.e("Connection listener in dashboard failed!", result -> {
                    // Only a connected event is mapped to a garage vehicle above, so the result
                    // tells whether this connection event reports a connected vehicle.
                    boolean connected = result instanceof GarageVehicle;
                    // The garage item is rebuilt first, then all other sections. This path calls
                    // refreshAll directly, so stateHolder keeps its previous value.
                    updateItem(100);
                    // The connected flag passed here comes from the connection event itself.
                    refreshAll(connected);
                })));
        // The permission state is read once, when this subscription is made, with request code
        // 209; without permission no location listener is started.
        subscriptions.add(Observable.just(Boolean.valueOf(PermissionsChecker.resolveLocationPermissionState(activity, 209)))
                .flatMap(granted -> {
                    if (granted) {
                        // Only the provider statuses -11 and 111 pass, and each one rebuilds the
                        // location teaser section 252.
                        return locationApi.getProviderEnabledStream()
                                .filter(status -> status.status == -11 || status.status == 111);
                    }
                    return Observable.empty();
                })
                .subscribe(SafeObserver.e("Location pooling in dashboard crashed and burned.",
                        status -> updateItem(252))));
    }

    private Observable<? extends DashboardItem> firmwareItem(GarageVehicle vehicle) {
        // Only a vehicle with a dongle whose firmware check is due is looked at; others emit
        // nothing, so section 900 is left as it is.
        if (HasDongle.check(vehicle) && firmwareProvider.shouldCheckFirmware(vehicle)) {
            // The check timestamp is recorded for every firmware result, whether or not it can be
            // flashed.
            return firmwareProvider.getFirmwareToFlash()
                    .doOnNext(firmware -> firmwareProvider.recordFirmwareCheckTimestamp(vehicle))
                    .flatMap(firmware -> {
                        // A flashable firmware with a version has its content id persisted and
                        // gets a FirmwareItem; anything else clears section 900.
                        if (Firmware.isFirmwareValidForFlashing(firmware) && firmware.getVersion() != null) {
                            firmwareProvider.persistFirmwareToFlashContentId(firmware.getContentId());
                            return Observable.just(new FirmwareItem(updateSubject, firmware.getVersion()));
                        }
                        return Observable.just(new DashboardItem(900, (byte) 0));
                    });
        }
        return Observable.empty();
    }

    // asks for the tank capacity while it is unconfirmed and still 55 liters
    private static Boolean needsTankCapacityInquiry(VehicleConnectionEvent event, GarageVehicle vehicle) {
        // All conditions must hold, checked left to right so the null checks guard getVin(). The
        // capacity is truncated to int before comparing, so 55.9 liters matches and 54.9 does not.
        // It also needs a percent-only fuel reading, an unconfirmed capacity, no stored answer for
        // this vehicle id, and a dongle.
        return vehicle != null && vehicle.getVin() != null && vehicle.getVin().equals(event.getVehicleVin())
                && AvailableResponses.getInstance().supportsFuelPercentOnly()
                && !vehicle.getConnectedVehicle().getInformationCriteria("FAS").isTankCapacityCorrect() && 55
                == (int) vehicle.getConnectedVehicle().getInformationCriteria("FAS").getTankCapacity()
                .getValue(CapacityValue.Unit.LITER)
                && !TankCapacityInquiry.isAlreadySet(SDK.getComponent(UtilsComponent.class).userPrefs(),
                vehicle.getVehicleId()) && HasDongle.check(vehicle);
    }

    /**
     * Emits one item per trip from the last-trip stream of the vehicle.
     */
    private Observable<? extends DashboardItem> lastTripItem(GarageVehicle vehicle) {
        return triplogProvider.getLastTripForVehicle(vehicle).map(this::toLastTripItem);
    }

    private DashboardItem toLastTripItem(Trip trip) {
        // Logs the trip UUID, or "none" for a null trip.
        Timber.d("Create dashboard item for last trip! %s", trip != null ? trip.getUserTripUUID() : "none");
        // the last trip is shown for one day after it ended, unless dismissed
        if (trip != null && trip.getEndAddress() != null && trip.getEndAddress().getTimestamp() != null
                && trip.getEndAddress().getTimestamp().getMilliseconds() + ONE_DAY_MILLIS >= System.currentTimeMillis()
                && !triplogProvider.isTripDismissed(trip)) {
            // Example: a trip ending at 10:00 is still shown at 10:00 the next day, because end +
            // 86,400,000 equals now and the check is >=; one millisecond later it is not.
            return new LastTripItem(trip, updateSubject, commandSubject);
        }
        // A null, undated, expired or dismissed trip clears section 300.
        return new DashboardItem(300, (byte) 0);
    }

    final Observable<? extends DashboardItem> garageItems() {
        // Pairs each garage vehicle with the first connection event; single() fails if that stream
        // completes without one, and the error is logged and turned into an empty stream.
        return Observable.combineLatest(garageProvider.getGarageVehicle(), liveDongleProvider.checkVehicleConnectionStatus().take(1).single(),
                GarageItem::new)
                .doOnError(e -> Timber.e("Retrieving garage item failed!", e))
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Builds the diagnostic section 400 from the health check of each vehicle with a dongle.
     */
    final Observable<DashboardItem> toGarageItems(Observable<GarageVehicle> observable) {
        // takeFirst waits for the first non-null health check and ignores any later one.
        return observable.filter(vehicle -> vehicle != null && HasDongle.check(vehicle))
                .flatMap(vehicle -> errorProvider.getLatestHealthCheck(vehicle).takeFirst(check -> check != null)
                        .flatMap(check -> {
                            // Status 1 gets a DiagnosticItem carrying only the check timestamp,
                            // without looking up errors.
                            if (check.getStatus() == 1) {
                                return Observable.<DashboardItem>just(new DiagnosticItem(
                                        new DashboardStatus(Long.valueOf(check.getTimestampMs()))));
                            }
                            // Otherwise the first error list is used; if that stream completes
                            // without one, null is passed on and toDashboardStatus falls back to
                            // the check timestamp.
                            return errorProvider.getErrorsActualForVehicle(vehicle).take(1)
                                    .defaultIfEmpty((List<com.bosch.CDLSDK.model.carhealth.Error>) null)
                                    .map(errors -> (DashboardItem) new DiagnosticItem(toDashboardStatus(check, errors)));
                        }))
                .switchIfEmpty(Observable.just(new DashboardItem(400, (byte) 0)))
                .doOnError(e -> Timber.e(e, "Retrieving dashboard status failed!"))
                .onErrorResumeNext(Observable.empty());
    }

    // uses the error with the highest severity ordinal, the earliest one on ties
    private static DashboardStatus toDashboardStatus(VehicleHealthCheck check, List errors) {
        // A null or empty list falls through to the health check timestamp below.
        if (errors != null && errors.size() != 0) {
            com.bosch.CDLSDK.model.carhealth.Error worst = (com.bosch.CDLSDK.model.carhealth.Error) errors.get(0);
            int size = errors.size();
            for (int i = 1; i < size; i++) {
                com.bosch.CDLSDK.model.carhealth.Error current = (com.bosch.CDLSDK.model.carhealth.Error) errors.get(i);
                // Strict < keeps the earlier error on equal severity: ordinals [1, 3, 3, 2] pick
                // index 1.
                if (worst.getErrorEnumBySeverity().ordinal() < current.getErrorEnumBySeverity().ordinal()) {
                    worst = current;
                }
            }
            // The status carries the worst error's modification time, that error, and the count of
            // all errors, not just the worst ones.
            return new DashboardStatus(Long.valueOf(worst.getModificationTimestamp().getMilliseconds()), worst,
                    errors.size());
        }
        return new DashboardStatus(Long.valueOf(check.getTimestampMs()));
    }

    final Observable<? extends DashboardItem> toFuelItem(Observable<GarageVehicle> observable) {
        // concat asks for the absolute fuel level first and subscribes to the percentage stream
        // only after the first completes, so with take(1) a percentage is used only when no
        // absolute level came. Levels are truncated, 42.7 becomes 42.
        Observable fuelItems = observable.filter(HasDongle::check)
                .flatMap(vehicle -> Observable.concat(vehicleStatusProvider.getFuelLevel(vehicle.getConnectedVehicle())
                                .map(level -> new FuelDashboardItem((int) level.getFuelLevel())),
                        vehicleStatusProvider.getFuelLevelPercent(vehicle.getConnectedVehicle())
                                .map(level -> new FuelDashboardItem((int) level.getFuelLevel(), "precent"))));
        // With no vehicle with a dongle or no reading, section 700 is cleared.
        return fuelItems.take(1).defaultIfEmpty(new DashboardItem(700, (byte) 0));
    }

    final Observable<? extends TeaserDashboardItem> teaserItems() {
        // Errors are swallowed; if no vehicle yields a teaser, an empty 250 item clears the
        // section.
        return garageProvider.getGarageVehicle().<TeaserDashboardItem>flatMap(this::vehicleTeaserItems)
                .onErrorResumeNext(throwable -> Observable.empty())
                .switchIfEmpty(Observable.just(new TeaserDashboardItem(250)));
    }

    private Observable<? extends TeaserDashboardItem> vehicleTeaserItems(GarageVehicle vehicle) {
        // A vehicle without a connected vehicle gives no teaser at all.
        if (vehicle.getConnectedVehicle() != null) {
            // A vehicle without a dongle gets the compatibility teasers, whose actions go to
            // onTeaserAction.
            return Observable.just(vehicle).filter(noDongleVehicle -> !HasDongle.check(noDongleVehicle))
                    .flatMap(noDongleVehicle -> TeaserFactoryBundles.createCompatibilityTeasers(
                            accountProvider.getTenantConfiguration(), noDongleVehicle, compatibilityCheckProvider,
                            teaserResolver, tripProvider, (view, pair, teaserId, action) -> onTeaserAction(pair, teaserId, action)))
                    .map(teaser -> new TeaserDashboardItem(250, teaser))
                    .switchIfEmpty(Observable.just(vehicle).filter(HasDongle::check)
                            .zipWith(liveDongleProvider.getConnectionState(),
                                    (dongleVehicle, state) -> new android.support.v4.util.Pair<>(dongleVehicle, state))
                            .flatMap(new Func1<android.support.v4.util.Pair<GarageVehicle, DongleConnectionState>,
                                    Observable<GarageVehicle>>() {
                                @Override
                                public Observable<GarageVehicle> call(
                                        android.support.v4.util.Pair<GarageVehicle, DongleConnectionState> pair) {
                                    Timber.tag("TEASERS")
                                            .i("for dongle car check dongle connection=%s", pair.second.name());
                                    // Dongle teasers are offered only while the dongle is neither
                                    // connected nor connecting.
                                    if (pair.second != DongleConnectionState.CONNECTED
                                            && pair.second != DongleConnectionState.CONNECTING) {
                                        return Observable.just(pair.first);
                                    }
                                    Timber.tag("TEASERS").i("Skip showing any teaser");
                                    return Observable.empty();
                                }
                            })
                            .flatMap(dongleVehicle -> TeaserFactoryBundles.createDongleTeasers(dongleVehicle, pairingProvider,
                                    tripProvider, compatibilityCheckProvider))
                            .map(teaser -> new TeaserDashboardItem(250, teaser)));
        }
        return Observable.empty();
    }

    /**
     * Records a teaser's visibility per vehicle and stores the whole visibility map.
     */
    private void onTeaserAction(android.support.v4.util.Pair pair, Integer teaserId, Integer action) {
        TeaserResolver resolver = teaserResolver;
        GarageVehicle vehicle = (GarageVehicle) pair.first;
        TeaserVisibility visibility;
        // action 1 hides the teaser, any other action shows it
        if (action.intValue() == 1) {
            visibility = teaserResolver.getVisibility((GarageVehicle) pair.first);
            visibility.teasers.put(teaserId.intValue(), false);
        } else {
            visibility = teaserResolver.getVisibility((GarageVehicle) pair.first);
            visibility.teasers.put(teaserId.intValue(), true);
        }
        // The changed visibility is put back under the vehicle id before the whole map is written
        // as JSON to the resolver's storage preference.
        resolver.visibilities.put(vehicle.getVehicleId(), visibility);
        StringPreference preference = resolver.storage;
        Gson gson = resolver.gson;
        LinkedTreeMap<String, TeaserVisibility> map = resolver.visibilities;
        preference.set(map == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(map, map.getClass()));
        // The teaser section is then rebuilt so the change shows.
        updateItem(250);
    }

    final Observable<? extends TeaserDashboardItem> bluetoothTeaserItem() {
        return
                garageProvider.getGarageVehicle()
                        .filter(vehicle -> vehicle != null && HasDongle.check(vehicle))
                        .filter(vehicle -> !bluetoothProvider.isBluetoothEnabled()
                                && PermissionsChecker.resolveBluetoothPermissionState(context, 241))
                        .map(vehicle -> new TeaserDashboardItem(251, TeaserFactory.bluetoothDisabledTeaser(bluetoothProvider)))
                        .switchIfEmpty(Observable.just(new TeaserDashboardItem(251)));
    }

    private Observable<? extends TeaserDashboardItem> locationTeaserItem(GarageVehicle vehicle) {
        if (vehicle.getConnectedVehicle() != null) {
            // Only vehicles without a dongle are checked; a vehicle with a dongle emits nothing
            // here.
            return Observable.just(vehicle).filter(noDongleVehicle -> !HasDongle.check(noDongleVehicle))
                    .flatMap(noDongleVehicle -> Observable.just(Boolean.valueOf(
                            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)))
                            .map(gpsEnabled -> {
                                // GPS on clears section 252; GPS off shows a teaser whose callback
                                // rebuilds this section.
                                if (gpsEnabled) {
                                    return new TeaserDashboardItem(252);
                                }
                                return new TeaserDashboardItem(252, TeaserFactory.gpsDisabledTeaser(opened -> updateItem(252)));
                            })
                            .switchIfEmpty(Observable.just(new TeaserDashboardItem(252))));
        }
        return Observable.empty();
    }

    private Observable<? extends TeaserDashboardItem> diaxTeaserItem(GarageVehicle vehicle) {
        if (vehicle != null && vehicle.getConnectedVehicle() != null) {
            // Only the first switch state is read; single() fails if that stream ends without a
            // value.
            return Observable.just(vehicle).filter(HasDongle::check)
                    .flatMap(dongleVehicle -> diaxSwitcher.getStateStatus().take(1).single())
                    .filter(Boolean.FALSE::equals)
                    .map(state -> new TeaserDashboardItem(253, TeaserFactory.switchOnTeaser(view -> {
                        // Turning the switch on is followed by a rebuild of section 253, which
                        // then reads the new state.
                        diaxSwitcher.turnOn();
                        updateItem(253);
                    })))
                    .switchIfEmpty(Observable.just(new TeaserDashboardItem(253)));
        }
        return Observable.empty();
    }

    /**
     * Rebuilds one section; each call adds a new subscription whose items go to updateSubject. A
     * number that matches no case, such as 600, does nothing.
     */
    public final void updateItem(int section) {
        switch (section) {
            case 100:
                subscriptions.add(garageItems().subscribe(SafeObserver.d("Observer for update failed!",
                        updateSubject::onNext)));
                break;
            case 200:
                // Deferred so the connection state is read when this subscription starts; at most
                // one TankCapacityItem is emitted, otherwise section 200 is cleared.
                subscriptions.add(Observable.defer(() -> liveDongleProvider.checkVehicleConnectionStatus().take(1).single()
                                .filter(VehicleConnectionEvent::isConnected)
                                .flatMap(event -> garageProvider.getGarageVehicle()
                                        .filter(vehicle -> needsTankCapacityInquiry(event, vehicle))
                                        .map(vehicle -> (DashboardItem) new TankCapacityItem(updateSubject, garageProvider))))
                        .take(1).defaultIfEmpty(new DashboardItem(200, (byte) 0))
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 250:
                subscriptions.add(teaserItems()
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 251:
                subscriptions.add(bluetoothTeaserItem()
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 252:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .flatMap(this::locationTeaserItem)
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 253:
            // Section 1150 shares the switch teaser rebuild with 253.
            case 1150:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .flatMap(this::diaxTeaserItem)
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 300:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .flatMap(this::lastTripItem)
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 350:
                // The fuel price picker is always shown, with no condition.
                subscriptions.add(Observable.just(new FuelPricePickerItem(updateSubject))
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 400:
                subscriptions.add(toGarageItems(garageProvider.getGarageVehicle())
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 700:
                subscriptions.add(toFuelItem(garageProvider.getGarageVehicle())
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 800:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .flatMap(vehicle -> vehicleStatusProvider.getBatteryStatus(vehicle.getConnectedVehicle()))
                        .map(status -> new BatteryItem(status.getVoltage()))
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 1000:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .filter(vehicle -> vehicle != null)
                        .map(vehicle -> {
                            SharedPreferences preferences = SDK.getComponent(UtilsComponent.class).userPrefs();
                            // A stored value above the default 0 under this key plus the VIN shows
                            // the notification; otherwise section 1000 is cleared.
                            if (new LongPreference(preferences,
                                    "UPDATED_CONTENT_SHARED_PREF_KEY" + vehicle.getVin(), 0L).get() > 0L) {
                                return new NotificationItem(updateSubject, vehicle);
                            }
                            return new DashboardItem(1000, (byte) 0);
                        })
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            case 1100:
                subscriptions.add(garageProvider.getGarageVehicle()
                        .flatMap(vehicle -> Observable.combineLatest(triplogProvider.hasAnyFuelEntries(vehicle.getVehicleId()),
                                triplogProvider.queryFirstTripEver(vehicle.getVehicleId()),
                                (hasFuelEntries, firstTrip) -> new TriplogOverviewItem(vehicle, triplogProvider,
                                        accountProvider, context, hasFuelEntries, firstTrip)))
                        .subscribe(SafeObserver.d("Observer for update failed!",
                                updateSubject::onNext)));
                break;
            default:
                break;
        }

    }

    /**
     * The last-trip and Bluetooth teaser sections are rebuilt only when not connected. Section 600
     * has no case in updateItem.
     */
    final void refreshAll(boolean isConnected) {
        updateItem(400);
        if (!isConnected) {
            updateItem(300);
            updateItem(251);
        }
        updateItem(350);
        updateItem(700);
        updateItem(600);
        updateItem(800);
        updateItem(1000);
        updateItem(1100);
        updateItem(200);
        updateItem(250);
        updateItem(252);
    }

    @Override
    public void close() {
        // The Bluetooth unregister pairs with the register in the constructor; the subjects are
        // completed before the subscriptions are dropped, so their subscribers get onCompleted.
        try {
            bluetoothProvider.callUnregisterBluetoothChangeState();
            updateSubject.onCompleted();
            commandSubject.onCompleted();
            subscriptions.unsubscribe();
            // Nulling the subjects means a second close() throws NullPointerException on the
            // completed subjects, which is caught and only logged.
            updateSubject = null;
            commandSubject = null;
            context = null;
            activity = null;
        } catch (NullPointerException nex) {
            Timber.e(nex, "DashboardItemFactory leak possible!");
        }
    }
}
