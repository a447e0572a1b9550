/*
 * Tracks vehicle identification for the dongle and forwards the resulting VIN to a replaceable
 * base state. The constructor queues a "/vci" group request and merges two streams of (ident
 * status, VIN) pairs. The first runs ident each time the debounced connection status reports a
 * connected vehicle, and reports CAR_DISCONNECTED otherwise. The second pairs each ident event-bus
 * status with the latest connection event that carries a real VIN. Each pair updates the
 * provider's ident status and passes the VIN to the current base state; an OK status also stores
 * an ident pass.
 */
package com.bosch.CDLSDK.dongle.carconfigstate;

import android.text.TextUtils;
import android.util.Pair;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.IConnectedVellerenBaseState;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.diax.controller.api.IData;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;
import rx.internal.operators.OperatorDistinctUntilChanged;
import rx.internal.operators.OperatorOnBackpressureLatest;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ManageVehicleConfiguration implements IConnectedVellerenBaseState {

    /**
     * Null until setNextBaseState is called; handleKeyBase and the ident subscriber skip it while
     * it is null.
     */
    IConnectedVellerenBaseState baseState;
    /**
     * Holds the merged ident subscription so that close() can end it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Field initializers run before the constructor body, so both providers are ready when the
     * streams are built.
     */
    final LiveDongleProvider liveDongleProvider = SDK.getComponent(LiveDongleComponent.class).provide();
    final ManualVinStatusProvider manualVinStatusProvider = SDK.getComponent(ManualVinStatusComponent.class).provide();

    public ManageVehicleConfiguration(final DongleManager dongleManager) {

        dongleManager.addOptionalRequest(DiaxGroupRequest.create("/vci"));

        final Observable<Pair<IdentStatus, String>> directIdentTakeOver = liveDongleProvider.checkVehicleConnectionStatus()
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .flatMap(vehicleConnectionEvent -> {
                    if(vehicleConnectionEvent.isConnected()) {
                        // If ident completes empty it is run once more; if that is also empty,
                        // NOT_COMPLETED is emitted, so each connected event yields at least one
                        // pair with its VIN.
                        return liveDongleProvider.runIdent(vehicleConnectionEvent.getVehicleVin())
                                .switchIfEmpty(liveDongleProvider.runIdent(vehicleConnectionEvent.getVehicleVin()))
                                .switchIfEmpty(Observable.just(IdentStatus.NOT_COMPLETED))
                                .doOnNext(identState -> {
                                })
                                .map(identState -> new Pair<>(identState, vehicleConnectionEvent.getVehicleVin()));

                    } else {
                        // The disconnected pair carries a null VIN.
                        return Observable.just(
                                new Pair<IdentStatus, String>(IdentStatus.CAR_DISCONNECTED, null));
                    }
                })
                .doOnNext(identState -> {
                });

        final Observable<Pair<IdentStatus, String>> identTakeOverAfterReceivingVCIResponse
                = liveDongleProvider.getIdentEventBus()
                .lift(OperatorOnBackpressureLatest.instance())
                .withLatestFrom(
                        liveDongleProvider.checkVehicleConnectionStatus().filter(vehicleConnectionEvent -> {
                            // A connection event qualifies only if it is connected, has a
                            // non-empty VIN, and its VIN is not the all-dash string.
                            return vehicleConnectionEvent.isConnected()
                                    && !TextUtils.isEmpty(vehicleConnectionEvent.getVehicleVin())
                                    && !"-----------------".equals(vehicleConnectionEvent.getVehicleVin());
                        }),
                        (identStatus, vehicleConnectionEvent) -> {
                            return new Pair<>(identStatus, vehicleConnectionEvent.getVehicleVin());
                        });

        // two pairs are equal when status and VIN match, so repeated pairs are skipped
        final Func2<Pair<IdentStatus, String>, Pair<IdentStatus, String>, Boolean> equalsFunction = (firstPair, secondPair) -> firstPair.first == secondPair.first
                && firstPair.second.equals(secondPair.second);

        // Only the event-bus stream drops repeated pairs, while every direct ident result passes
        // through. That stream's VINs are filtered non-empty upstream, so the equality check never
        // calls equals on a null VIN.
        subscriptions.add(Observable.merge(directIdentTakeOver,
                identTakeOverAfterReceivingVCIResponse
                        .lift(new OperatorDistinctUntilChanged<>(equalsFunction))
                        .doOnNext(identPair -> {
                        }))
                .subscribe(SafeObserver.e("Ident error", identPair -> {

                    if (identPair.first != null) {
                        IdentStatus status = identPair.first;
                        String vin = identPair.second;

                        // The provider gets the status first, then the base state gets the VIN,
                        // then the status-specific handling runs.
                        liveDongleProvider.setIdentStatusEvent(status);

                        if (baseState != null) {
                            baseState.setVehicleStatus(vin);
                        } else {
                            Timber.e("BaseState is null @ ManageVehicleConfiguration#handleIdentStatus, status: %s, vin: %s",
                                    status.toString(), vin);
                        }

                        switch (status) {
                            case OK:
                                // Only OK stores an ident pass; NOT_COMPLETED is logged and
                                // CAR_DISCONNECTED does nothing.
                                manualVinStatusProvider.storeIdentPassStatus(true);
                                break;
                            case NOT_COMPLETED:
                                Timber.e("Ident fucked up!");
                                break;
                            case CAR_DISCONNECTED:
                            default:
                                break;
                        }
                    }
                })));
    }

    @Override
    public void handleKeyBase(String key, IData payload) {
        // Keys are dropped while no base state is set.
        if (baseState != null) {
            baseState.handleKeyBase(key, payload);
        }
    }

    @Override
    public void setNextBaseState(IConnectedVellerenBaseState baseState) {
        // The current base state is closed before it is replaced, and any close error is logged;
        // passing null only closes the current one.
        if (this.baseState != null) {
            try {
                this.baseState.close();
            } catch (Exception e) {
                Timber.e(e, "IConnectedVellerenBaseState can't be closed properly.", new Object[0]);
            }
        }
        this.baseState = baseState;
    }

    @Override
    public void setVehicleStatus(String status) {

    }

    @Override
    public void close() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // The base state is closed after the subscriptions stop, so no further ident pairs reach
        // it; close errors are logged rather than thrown.
        try {
            this.baseState.close();
        } catch (Exception e) {
            Timber.e(e, "IConnectedVellerenBaseState can't be closed properly.", new Object[0]);
        }
    }

}
