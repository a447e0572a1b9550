package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import de.velleren.connected.utils.Disposable;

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

    @Override
    public void close() {
        subscriptions.unsubscribe();
        // The field is left null after close, so close() must run only once and nothing may add
        // subscriptions afterwards, or a NullPointerException follows.
        subscriptions = null;
    }

}
