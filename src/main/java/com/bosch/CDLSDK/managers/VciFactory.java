/*
 * Builds the diagnostic VCI for the paired dongle. createVci finds the dongle's Bluetooth device
 * from the current or persisted MAC and picks a classic or LE link. It wraps that link in a
 * SecuredConnection subclass, then in LeopardVci and VciImpl. Each connect or disconnect of that
 * subclass is reported to the live dongle provider as a DongleConnectionState, and a good connect
 * may start an Rx check that waits for a valid RPM response. Static state is shared by every VCI
 * this class creates: the filter flag, the last DeviceInfo, standByCounter and lastConnectTime.
 */
package com.bosch.CDLSDK.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.android.mome.SecuredConnectionCallback;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.diax.controller.api.IVciFactory;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.api.VciImpl;
import com.bosch.diax.pdu.vci.leopard.CanBusException;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;
import com.bosch.diax.pdu.vci.leopard.secure.SecuredConnection;
import com.bosch.diax.pdu.vci.leopard.secure.VciAuthenticationException;
import com.bosch.pdu.vci.leopard.android.BtConnection;
import com.bosch.pdu.vci.leopard.android.le.BtLeConnection;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.operators.OnSubscribeRedo;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VciFactory implements IVciFactory {

    /**
     * Read only when createVci writes the new VCI's properties, so a change reaches only VCIs
     * created afterwards.
     */
    private static boolean enabled = true;
    /**
     * Device info of the last created VCI, kept to change its properties later
     */
    private static DeviceInfo deviceInfo = null;



    // Returns 0 if the filter is enabled, 1 otherwise
    public static int getEnabled() {
        if (enabled) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param value sets to 1 if filter should be disabled, to 0 it must be enabled
     */
    // Enables or disables the filter, if value is 0, filter is enabled
    public static void setEnabled( int value) {
        enabled = (0 == value);
    }

    /**
     * Makes the dongle switch to firmware update mode when it disconnects
     */
    public static void requestFirmwareUpdateOnDisconnect() {
        // Before the first VCI is created deviceInfo is still null, so the request is dropped;
        // afterwards it applies only to the most recently created VCI.
        if (deviceInfo != null) {
            deviceInfo.properties.put("switchToFirmwareUpdateModeOnDisconnect", Boolean.TRUE);
        }
    }

    /**
     * @return the dongle {@link BluetoothDevice}
     */
    private static BluetoothDevice findDongleDevice() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // TextUtils.isEmpty below treats null and "" alike, so either one falls back to the
            // persisted MAC.
            String dongleMac = DongleManager.getInstance().getDongleMAC();
            if (TextUtils.isEmpty(dongleMac)) {
                //when there are no Dongle MAC try to get Mac from persist
                String persistedMac = DongleManager.getInstance().getAvailablePersistedDongleMac();
                if (!TextUtils.isEmpty(persistedMac)) {
                    //set new MAC as default.
                    DongleManager.getInstance().setDongleMAC(persistedMac);
                    dongleMac = persistedMac;
                }
            }
            // Only a null MAC returns null here; an empty MAC with no persisted fallback goes to
            // getRemoteDevice, which rejects a malformed address with IllegalArgumentException.
            if (dongleMac != null) {
                return btAdapter.getRemoteDevice(dongleMac);
            } else {

                return null;
            }
        } catch (IllegalArgumentException e) {


        }
        // Reached when getRemoteDevice rejected the address, so a bad MAC gives the same null
        // result as a missing one.
        return null;
    }

    @Override
    public final VciImpl createVci( int type, PrintStream printStream) {
        VciImpl vciImpl = null;
        // Only type 3 builds a VCI; every other type returns null.
        if (3 == type) {
            long time = System.currentTimeMillis();
            // Throttle: once standByCounter is 5 or more, an attempt within 20 s of the last
            // accepted one returns null without touching the dongle. Example: counter 5, last
            // attempt at 100000 ms; a call at 115000 gives 15000 < 20000 and returns null, while a
            // call at 121000 proceeds. lastConnectTime is only updated past this check, so
            // throttled calls do not extend the window.
            if (standByCounter >= 5 && time - lastConnectTime < 20000L) {
                return null;
            }
            lastConnectTime = time;
            {
                LeopardLogPrinter leopardLogPrinter = new LeopardLogPrinter(printStream);
                BluetoothDevice dongleDevice = findDongleDevice();
                // An unknown or unbonded device gives null; pairing has to be done before a VCI
                // can be built.
                if (dongleDevice == null || dongleDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    return null;
                }
                // Only LE-only devices use BtLeConnection; classic and dual-mode devices go
                // through BtConnection.
                AbstractBtConnection conn = dongleDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE ?
                        new BtLeConnection(dongleDevice, false, leopardLogPrinter) :
                        new BtConnection(dongleDevice, leopardLogPrinter);

                // Copies exactly macAddress.length bytes of the backing array, so the
                // SecuredConnection gets an array of that length.
                ByteArray macAddress = new ByteArray(MacAddressReader.getMacAddress());
                byte[] macBytes = new byte[macAddress.length];
                System.arraycopy(macAddress.bytes, 0, macBytes, 0, macAddress.length);

                SecuredConnection securedConnection = new SecuredConnection(conn
                        , macBytes
                        , new SecuredConnectionCallback()) {

                    private ManualVinStatusProvider manualVinStatusProvider;

                    private LiveDongleProvider liveDongleProvider;


                    {
                        // The providers are looked up once, when this connection is built, and are
                        // reused by every later connect and disconnect.
                        manualVinStatusProvider = SDK.getComponent(ManualVinStatusComponent.class)
                                .provide();

                        liveDongleProvider = SDK.getComponent(LiveDongleComponent.class).provide();
                    }

                    @Override
                    public void connect() throws VciException {
                        try {
                            final Reconnection reconnection;
                            super.connect();
                            Timber.tag("Reconnection").i("connect() standByCounter=%s", standByCounter);
                            // While a firmware flash is running, the RPM check is skipped and the
                            // else branch marks the dongle CONNECTED at once.
                            if (standByCounter >= 0 && !FirmwareUpdateManager.FLASHING_IN_PROGRESS) {
                                reconnection = Reconnection.getInstance();
                                // Only one reconnection check runs at a time; a connect during a
                                // running check just logs and leaves the state alone.
                                if (!reconnection.inProgress) {
                                    final LiveDongleProvider dongleProvider = liveDongleProvider;

                                    // Success resets standByCounter to 0. Failure sets it to 1
                                    // rather than incrementing it, so failed checks never build up
                                    // to the throttle threshold of 5.
                                    Reconnection.ReconnectionState reconnectionState = new Reconnection.ReconnectionState() {
                                        @Override
                                        public final void onReconnectionSuccessful() {
                                            Timber.tag("Reconnection")
                                                    .i("ReconnectionState->Success");
                                            dongleProvider.setConnectionState(DongleConnectionState.CONNECTED);
                                            standByCounter = 0;
                                        }

                                        @Override
                                        public final void onReconnectionFail() {
                                            Timber.tag("Reconnection").i("ReconnectionState->Fail");
                                            dongleProvider.setConnectionState(DongleConnectionState.DISCONNECTED);
                                            standByCounter = 1;
                                        }
                                    };
                                    reconnection.reconnectionState = reconnectionState;
                                    Timber.tag("Reconnection").i("setStateListener");
                                    Timber.tag("Reconnection").i("start process!");
                                    Timber.tag("Reconnection").i("start reconnection process, checking if ignition is ON");
                                    // Set before subscribing so that a connect arriving meanwhile
                                    // takes the "in progress" branch; the doOnTerminate hook built
                                    // from the same reconnection runs when the stream completes or
                                    // errors.
                                    reconnection.inProgress = true;
                                    // Logs each DiaX response, keeps only RPM responses and takes
                                    // the first one IsRpmValid accepts. It waits up to 25 s on the
                                    // computation scheduler and routes errors to
                                    // RestartDiaxAndWait. The whole chain is resubscribed at most
                                    // twice more on error, and take(1).single() yields one result.
                                    Observable observable = OnSubscribeRedo.retry(DiaxReader.getInstance().getResponseStream()
                                            .doOnNext(LogDone.getInstance()).ofType(DiaxResponse.RPM.class)
                                            .doOnNext(LogRpmValidity.getInstance())
                                            .takeFirst(IsRpmValid.getInstance()).single()
                                            .timeout(25L, TimeUnit.SECONDS, null, Schedulers.computation())
                                            .onErrorResumeNext(RestartDiaxAndWait.getInstance()), 2L).take(1).single();
                                    // Runs on a new thread, so connect() returns before the RPM
                                    // check ends; the outcome arrives later through
                                    // ReconnectionResult or ReconnectionFailure.
                                    observable.subscribeOn(Schedulers.newThread())
                                            .doOnTerminate(ResetInProgress.create(reconnection))
                                            .subscribe(ReconnectionResult.create(reconnection),
                                                    ReconnectionFailure.create(reconnection));
                                } else {
                                    Timber.tag("Reconnection").i("Reconnection in progress, wait...");
                                }
                            } else {
                                liveDongleProvider.setConnectionState(DongleConnectionState.CONNECTED);
                                standByCounter = 0;
                            }
                        } catch (VciAuthenticationException e) {
                            // Message substrings are tested in this order and the first match
                            // wins. For example, a message containing both "MAC" and "certificate"
                            // maps to ERROR_DONGLE_MAC.
                            if (e.getMessage().contains("Wrong pin") || e.getMessage().contains("Authentication failed")) {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_WRONG_PIN);
                            } else if (e.getMessage().contains("Authentication skipped")) {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_GET_KEYS);
                            } else if (e.getMessage().contains("MAC")) {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_DONGLE_MAC);
                            } else if (e.getMessage().contains("certificate")) {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_DONGLE_CERTIFICATE);
                            } else {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR);
                            }
                            // Rethrown after the state is published, so the caller still sees the
                            // failure.
                            throw e;
                        } catch (VciException e) {
                            // CAN bus errors are not counted in standByCounter, so they never
                            // trigger the DiaX restart or the createVci throttle.
                            if (e.getCause() instanceof CanBusException) {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_CAN_BUS);

                                Timber.e(e, "VciFactory canBus");
                            } else {
                                liveDongleProvider.setConnectionState(DongleConnectionState.ERROR_VCI);
                                // Counts VCI errors since the last successful connect; five or
                                // more turn on the throttle in createVci.
                                ++standByCounter;
                                //after the first error, restart DiaX
                                if (standByCounter == 1 && !FirmwareUpdateManager.FLASHING_IN_PROGRESS) {
                                    // Only on the first counted error, and not during a flash: the
                                    // VIN flag is set and manual VIN statuses are cleared before
                                    // DiaX is restarted.
                                    VinReader.setNotSupportedAvailable(true);
                                    manualVinStatusProvider.clearAllStatus();
                                    DongleManager.getInstance().restartDiax();
                                }
                            }
                            throw e;
                        }
                    }

                    @Override
                    public void disconnect() {
                        super.disconnect();
                        // After closing the link, the reported state depends on whether the DiaX
                        // service is still running.
                        if (DongleManager.getInstance().isDiaXServiceRunning()) {
                            liveDongleProvider.setConnectionState(DongleConnectionState
                                    .DISCONNECTED);
                        } else {
                            liveDongleProvider.setConnectionState(DongleConnectionState
                                    .CONNECTION_NOT_AVAILABLE);
                        }
                    }
                };//End of SecuredConnection()
                LeopardVci leopardVci = new LeopardVci(securedConnection);
                leopardVci.logPrinter = leopardLogPrinter;
                vciImpl = new VciImpl(leopardVci);
                // Kept so that requestFirmwareUpdateOnDisconnect can add a property to this VCI
                // later.
                deviceInfo = vciImpl.getDeviceInfo();
                // The current filter flag is stored boxed as a Boolean, and the diagnostic session
                // message is always turned off.
                deviceInfo.properties.put("enableDiagnosticProtocolFilter", enabled);
                deviceInfo.properties.put("enableDiagnosticSessionMessage", Boolean.FALSE);
            }
        }
        return vciImpl;
    }

    /**
     * Shared by all connections and updated from connect(), from the Rx reconnection callbacks and
     * from createVci; it is read by the throttle check.
     */
    static int standByCounter = 0;
    /**
     * Starting at -1 makes the first time difference huge, so the first attempt can never be
     * throttled.
     */
    private static long lastConnectTime = -1L;

    /**
     * Ignores the log level and writes every message as one line to the given stream.
     */
    public class LeopardLogPrinter implements ILogPrinter {

        private final PrintStream stream;

        // constructor
        public LeopardLogPrinter( PrintStream stream) {
            this.stream = stream;
        }

        @Override
        public void log( LogLevel logLevel, String msg) {
            stream.println(msg);
        }
    }

}
