/*
 * Backs the vehicle details screen. It subscribes to the garage's stream for one vehicle and, on
 * the main thread, rebuilds the activity's list adapter for each non-null emission. On an edit
 * request it reads one trip state, then either launches the editor or shows a blocking dialog.
 * Every Rx subscription goes into one CompositeSubscription: releaseSubscriptions drops them and
 * leaves the presenter usable, while close unsubscribes the container for good and closes the item
 * factory. The nested Action1 and Func1 classes wrap the same static helpers that the lambdas
 * call.
 */
package de.velleren.connected.garage.details;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.util.Pair;

import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.garage.EditVehicleActivity;
import de.velleren.connected.garage.VehicleDetailsParameters;
import de.velleren.connected.teaser.model.TeaserResolver;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.ActionBlockedDialog;
import de.velleren.connected.utils.dialog.BaseDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class VehicleDetailsPresenter implements Disposable {
    final GarageProvider garageProvider;

    /**
     * Resolved through Dagger's Lazy on the first editCar call, so only editing needs the trip
     * provider.
     */
    final Lazy<TripProvider> tripProvider;

    VehicleDetailsActivity activity;
    VehicleDetailsItemFactory itemFactory;
    VehicleDetailsParameters parameters;
    private CompatibilityCheckProvider compatibilityCheckProvider;
    private TeaserResolver teaserResolver;
    /**
     * Holds every live stream. It is cleared on pause and unsubscribed on close; after that,
     * anything added is unsubscribed at once.
     */
    final CompositeSubscription subscriptions;

    VehicleDetailsPresenter(VehicleDetailsActivity vehicleDetailsActivity,
                            VehicleDetailsItemFactory vehicleDetailsItemFactory,
                            GarageProvider garageProvider,
                            VehicleDetailsParameters vehicleDetailsListItemLayout,
                            CompatibilityCheckProvider compatibilityCheckProvider,
                            TeaserResolver teaserResolver, Lazy<TripProvider> tripProvider) {
        this.activity = vehicleDetailsActivity;
        this.itemFactory = vehicleDetailsItemFactory;
        this.garageProvider = garageProvider;
        this.parameters = vehicleDetailsListItemLayout;
        this.compatibilityCheckProvider = compatibilityCheckProvider;
        this.teaserResolver = teaserResolver;
        this.tripProvider = tripProvider;
        this.subscriptions = new CompositeSubscription();
    }

    static void updateVehicleInfo(VehicleDetailsPresenter presenter, GarageVehicle vehicle) {
        // Replaces the whole adapter instead of updating items, so each emission rebuilds the list
        // from the factory, the parameters and the new vehicle.
        presenter.activity.setAdapter(new VehicleDetailsAdapter(presenter.itemFactory, presenter.parameters, vehicle));
    }

    static Boolean isTripRunning(Pair pair) {
        // Reads only the first element of the pair, cast to TripState, and ignores the second. Any
        // other type in first throws ClassCastException inside the map step and reaches the
        // subscriber's error path.
        return TripState.running((TripState) pair.first);
    }

    // Opens the vehicle editor, or shows a blocking dialog while a trip is running
    static void bindTripState(VehicleDetailsPresenter presenter, String vehicleId, Boolean tripRunning) {
        if (!tripRunning) {
            // Request code 1 tags the editor's result for the base activity, the vehicle id
            // travels as the key_vehicle_id extra, and the slide options supply the transition.
            ActivityCompat.startActivityForResult(presenter.activity.getBaseActivity(),
                    new Intent(presenter.activity.getBaseActivity(), EditVehicleActivity.class).putExtra("key_vehicle_id", vehicleId), 1,
                    TransitionAnimation.slideOptions(presenter.activity.getBaseActivity()).toBundle());
            // Returning here keeps the blocked dialog from also appearing when the editor opens.
            return;
        }
        BaseDialog dialog = ActionBlockedDialog.create(presenter.activity);
        dialog.show(presenter.activity.getSupportFragmentManager(), "dialog_fragment");
        // This subscription is not added to subscriptions, so clearing or closing the presenter
        // does not end it.
        Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("trip running"));
    }

    /** Shows the vehicle with this id, again whenever it changes. */
    final void loadVehicle(String vehicleId) {
        // The vehicle stream may emit repeatedly. Nulls are dropped so the adapter never receives
        // a null vehicle, and results move to the main thread because setAdapter touches views. A
        // second loadVehicle without a release adds another subscription, and both then update the
        // adapter.
        subscriptions.add(garageProvider.getGarageVehicle(vehicleId)
                .filter(vehicle -> vehicle != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Loading vehicle details failed!", vehicle -> updateVehicleInfo(this, vehicle))));
    }

    /** Stops the updates while the screen is paused. */
    final void releaseSubscriptions() {
        // clear unsubscribes the current members but keeps the container open, so loadVehicle can
        // subscribe again later.
        subscriptions.clear();
    }

    /** Opens the editor for the vehicle unless a trip is running. */
    final void editCar(String vehicleId) {
        // take(1) reads only the current trip state, so each tap decides once. The stream then
        // completes instead of reacting to later trip changes.
        subscriptions.add(tripProvider.get().getTripStateStream().take(1)
                .map(VehicleDetailsPresenter::isTripRunning)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Reading the trip state failed!", running -> bindTripState(this, vehicleId, running))));
    }

    @Override
    public void close() {
        // Unlike clear, unsubscribe closes the container, and the streams stop before the item
        // factory is closed.
        subscriptions.unsubscribe();
        itemFactory.close();
    }

    /**
     * Action1 form of the loadVehicle callback. call casts its argument to GarageVehicle and
     * delegates to updateVehicleInfo for the held presenter.
     */
    static final class VehicleInfoUpdater implements Action1 {
        private final VehicleDetailsPresenter presenter;

        private VehicleInfoUpdater(VehicleDetailsPresenter presenter) {
            this.presenter = presenter;
        }

        public static VehicleInfoUpdater create(VehicleDetailsPresenter presenter) {
            return new VehicleInfoUpdater(presenter);
        }

        @Override
        public final void call(Object vehicle) {
            VehicleDetailsPresenter.updateVehicleInfo(this.presenter, (GarageVehicle) vehicle);
        }
    }

    /**
     * Stateless Func1 form of isTripRunning, so one shared instance serves every caller. call
     * casts its argument to Pair.
     */
    static final class TripRunningMapper implements Func1 {
        private static final TripRunningMapper instance = new TripRunningMapper();

        private TripRunningMapper() {
        }

        public static TripRunningMapper getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object pair) {
            return VehicleDetailsPresenter.isTripRunning((Pair) pair);
        }
    }

    /**
     * Action1 form of the editCar callback. It holds the presenter and vehicle id that
     * bindTripState needs, and its argument must be a Boolean.
     */
    static final class EditCarTripStateAction implements Action1 {
        private final VehicleDetailsPresenter presenter;
        private final String vehicleId;

        private EditCarTripStateAction(VehicleDetailsPresenter presenter, String vehicleId) {
            this.presenter = presenter;
            this.vehicleId = vehicleId;
        }

        public static EditCarTripStateAction create(VehicleDetailsPresenter presenter, String vehicleId) {
            return new EditCarTripStateAction(presenter, vehicleId);
        }

        @Override
        public final void call(Object tripRunning) {
            VehicleDetailsPresenter.bindTripState(this.presenter, this.vehicleId, (Boolean) tripRunning);
        }
    }
}
