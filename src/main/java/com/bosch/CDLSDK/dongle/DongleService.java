/*
 * A bound Android service that exposes itself through a local binder and forwards control calls to
 * the DongleManager singleton. A client sets the driving state first and then calls
 * initConfiguration, which passes that state to the manager before setupInitial. The other methods
 * pass straight through to the manager.
 */
package com.bosch.CDLSDK.dongle;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DongleService extends Service {

    /**
     * Created together with the service, so every bind gets the same binder.
     */
    private DongleBinder dongleBinder = new DongleBinder();
    private BaseDrivingState baseDrivingState;

    @Override
    public IBinder onBind(Intent intent) {
        return dongleBinder;
    }

    /**
     * Must be called before initConfiguration, because that method passes whatever is stored here,
     * null by default, on to the manager.
     */
    public void setBaseDrivingState(BaseDrivingState baseDrivingState) {
        this.baseDrivingState = baseDrivingState;
    }

    /**
     * The state is set on the manager before setupInitial runs, so setupInitial works with the
     * current driving state.
     */
    public void initConfiguration() {
        DongleManager dongleManager = DongleManager.getInstance();
        dongleManager.setBaseDrivingState(baseDrivingState);
        dongleManager.setupInitial();
    }

    public void askForDataConstantly() {
        DongleManager.getInstance().setStandByRequest();
    }

    public void stop() {
        DongleManager.getInstance().stop();
    }

    public void stopDiaX() {
        DongleManager.getInstance().stopDiaX();
    }

    public void restart() {
        DongleManager.getInstance().restartDiax();
    }

    public void restart(String manualVin) {
        DongleManager.getInstance().restartDiax(manualVin);
    }

    /**
     * A plain Binder subclass: clients can cast the IBinder they receive to it only when they run
     * in the same process as the service.
     */
    class DongleBinder extends Binder {
        private DongleService service = DongleService.this;

        public DongleService getService() {
            return service;
        }
    }
}
