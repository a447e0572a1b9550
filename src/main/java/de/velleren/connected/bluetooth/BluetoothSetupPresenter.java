/*
 * Drives Bluetooth dongle setup from pairing, through the firmware check, to either flashing or
 * car detection, and reports each outcome to the activity. pairWithDongle pairs with a chosen
 * device and waits on the live connection state, then maps the resulting state to an activity
 * call. checkFirmware races an ERROR_VCI connection state against the firmware to flash and hands
 * the first result to pairWithFlash, or the failure to onFlashError. Every subscription goes into
 * one shared CompositeSubscription, and every result is observed on the Android main thread. The
 * nested Func1 and Action1 classes wrap the same steps that checkFirmware performs with lambdas.
 */
package de.velleren.connected.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.exception.FirmwareReadingException;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class BluetoothSetupPresenter {

    final BluetoothActivationActivity activity;
    final DiaxSwitcher diaxSwitcher;
    final BluetoothProvider bluetoothProvider;
    final LiveDongleProvider liveDongleProvider;
    final PairingProvider pairingProvider;
    final FirmwareProvider firmwareProvider;
    final BluetoothStateChangeReceiver bluetoothStateChangeReceiver;
    final BluetoothDongleInRangeReceiver bluetoothDongleInRangeReceiver;
    /**
     * Holds every subscription started by pairWithDongle, pairWithFlash and checkFirmware, so all
     * of them can be cancelled through this one object.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    BluetoothSetupPresenter(BluetoothActivationActivity view, DiaxSwitcher diaxSwitch,
                            BluetoothProvider bluetoothProvider, LiveDongleProvider liveDongleProvider,
                            PairingProvider pairingProvider, FirmwareProvider firmwareProvider,
                            BluetoothStateChangeReceiver bluetoothStateChangeReceiver,
                            BluetoothDongleInRangeReceiver bluetoothDongleInRangeReceiver) {
        this.activity = view;
        this.diaxSwitcher = diaxSwitch;
        this.bluetoothProvider = bluetoothProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.pairingProvider = pairingProvider;
        this.firmwareProvider = firmwareProvider;
        this.bluetoothStateChangeReceiver = bluetoothStateChangeReceiver;
        this.bluetoothDongleInRangeReceiver = bluetoothDongleInRangeReceiver;
    }

    /**
     * Turns a pairing attempt into exactly one DongleConnectionState through take(1).single(), and
     * the switch below maps that state to a UI action. If the stream ends with no item or fails,
     * only the second callback runs, and it just hides the progress.
     */
    public final void pairWithDongle(BluetoothDevice device, String pin) {
        Timber.tag("Pairing").i("pairWithDongle name=%s", device.getName());
        activity.showPairingProgress();
        bluetoothProvider.stopSearchingDevicesInRange();

        Observable<Boolean> pairing = bluetoothProvider.callPairWithDongle(device, pin);
        // run on the main thread
        subscriptions.add(pairing
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap((Boolean isPaired) -> {
                    Timber.tag("Pairing").i("Pairing with device - isPaired: %s", isPaired);
                    if (isPaired) {
                        // On success the MAC is set in memory and persisted, and read-info mode is
                        // started before the connection state is watched, so the states that
                        // follow come from this dongle.
                        DongleManager.getInstance().setDongleMAC(device.getAddress());
                        DongleManager.getInstance().persistDongleMac(device.getAddress());
                        DongleManager.getInstance().switchToReadDongleInfoMode();
                        return liveDongleProvider
                                .getConnectionState()
                                .doOnNext(dongleConnectionState -> Timber.tag("Pairing").i("paired done, filter for dongle Connection State = %s", dongleConnectionState))
                                .filter(dongleConnectionState -> dongleConnectionState != DongleConnectionState.CONNECTION_NOT_AVAILABLE
                                        && dongleConnectionState != DongleConnectionState.DISCONNECTED
                                        && dongleConnectionState != DongleConnectionState.CONNECTING)
                                // after two minutes fall back to the current connection state
                                .timeout(120L, TimeUnit.SECONDS, liveDongleProvider.getConnectionState().take(1).single(), Schedulers.computation());
                    }
                    // A failed pairing becomes NOT_PAIRED, so the switch reports it like the other
                    // pairing failures.
                    return Observable.just(DongleConnectionState.NOT_PAIRED);
                })
                .take(1)
                .single()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("pairWithDongle onError",
                        (DongleConnectionState connectionState) -> {

                            // Progress is hidden before the switch, so states that reach the
                            // default branch also leave no spinner.
                            activity.hideProgress();
                            switch (connectionState) {
                                case CONNECTED:
                                    activity.onConnected();
                                    break;

                                case ERROR_WRONG_PIN:
                                    // Only a wrong PIN also removes the stored pairing certificate
                                    // for this address, so the next attempt does not reuse it.
                                    pairingProvider.deletePairingCertificate(device.getAddress());
                                    // falls through
                                case ERROR_CAN_BUS:
                                case ERROR_DONGLE_CERTIFICATE:
                                case ERROR_DONGLE_MAC:
                                case ERROR_GET_KEYS:
                                    // These dongle-side errors stop DiaX and clear the in-memory
                                    // MAC before the state is shown.
                                    DongleManager.getInstance().stopDiaX();
                                    DongleManager.getInstance().setDongleMAC(null);
                                    activity.showConnectionState(connectionState);
                                    break;

                                case ERROR_DONGLE_BLOCKED:
                                    DongleManager.getInstance().stopDiaX();
                                    DongleManager.getInstance().setDongleMAC(null);
                                    // For a blocked dongle the PIN string, not the state, is
                                    // passed to the error message.
                                    activity.showErrorMessage(pin);
                                    break;
                                case ERROR_VCI:
                                // DISCONNECTED can arrive only through the timeout fallback,
                                // because the filter above removes it from the main stream.
                                case DISCONNECTED:
                                case ERROR:
                                case NOT_PAIRED:
                                    Timber.e("Pairing fails with DongleConnectionState %s ", connectionState.name());
                                    activity.showConnectionState(connectionState);
                                    break;
                                default:
                                    break;
                            }

                        },
                        s -> {
                            activity.hideProgress();
                        })
                )
        );
    }

    /**
     * Receives the firmware chosen by checkFirmware. A firmware that is valid for flashing is
     * persisted by content id and marked as not yet flashed. Any other firmware, including the
     * empty one built for ERROR_VCI, takes the stand-by path.
     */
    void pairWithFlash(Firmware firmwareToFlash) {

        activity.hideProgress();
        Timber.tag("Pairing").i("Firmware for flashing=%s", firmwareToFlash);
        if (Firmware.isFirmwareValidForFlashing(firmwareToFlash)) {
            firmwareProvider.persistFirmwareToFlashContentId(firmwareToFlash.getContentId());
            firmwareProvider.setDongleFlashed(false);
            Timber.tag("Pairing").i("Start flashing");
            activity.showFlashingProgress();
        } else {
            Timber.tag("Pairing").i("setStandByRequest");
            // On the no-flash path the dongle is sent a stand-by request and marked as flashed
            // before the presenter waits for the switcher.
            DongleManager.getInstance().setStandByRequest();
            firmwareProvider.setDongleFlashed(true);
            activity.showPairingProgress();
            Observable<DiaxSwitchEvent> diaxEvents = diaxSwitcher.getStateStatus()
                    .takeFirst(diaxSwitcherEvent -> {
                        Timber.tag("Pairing").i("Current diax event %s", diaxSwitcherEvent);
                        // Waits for the first switcher event whose state equals 2. single() turns
                        // a stream that ends without one into an error.
                        return diaxSwitcherEvent.getState() == 2;
                    })
                    .single()
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
            subscriptions.add(diaxEvents
                    .subscribeOn(Schedulers.newThread())
                    .doOnTerminate(() -> {
                        Timber.tag("Pairing").i("start car detection!");
                        activity.hideProgress();
                        activity.startCarDetection();
                    })
                    .subscribe(SafeObserver.d("issue!", NoOp::noOp)));

        }
    }

    /**
     * Called once the dongle is connected. An ERROR_VCI state of the dongle ends the check as a
     * ConnectionProblem; otherwise the first firmware to flash decides between flashing and car
     * detection.
     */
    void checkFirmware() {
        activity.showPairingProgress();
        // Emits nothing unless the state becomes ERROR_VCI. In that case doOnNext throws
        // ConnectionProblem, which the stream turns into onError. The map only fixes the element
        // type to Firmware and is never reached for that item.
        Observable<Firmware> vciError = liveDongleProvider.getConnectionState()
                .filter(dongleConnectionState -> dongleConnectionState == DongleConnectionState.ERROR_VCI)
                .doOnNext(dongleConnectionState -> {
                    throw new ConnectionProblem(dongleConnectionState);
                })
                .map(dongleConnectionState -> new Firmware());
        // first() keeps whichever source emits first, an ERROR_VCI failure or a firmware to flash.
        // If both sources complete empty, first() fails, and onFlashError shows the error.
        subscriptions.add(Observable.merge(vciError, firmwareProvider.getFirmwareToFlash())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::pairWithFlash, this::onFlashError));
    }

    /**
     * Every error first sends a stand-by request and hides progress. ConnectionProblem shows its
     * carried state, FirmwareReadingException closes the screen, and any other error is shown as
     * is.
     */
    void onFlashError(Throwable e) {
        DongleManager.getInstance().setStandByRequest();
        activity.hideProgress();
        if (e instanceof ConnectionProblem) {
            activity.showConnectionState(((ConnectionProblem) e).state);
            return;
        }
        if (e instanceof FirmwareReadingException) {
            activity.dismiss();
            return;
        }
        activity.showError(e);
    }

    /**
     * Returns Boolean true only for ERROR_VCI, the same test as the filter in checkFirmware.
     */
    private static final class VciErrorFilter implements Func1 {
        private static final VciErrorFilter instance;

        static {
            instance = new VciErrorFilter();
        }

        private VciErrorFilter() {
        }

        public static VciErrorFilter getInstance() {
            return instance;
        }

        @Override
        public Object call(Object connectionState) {
            return Boolean.valueOf(((DongleConnectionState) connectionState) == DongleConnectionState.ERROR_VCI);
        }
    }

    /**
     * Throws ConnectionProblem for whatever state it is given, like the doOnNext step in
     * checkFirmware.
     */
    private static final class ConnectionProblemThrower implements Action1 {
        private static final ConnectionProblemThrower instance;

        static {
            instance = new ConnectionProblemThrower();
        }

        private ConnectionProblemThrower() {
        }

        public static ConnectionProblemThrower getInstance() {
            return instance;
        }

        @Override
        public void call(Object connectionState) {
            throw new ConnectionProblem((DongleConnectionState) connectionState);
        }
    }

    /**
     * Ignores its input and returns a new empty Firmware, as the map step in checkFirmware does.
     */
    private static final class NewFirmwareMapper implements Func1 {
        private static final NewFirmwareMapper instance;

        static {
            instance = new NewFirmwareMapper();
        }

        private NewFirmwareMapper() {
        }

        public static NewFirmwareMapper getInstance() {
            return instance;
        }

        @Override
        public Object call(Object ignored) {
            return new Firmware();
        }
    }

    /**
     * Holds one presenter and forwards each item, cast to Firmware, to its pairWithFlash.
     */
    private static final class PairWithFlashAction implements Action1 {
        private final BluetoothSetupPresenter presenter;

        private PairWithFlashAction(BluetoothSetupPresenter presenter) {
            this.presenter = presenter;
        }

        public static PairWithFlashAction create(BluetoothSetupPresenter presenter) {
            return new PairWithFlashAction(presenter);
        }

        @Override
        public void call(Object firmware) {
            this.presenter.pairWithFlash((Firmware) firmware);
        }
    }

    /**
     * Forwards each item, cast to Throwable, to the held presenter's onFlashError.
     */
    private static final class FlashErrorAction implements Action1 {
        private final BluetoothSetupPresenter presenter;

        private FlashErrorAction(BluetoothSetupPresenter presenter) {
            this.presenter = presenter;
        }

        public static FlashErrorAction create(BluetoothSetupPresenter presenter) {
            return new FlashErrorAction(presenter);
        }

        @Override
        public void call(Object error) {
            this.presenter.onFlashError((Throwable) error);
        }
    }
}
