package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.garage.details.VehicleDetailsActivity;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.TransitionAnimation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the garage overview screen. It holds the view and the providers, and collects its
 * subscriptions in one composite so close() can release them together.
 */
public class GarageOverviewPresenter implements Disposable {

    final GarageOverviewActivity view;
    final GarageProvider garageProvider;
    final TripProvider tripProvider;
    final LiveDongleProvider dongleProvider;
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
        subscriptions.clear();
        subscriptions.add(garageProvider.getGarage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Loading the garage failed!", GarageOverviewPresenter$$Lambda$1.lambdaFactory$(this))));
        subscriptions.add(dongleProvider.checkVehicleConnectionStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Vehicle connection status failed!", GarageOverviewPresenter$$Lambda$2.lambdaFactory$(view))));
        subscriptions.add(garageProvider.getGarageVehicle()
                .filter(vehicle -> vehicle != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Current vehicle failed!", GarageOverviewPresenter$$Lambda$3.lambdaFactory$(this))));
    }

    /** Opens the details of the tapped vehicle. */
    public void onGarageItemClick(GarageVehicle vehicle) {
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
        Observable<Boolean> connected = dongleProvider.checkVehicleConnectionStatus().take(1)
                .flatMap(GarageOverviewPresenter$$Lambda$4.lambdaFactory$(this))
                .take(1)
                .defaultIfEmpty(Boolean.FALSE);
        subscriptions.add(Observable.zip(tripProvider.getTripStateStream().take(1), connected, GarageOverviewPresenter$$Lambda$5.lambdaFactory$())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Switch car failed!", GarageOverviewPresenter$$Lambda$6.lambdaFactory$(this))));
    }

    /** Adding a car asks for confirmation; during a trip it is refused with a notice. */
    @SuppressWarnings("unchecked")
    public void addCarClick() {
        subscriptions.add(tripProvider.getTripStateStream().take(1)
                .map(GarageOverviewPresenter$$Lambda$7.lambdaFactory$())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(GarageOverviewPresenter$$Lambda$8.lambdaFactory$(this))
                .subscribe(SafeObserver.e("Add car failed!", GarageOverviewPresenter$$Lambda$9.lambdaFactory$(this))));
    }

    @Override
    public void close() {
        subscriptions.unsubscribe();
        // The field is left null after close, so close() must run only once and nothing may add
        // subscriptions afterwards, or a NullPointerException follows.
        subscriptions = null;
    }

}
