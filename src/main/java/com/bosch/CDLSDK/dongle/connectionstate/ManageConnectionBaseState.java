/*
 * Handles each incoming key for the SDK connection. It advances the inside state through
 * ConnectionResolver and restarts diax when a connect attempt stalls. Once connected, it forwards
 * keys to the next base state, and on "/vin" it reconciles the vehicle connection status. An RPM
 * subscription started in the constructor keeps rpmValid current, and close ends it. The injected
 * providers are filled during construction, and setNextBaseState must be called before the inside
 * state reports a connection.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.IConnectedVellerenBaseState;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.diax.controller.api.IData;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;
import com.bosch.mome.cdl.sdk.requests.Requests;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The base class of the connection state machine of SDK. It tracks the inside connection state and
 * forwards keys to the next base state once the connection is established.
 */
public class ManageConnectionBaseState implements IConnectedVellerenBaseState {

    /**
     * Stall limit for the connect timer; the elapsed time must exceed 20000 ms to trigger a
     * restart.
     */
    private static final long connectionTimeoutMillis = TimeUnit.SECONDS.toMillis(20);
    /**
     * VIN request stage. It is 0 at start or after a disconnected report, 1 after the VIN was
     * requested again, and 2 once a connection setup was sent. It is atomic because the status
     * callback also updates it.
     */
    final AtomicInteger vinRequestState = new AtomicInteger(0);
    /**
     * Written from the RPM stream on a computation thread and read in the status callback; demo
     * mode forces it to true.
     */
    final AtomicBoolean rpmValid = new AtomicBoolean(false);
    final DongleManager dongleManager;
    private final boolean obd2Used;
    private final Subscription subscription;
    IManageConnectionInsideState insideState;
    private IConnectedVellerenBaseState nextBaseState;
    @Inject
    DrivingProvider drivingProvider;
    @Inject
    LiveDongleProvider liveDongleProvider;
    @Inject
    VinReader vinReader;
    @Inject
    ManualVinStatusProvider manualVinStatusProvider;
    @Inject
    DiaxSwitcher diaxSwitcher;
    private long connectingSince;

    public ManageConnectionBaseState(DongleManager dongleManager) {
        this.dongleManager = dongleManager;
        // Read once here, so the choice between the OBD2 VIN and the manual VIN is fixed for the
        // life of this object.
        obd2Used = new Requests().isObd2used();
        SDK.getComponent(ConnectionStateComponent.class).inject(this);
        // A fresh instance, not the resolver's shared one; the first handled key replaces it with
        // a shared state.
        insideState = new ConnectionNotInitialized();
        Observable rpmFlowable = DiaxReader.getInstance().getResponseStream().ofType(DiaxResponse.RPM.class);
        subscription = rpmFlowable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("ignition", rpmResponse ->
                        rpmValid.lazySet(DongleManager.isDemoMode() || ((DiaxResponse.RPM) rpmResponse).isValid())));
    }

    @Override
    public void setNextBaseState(IConnectedVellerenBaseState nextState) {
        // Closes the previous base state before replacing it. A failing close is logged and does
        // not stop the swap.
        if (nextBaseState != null) {
            try {
                nextBaseState.close();
            } catch (Exception e) {
                Timber.e(e, "IConnectedVellerenBaseState can't be closed properly.");
            }
        }
        nextBaseState = nextState;
    }

    @Override
    public void setVehicleStatus(String vin) {
    }

    @Override
    public void handleKeyBase(String key, IData data) {
        // A handled key switches to the resolved state, and an unhandled one keeps the current
        // state.
        if (insideState.handleKeyInManageConn(key, data)) {
            insideState = insideState.getNextInsideState();
        }
        // Timer rules, skipped once terminated. Every key while trying to connect restarts the
        // clock, and reaching CLL clears it. In any other state, a clock older than 20000 ms
        // triggers action. Example: the last trying key came at 1000 ms and it is now 21001 ms in
        // the VCI-connected state, so 20001 > 20000.
        if (!(insideState instanceof ConnectionTerminatedState)) {
            if (insideState instanceof TryingToConnectToVciState) {
                connectingSince = System.currentTimeMillis();
            } else if (insideState instanceof CLLConnectedState) {
                connectingSince = 0;
            } else if (!(insideState instanceof CLLConnectedState) && connectingSince > 0 && connectionTimeoutMillis < (System.currentTimeMillis() - connectingSince)) {
                // In read-dongle-info mode the clock is only cleared and no restart happens.
                // Otherwise diax restarts, and clearing the clock makes that happen once per
                // stall.
                if (DongleManager.getInstance().isInReadDongleInfoMode()) {
                    // reading dongle info: no restart, only the timer is reset
                    Object[] stateArgs = new Object[]{insideState.getCurrentState().getClass().getSimpleName()};
                    connectingSince = 0;
                } else {
                    Timber.tag("FLASHING").i("Connection didn't make it withing 20 seconds... so RESTART DIAX HERE!");
                    drivingProvider.restartDiax();
                    connectingSince = 0;
                }
            }
        }
        // Keys reach the next base state only while connected, including a key whose own state
        // change just established the connection.
        if (insideState.connectionEstablished()) {
            nextBaseState.handleKeyBase(key, data);
        }
        if ("/vin".equals(key)) {
            String vin = vinReader.getVin(key, data);
            // Without OBD2 the manual VIN replaces the one read from the data.
            String usedVin = obd2Used ? vin : manualVinStatusProvider.readManualVin();
            // Only the first status event counts. With no fallback given, the two-second timeout
            // arrives as a TimeoutException in the error handler.
            liveDongleProvider.checkVehicleConnectionStatus().take(1).single()
                    .timeout(2L, TimeUnit.SECONDS, null, Schedulers.computation())
                    .subscribe(SafeObserver.d("ignored",
                            eventObject -> {
                                VehicleConnectionEvent event = (VehicleConnectionEvent) eventObject;
                                boolean connected = insideState.connectionEstablished();
                                // Acts only when RPM is valid and the reported vehicle connection
                                // differs from the inside state. A disconnected report outside
                                // that case resets the stage to 0.
                                if (rpmValid.get() && event.isConnected() != connected) {
                                    switch (vinRequestState.get()) {
                                        case 0:
                                            // An all-dash VIN at stage 0 asks for the VIN again
                                            // instead of sending a setup. With no break, stage 0
                                            // with a real VIN sets 2 and falls through to the
                                            // setup, and stage 1 does the same.
                                            if ("-----------------".equals(usedVin)) {
                                                vinRequestState.set(1);
                                                // ask again for VIN now
                                                dongleManager.reloadAllDiaxParameters();
                                                dongleManager.addOptionalRequest(DiaxGroupRequest.create("/vin"));
                                                break;
                                            } else {
                                                vinRequestState.set(2);
                                            }
                                        case 1:
                                            vinRequestState.set(2);
                                        case 2:
                                            liveDongleProvider.setupVehicleConnection(connected, usedVin);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (!event.isConnected()) {
                                    vinRequestState.set(0);
                                }
                            },
                            throwable -> {
                                // A timeout keeps the current stage for the next "/vin"; any other
                                // error resets it to 0.
                                if (!(throwable instanceof TimeoutException)) {
                                    vinRequestState.set(0);
                                }
                            }));
            // Runs right after subscribing, so the VIN is stored without waiting for the status
            // result.
            dongleManager.setVehicleVin(obd2Used ? vin : manualVinStatusProvider.readManualVin());
        }
    }

    @Override
    public void close() {
        // Stops the RPM stream; rpmValid keeps its last value afterwards.
        subscription.unsubscribe();
    }
}
