/*
 * Presenter for the garage overview screen that turns provider streams into view calls, always
 * delivering results on the Android main thread. onResume subscribes to the garage, the dongle's
 * connection events and the current vehicle, and forwards each emission to the view. The
 * switch-car and add-car clicks read the trip state, and for switching also the first connection
 * event, once each, then open another activity or show a dialog or message. Every subscription
 * goes into one shared CompositeSubscription, which onResume clears and close unsubscribes and
 * sets to null, so close must be the last call.
 */
package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.dongle.DongleManager;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.util.Pair;

import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.garage.details.VehicleDetailsActivity;
import de.velleren.connected.garage.switchcar.SwitchCarActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.BooleanDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import rx.subscriptions.CompositeSubscription;

/**
 * The nested helpers implement raw Action1, Func1 and Func2 and cast their Object arguments, so
 * each only works on the stream whose element type it is attached to.
 */
public class GarageOverviewPresenter implements Disposable {

    final GarageOverviewActivity view;
    final GarageProvider garageProvider;
    final TripProvider tripProvider;
    final LiveDongleProvider dongleProvider;
    /**
     * Not final because close replaces it with null.
     */
    CompositeSubscription subscriptions;

    GarageOverviewPresenter(GarageOverviewActivity activity,
                            LiveDongleProvider dongleProvider,
                            GarageProvider garageProvider,
                            TripProvider tripProvider) {
        this.view = activity;
        this.dongleProvider = dongleProvider;
        this.garageProvider = garageProvider;
        this.tripProvider = tripProvider;
        subscriptions = new CompositeSubscription();

    }

