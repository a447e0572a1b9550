/*
 * Process-wide entry point that starts driving capture by binding DongleService and exposes the
 * live trip stream. start() binds the service. When the connection arrives, the callback
 * initializes the BaseDrivingState with the DongleManager singleton, hands it to the service, and
 * then runs initConfiguration and askForDataConstantly. stop() halts the manager's work and
 * unbinds. Trips are read through the BaseDrivingState created in the constructor.
 */
package com.bosch.CDLSDK.dongle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.model.trip.Trip;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DrivingManager {

    /**
     * Created on the first getInstance call. Later calls ignore their argument and return this
     * instance.
     */
    private static DrivingManager instance;
    @Inject
    TripProvider tripProvider;
    @Inject
    Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DongleService.DongleBinder dongleBinder = (DongleService.DongleBinder) service;
            dongleService = dongleBinder.getService();
            bound = true;
            baseDrivingState.init(dongleManager);
            dongleService.setBaseDrivingState(baseDrivingState);
            dongleService.initConfiguration();
            dongleService.askForDataConstantly();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; dongleService keeps its last reference.
            bound = false;
        }
    };
    BaseDrivingState baseDrivingState;
    DongleService dongleService;
    boolean bound;
    final DongleManager dongleManager;

    private DrivingManager(DrivingManagerComponent drivingManagerComponent) {
        // Injection runs first and fills tripProvider and context, and start() needs context.
        drivingManagerComponent.inject(this);
        baseDrivingState = new BaseDrivingState();
        dongleManager = DongleManager.getInstance();
    }

    public static DrivingManager getInstance(DrivingManagerComponent drivingManagerComponent) {
        if(instance == null) {
            instance = new DrivingManager(drivingManagerComponent);
        }
        return instance;
    }

    public void start(){
        Intent intent = new Intent(context, DongleService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callback
        // arrives later, so dongleService stays null until it does.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        // DiaX is stopped before the general stop, and then the service is unbound. A second
        // stop() does not unbind again, because bound was cleared.
        if(dongleService != null) {
            dongleService.stopDiaX();
            dongleService.stop();
        }

        if(bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    /**
     * Asks the DongleManager singleton directly, without going through the service.
     */
    public boolean isRunning(){
        return DongleManager.getInstance().isDiaXServiceRunning();
    }

    public void restartDiax(){
        dongleService.restart();
    }

    public void restartDiax(String manualVin){
        dongleService.restart(manualVin);
    }

    public Observable<Trip> getLiveTripStream(){
        // onBackpressureBuffer queues trips that a slow subscriber has not yet taken, and
        // asObservable hides the subject so callers cannot emit trips.
        return baseDrivingState.getLiveTripStream().asObservable().onBackpressureBuffer();
    }

    public PublishSubject<Trip> getLiveTripSubject() {
        // Returns the subject itself, through which callers can also push trips into the stream.
        return baseDrivingState.getLiveTripStream();
    }
}