    /**
     * Shows the garage (or the empty state), keeps the connection state of the rows current and
     * marks the current vehicle.
     */
    @SuppressWarnings("unchecked")
    public void onResume() {
        // clear unsubscribes the previous round but leaves the composite open for the adds below,
        // so a repeated onResume does not stack duplicate subscriptions.
        subscriptions.clear();
        // Each garage emission chooses between the list and the empty state again.
        subscriptions.add(garageProvider.getGarage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Loading the garage failed!", GarageStateAction.create(this))));
        subscriptions.add(dongleProvider.checkVehicleConnectionStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Vehicle connection status failed!", ConnectionEventForwarder.create(view))));
        // Null current vehicles are dropped, so showVehicleOptions is only called with a vehicle.
        subscriptions.add(garageProvider.getGarageVehicle()
                .filter(vehicle -> vehicle != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Current vehicle failed!", VehicleOptionsAction.create(this))));
    }

    /** Opens the details of the tapped vehicle. */
    public void onGarageItemClick(GarageVehicle vehicle) {
        // The vehicle is passed by id under "key_vehicle_id", not as an object.
        Intent intent = new Intent(view.getBaseActivity(), VehicleDetailsActivity.class)
                .putExtra("key_vehicle_id", vehicle.getVehicleId());
        ActivityCompat.startActivity(view.getBaseActivity(), intent, TransitionAnimation.slideOptions(view.getBaseActivity()).toBundle());
    }

    /**
     * Switching is offered only while no trip runs and the current vehicle is not connected
     * through the dongle; otherwise the dongle message is shown.
     */
    @SuppressWarnings("unchecked")
    public void switchCarClick() {
        // Only the first connection event is used; its result is whether the current vehicle is
        // connected. If no event arrives, there is no current vehicle, or the vehicle has a manual
        // VIN and is filtered out, the inner stream is empty and defaultIfEmpty supplies false.
        Observable<Boolean> connected = dongleProvider.checkVehicleConnectionStatus().take(1)
                .flatMap(CurrentVehicleConnectedMapper.create(this))
                .take(1)
                .defaultIfEmpty(Boolean.FALSE);
        // zip waits for both the first trip state and the connection answer, so nothing happens
        // until both emit. Example: trip STOPPED and not connected gives false, which lets the
        // switch screen open.
        subscriptions.add(Observable.zip(tripProvider.getTripStateStream().take(1), connected, SwitchBlockedCombiner.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Switch car failed!", SwitchCarAction.create(this))));
    }

    /** Adding a car asks for confirmation; during a trip it is refused with a notice. */
    @SuppressWarnings("unchecked")
    public void addCarClick() {
        // The dialog is built inside flatMap, so observeOn moves to the main thread before it
        // rather than after.
        subscriptions.add(tripProvider.getTripStateStream().take(1)
                .map(TripStoppedMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(AddCarDialogMapper.create(this))
                .subscribe(SafeObserver.e("Add car failed!", AddCarAction.create(this))));
    }

    @Override
    public void close() {
        // After unsubscribe the composite no longer keeps new subscriptions, and the field becomes
        // null.
        subscriptions.unsubscribe();
        subscriptions = null;
    }

    /**
     * Shows the empty state when the garage's vehicle list is empty, otherwise the garage itself.
     */
    private static final class GarageStateAction implements Action1 {
        private final GarageOverviewPresenter presenter;

        private GarageStateAction(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static GarageStateAction create(GarageOverviewPresenter presenter) {
            return new GarageStateAction(presenter);
        }

        @Override
        public final void call(Object emittedGarage) {
            // Relies on getGarage emitting Garage instances.
            Garage garage = (Garage) emittedGarage;
            if (garage.getVehicles().isEmpty()) {
                this.presenter.view.showEmptyGarage();
            } else {
                this.presenter.view.showGarage(garage);
            }
        }
    }

    /**
     * Holds only the view, stored as the interface, and passes each VehicleConnectionEvent to it
     * unchanged.
     */
    private static final class ConnectionEventForwarder implements Action1 {
        private final GarageOverviewViewInterface view;

        private ConnectionEventForwarder(GarageOverviewViewInterface view) {
            this.view = view;
        }

        public static ConnectionEventForwarder create(GarageOverviewActivity activity) {
            return new ConnectionEventForwarder(activity);
        }

        @Override
        public final void call(Object event) {
            this.view.showVehicleConnectionEvent((VehicleConnectionEvent) event);
        }
    }

    private static final class VehicleOptionsAction implements Action1 {
        private final GarageOverviewPresenter presenter;

        private VehicleOptionsAction(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static VehicleOptionsAction create(GarageOverviewPresenter presenter) {
            return new VehicleOptionsAction(presenter);
        }

        @Override
        public final void call(Object vehicle) {
            this.presenter.view.showVehicleOptions((GarageVehicle) vehicle);
        }
    }

    /**
     * Returns an inner Observable for each event; flatMap in switchCarClick merges these and keeps
     * only the first Boolean.
     */
    private static final class CurrentVehicleConnectedMapper implements Func1 {
        private final GarageOverviewPresenter presenter;

        private CurrentVehicleConnectedMapper(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static CurrentVehicleConnectedMapper create(GarageOverviewPresenter presenter) {
            return new CurrentVehicleConnectedMapper(presenter);
        }

        @Override
        public final Object call(Object event) {
            // For each connection event, runs the garage vehicles through AutomaticVinFilter (VIN not
            // manual) and VinConnectedMapper (connected according to this event).
            return this.presenter.garageProvider.getGarageVehicle().filter(AutomaticVinFilter.getInstance()).map(VinConnectedMapper.create((VehicleConnectionEvent) event));
        }
    }

    /**
     * Its true result means switching is blocked.
     */
    private static final class SwitchBlockedCombiner implements Func2 {
        private static final SwitchBlockedCombiner instance = new SwitchBlockedCombiner();

        private SwitchBlockedCombiner() {
        }

        public static SwitchBlockedCombiner getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object tripStatePair, Object dongleConnected) {
            // The first field of the Pair holds the TripState. Any state other than STOPPED
            // blocks, and so does a connected vehicle; only STOPPED with false gives false.
            return Boolean.valueOf(((Pair) tripStatePair).first != TripState.STOPPED || ((Boolean) dongleConnected).booleanValue());
        }
    }

    private static final class SwitchCarAction implements Action1 {
        private final GarageOverviewPresenter presenter;

        private SwitchCarAction(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static SwitchCarAction create(GarageOverviewPresenter presenter) {
            return new SwitchCarAction(presenter);
        }

        @Override
        public final void call(Object switchBlocked) {
            // Demo mode opens the switch screen even when switching is blocked.
            if (!((Boolean) switchBlocked).booleanValue() || DongleManager.isDemoMode()) {
                ActivityCompat.startActivity(this.presenter.view.getBaseActivity(), new Intent(this.presenter.view.getBaseActivity(), SwitchCarActivity.class), TransitionAnimation.slideOptions(this.presenter.view.getBaseActivity()).toBundle());
                return;
            }
            // Reached only when switching is blocked and demo mode is off.
            this.presenter.view.showDongleRequiredMessage();
        }
    }

    /**
     * Maps the trip-state Pair to true only for STOPPED.
     */
    private static final class TripStoppedMapper implements Func1 {
        private static final TripStoppedMapper instance = new TripStoppedMapper();

        private TripStoppedMapper() {
        }

        public static TripStoppedMapper getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object tripStatePair) {
            return Boolean.valueOf(((Pair) tripStatePair).first == TripState.STOPPED);
        }
    }

    /**
     * Shows a dialog and returns an Observable of its answer, which flatMap in addCarClick hands
     * to AddCarAction.
     */
    private static final class AddCarDialogMapper implements Func1 {
        private final GarageOverviewPresenter presenter;

        private AddCarDialogMapper(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static AddCarDialogMapper create(GarageOverviewPresenter presenter) {
            return new AddCarDialogMapper(presenter);
        }

        @Override
        public final Object call(Object tripStopped) {
            BaseDialog dialog;
            // With the trip stopped, the add-car confirmation shows and its answer goes straight
            // through.
            if (((Boolean) tripStopped).booleanValue()) {
                dialog = BooleanDialog.createFromResources(this.presenter.view.getBaseActivity(), R.string.dialog_add_new_car_title, R.string.dialog_add_new_car_message, R.string.dialog_add_new_car_button_add, R.string.dialog_cancel);
                dialog.show(this.presenter.view.getSupportFragmentManager(), "dialog_fragment");
                return Observable.create(DialogResultOnSubscribe.create(dialog));
            }
            // With a trip not STOPPED, the notice dialog passes 0 where the confirmation passes
            // its cancel string.
            dialog = BooleanDialog.createFromResources(this.presenter.view.getBaseActivity(), R.string.cannot_downgrade_during_trip_dialog_title, R.string.cannot_downgrade_during_trip_dialog_message, R.string.dialog_ok, 0);
            dialog.show(this.presenter.view.getSupportFragmentManager(), "dialog_fragment");
            // The trip dialog's answer passes through AlwaysFalseMapper, so this branch always yields false and
            // any downstream step that acts on true is skipped.
            return Observable.create(DialogResultOnSubscribe.create(dialog)).map(AlwaysFalseMapper.getInstance());
        }
    }

    /**
     * Acts only on a true answer; false, including every answer from the trip notice, does
     * nothing.
     */
    private static final class AddCarAction implements Action1 {
        private final GarageOverviewPresenter presenter;

        private AddCarAction(GarageOverviewPresenter presenter) {
            this.presenter = presenter;
        }

        public static AddCarAction create(GarageOverviewPresenter presenter) {
            return new AddCarAction(presenter);
        }

        @Override
        public final void call(Object confirmed) {
            if (((Boolean) confirmed).booleanValue()) {
                // Ends the process held in the shared UpgradeVehicleProcessState singleton before
                // setup starts.
                UpgradeVehicleProcessState.getInstance().stopUpgrade();
                Intent intent = new Intent(this.presenter.view.getBaseActivity(), DongleUsageActivity.class);
                // Unlike the other navigations here, this one starts with null options and so uses
                // no slide transition.
                intent.putExtra("ActivateBackButton", true);
                ActivityCompat.startActivity(this.presenter.view.getBaseActivity(), intent, null);
            }
        }
    }

    /**
     * Used only in the trip branch of AddCarDialogMapper to discard the notice dialog's answer.
     */
    private static final class AlwaysFalseMapper implements Func1 {
        private static final AlwaysFalseMapper instance = new AlwaysFalseMapper();

        private AlwaysFalseMapper() {
        }

        public static AlwaysFalseMapper getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object ignored) {
            return Boolean.valueOf(false);
        }
    }

    /**
     * Keeps a vehicle only if the VIN of its connected vehicle was not entered manually, so
     * manual-VIN vehicles never count as connected.
     */
    private static final class AutomaticVinFilter implements Func1 {
        private static final AutomaticVinFilter instance = new AutomaticVinFilter();

        private AutomaticVinFilter() {
        }

        public static AutomaticVinFilter getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object vehicle) {
            // Calls isManualVin on the result of getConnectedVehicle without a null check.
            return Boolean.valueOf(!((GarageVehicle) vehicle).getConnectedVehicle().isManualVin());
        }
    }

    /**
     * Binds one connection event; each vehicle is mapped to whether that event reports its VIN as
     * connected.
     */
    private static final class VinConnectedMapper implements Func1 {
        private final VehicleConnectionEvent event;

        private VinConnectedMapper(VehicleConnectionEvent event) {
            this.event = event;
        }

        public static VinConnectedMapper create(VehicleConnectionEvent event) {
            return new VinConnectedMapper(event);
        }

        @Override
        public final Object call(Object vehicle) {
            return Boolean.valueOf(this.event.isConnected(((GarageVehicle) vehicle).getVin()));
        }
    }
}
