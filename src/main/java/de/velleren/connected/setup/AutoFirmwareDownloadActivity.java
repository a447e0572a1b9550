/*
 * Runs an automatic dongle firmware update from one screen. onCreate first waits until
 * diaxSwitcher reports state 0 or 2, moving from 0 to 2 if needed. It then downloads the encrypted
 * firmware, writes partition files, switches the dongle into update mode, opens a bare connection
 * and streams the partitions, showing the emitted Integer values on a flat progress bar. A user
 * cancel from onBackPressed is merged into the same stream as an error, so success, failure and
 * cancel all end in one subscriber's two callbacks. The static FLASHING_IN_PROGRESS flag is set
 * when flashing starts and cleared by the completion and error handlers, and by onDestroy when an
 * update is cut off.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.managers.VciFactory;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@IdentLock
public class AutoFirmwareDownloadActivity extends BaseActivity {

    @Inject
    public BluetoothProvider bluetoothProvider;

    @Inject
    FirmwareProvider firmwareProvider;
    @Inject
    FirmwareUpdateManager firmwareUpdateManager;
    @Inject
    PairingProvider pairingProvider;

    @BindView(R.id.tvFlashingMessage)
    TextView tvFlashingMessage;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.ok)
    ImageView ok;
    @BindView(R.id.circleProgressBar)
    ProgressBar circleProgressBar;
    @BindView(R.id.flatProgressBar)
    ProgressBar flatProgressBar;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.triangle)
    LinearLayout triangle;


    /**
     * Holds the merged update-plus-cancel subscription; dismiss() and onDestroy read and clear it.
     */
    Subscription flashingSubscription;
    /**
     * Holds the wait for diaxSwitcher to become ready, so onDestroy can stop it before flashing
     * has begun.
     */
    Subscription diaxReadySubscription;
    /**
     * Filled inside the update chain from createPartitionFiles; the same list instance is later
     * passed to updateStream and deletePartitionFiles, so it is empty if the chain fails before
     * that step.
     */
    ArrayList<File> partitionFilePaths;
    /**
     * Emissions here become the user-cancel error; a PublishSubject drops values sent while
     * nothing is subscribed, so a back press before the merged stream is subscribed has no effect.
     */
    final PublishSubject<Boolean> cancelSubject = PublishSubject.create();
    /**
     * Written as the pipeline advances: DOWNLOAD_STAGE on subscribe, START_UPDATE_STAGE once
     * firmware arrives, UPDATE_STAGE on the first progress value.
     */
    FlashingStages flashingStage = FlashingStages.NOT_INIT;

    enum FlashingStages {
        START_UPDATE_STAGE,
        DOWNLOAD_STAGE,
        UPDATE_STAGE,
        INTERRUPTED_STAGE,
        NOT_INIT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_firmware_download);
        // Reset on each creation so a recreated screen does not inherit a later stage.
        flashingStage = FlashingStages.NOT_INIT;

        // Takes the first state event that is 0 or 2, turning the stream into a single value
        // before deciding whether a switch is needed.
        Observable<Boolean> diaxReady = diaxSwitcher.getStateStatus()
                .takeFirst(event -> event.getState() == 0 || event.getState() == 2)
                .single()
                .flatMap(diaxState -> {
                    // From state 0 the dongle is put into read-info mode and the code waits for
                    // state 2, giving up after 4 seconds.
                    if (diaxState.getState() == 0) {
                        DongleManager.getInstance().switchToReadDongleInfoMode();
                        return diaxSwitcher.getStateStatus().takeFirst(event -> event.getState() == 2).single().map(event -> true).timeout(4L, TimeUnit.SECONDS, Schedulers.computation());
                    } else {
                        return Observable.just(true);
                    }
                })
                .onErrorReturn(throwable -> {
                    // Any error, including that 4-second timeout, is logged and turned into true,
                    // so flashing still starts.
                    Timber.e(throwable, "issue!", new Object[0]);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        // Runs the wait on a new thread; all of the flashing setup happens in this single callback
        // once readiness is reported.
        diaxReadySubscription = diaxReady.subscribeOn(Schedulers.newThread()).subscribe(SafeObserver.e("issue!", ready -> {
                    FirmwareUpdateManager.FLASHING_IN_PROGRESS = true;
                    flatProgressBar.setProgress(0);


                    // A fresh list for each run, with room for two entries; extra partitions
                    // simply grow it.
                    partitionFilePaths = new ArrayList<>(2);

                    // Each flatMap starts only after the previous step emits: download, write
                    // partitions, switch to update mode, connect, then stream progress values.
                    Observable<Integer> updateBuilder = firmwareProvider.getEncryptedFirmware()
                            .doOnSubscribe(() -> flashingStage = FlashingStages.DOWNLOAD_STAGE)
                            .flatMap(firmware -> {
                                flashingStage = FlashingStages.START_UPDATE_STAGE;
                                return firmwareUpdateManager.createPartitionFiles(firmware, getApplicationContext());
                            })
                            .flatMap(partitionsList -> {
                                partitionFilePaths.addAll(partitionsList);
                                Timber.tag("FLASHING").i("switchOnUpdateMode...");
                                return firmwareUpdateManager.switchOnUpdateMode();
                            })
                            .flatMap(ignored -> firmwareUpdateManager.establishBareConnection())
                            .flatMap(bleDongle -> firmwareUpdateManager.updateStream(bleDongle, partitionFilePaths));

                    // Keeps the download and dongle I/O on the io scheduler, off the main thread.
                    Observable<Integer> commandsBuilder = updateBuilder
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io(), RxRingBuffer.SIZE);

                    // Drops any earlier flashing subscription before a new one is stored, so at
                    // most one is live.
                    dismiss();
                    // Each cancel signal becomes an error carrying "click break!"; in a merge, an
                    // error from either side ends the whole stream and unsubscribes the other,
                    // which stops the update.
                    flashingSubscription = Observable.merge(firmwareUpdateManager.cancelUpdateByUser(cancelSubject)
                            .flatMap(cancelled -> {
                                return Observable.error(new Throwable("click break!"));
                            }), commandsBuilder)
                            .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                            .subscribe(SafeObserver.e("Error getting firmware from BE or click break!.",
                                    progress -> {
                                        // Values mean three things: 0 switches the UI to the flat
                                        // bar, Integer.MAX_VALUE ends flashing, and anything else
                                        // is a percentage, so 37 sets the bar to 37.
                                        if (progress != null) {
                                            // Only the first non-null value changes the stage;
                                            // later values leave it at UPDATE_STAGE.
                                            if (flashingStage != FlashingStages.UPDATE_STAGE) {
                                                flashingStage = FlashingStages.UPDATE_STAGE;
                                            }
                                            if (progress == 0) {
                                                Timber.tag("FLASHING").i("set UI for flashing, progress 0%");
                                                if (getSupportActionBar() != null) {
                                                    getSupportActionBar().setTitle(R.string.firmware_update_running_title);
                                                }
                                                circleProgressBar.setVisibility(View.GONE);
                                                flatProgressBar.setVisibility(View.VISIBLE);
                                                flatProgressBar.setProgress(0);
                                                return;
                                            } else if (progress == Integer.MAX_VALUE) {
                                                // Integer.MAX_VALUE marks the end of flashing
                                                if (getSupportActionBar() != null) {
                                                    getSupportActionBar().setTitle(R.string.firmware_new_update_success_title);
                                                }
                                                Timber.tag("FLASHING").i("dongleIsFlashed, switch Off Update Mode");
                                                // Clears the stored raw firmware, pairing
                                                // certificates and partition files, then marks the
                                                // dongle flashed; onBackPressed and onDestroy read
                                                // that mark, so a cancel or teardown cleanup no
                                                // longer applies.
                                                firmwareProvider.persistRawDongleFirmware(null);
                                                pairingProvider.deletePairingCertificates();
                                                firmwareUpdateManager.deletePartitionFiles(partitionFilePaths);
                                                firmwareProvider.setDongleFlashed(true);
                                                VciFactory.setEnabled(0);
                                                DongleManager.getInstance().getTransparentModeConfiguration().setCurrentFirmware(null);
                                                // Success is shown at once, with a progress dialog
                                                // over it while the dongle reconnects in normal
                                                // mode.
                                                showFlashingSuccess();
                                                final TransparentProgressDialog progressDialog = TransparentProgressDialog.newInstance();
                                                progressDialog.show(getSupportFragmentManager(), "FIRMWARE_DOWNLOAD");

                                                // After the restart, waits for the first connection
                                                // state that is none of not available, disconnected,
                                                // connecting or ERROR_VCI; if none comes within 80
                                                // seconds, the current state is taken once instead.
                                                Observable<DongleConnectionState> flash = firmwareUpdateManager.switchToNormalModeWithDiaxRestart(diaxSwitcher, true)
                                                        .flatMap(restarted -> {
                                                                    return liveDongleProvider.getConnectionState()
                                                                            .doOnNext(dongleConnectionState -> {
                                                                            })
                                                                            .takeFirst(dongleConnectionState -> dongleConnectionState != DongleConnectionState.CONNECTION_NOT_AVAILABLE && dongleConnectionState != DongleConnectionState.DISCONNECTED && dongleConnectionState != DongleConnectionState.CONNECTING && dongleConnectionState != DongleConnectionState.ERROR_VCI)
                                                                            .single()
                                                                            .timeout(80L, TimeUnit.SECONDS, liveDongleProvider.getConnectionState().take(1).single(), Schedulers.computation());
                                                                }
                                                        )
                                                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);

                                                // Subscribed on a new thread with results on the
                                                // main thread; this subscription is not stored, so
                                                // dismiss() and onDestroy do not stop it.
                                                flash.subscribeOn(Schedulers.newThread()).subscribe(
                                                        SafeObserver.e("recovery from flashing problem",
                                                                dongleConnectionState -> {
                                                                    FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;
                                                                    TransparentProgressDialog.dismissSafely(progressDialog);
                                                                    Timber.tag("FLASHING").i("final dongleConnectionState is %s", dongleConnectionState);
                                                                    // A CONNECTING state from the 80-second fallback
                                                                    // also passes this check and shows success.
                                                                    if (dongleConnectionState != DongleConnectionState.ERROR_VCI
                                                                            && dongleConnectionState != DongleConnectionState.CONNECTION_NOT_AVAILABLE
                                                                            && dongleConnectionState != DongleConnectionState.DISCONNECTED) {
                                                                        showFlashingSuccess();
                                                                    } else {
                                                                        Timber.tag("FLASHING").i("end with DongleConnectionState.ERROR_VCI");
                                                                        Intent intent = new Intent(AutoFirmwareDownloadActivity.this, BluetoothActivationActivity.class);
                                                                        // Clearing the task makes the Bluetooth activation
                                                                        // screen the only activity, so back does not return
                                                                        // here.
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                        ActivityCompat.startActivity(AutoFirmwareDownloadActivity.this, intent, TransitionAnimation.slideOptions(AutoFirmwareDownloadActivity.this).toBundle());
                                                                    }
                                                                }, throwable -> {
                                                                    // Any error while returning to normal mode ends the
                                                                    // same way as a failed connection: flag cleared,
                                                                    // dialog dismissed, Bluetooth screen restarted.
                                                                    FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;
                                                                    TransparentProgressDialog.dismissSafely(progressDialog);
                                                                    Timber.tag("FLASHING").i("some problem after flashing, show bluetooth screen");
                                                                    Intent intent = new Intent(AutoFirmwareDownloadActivity.this, BluetoothActivationActivity.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    ActivityCompat.startActivity(AutoFirmwareDownloadActivity.this, intent, TransitionAnimation.slideOptions(AutoFirmwareDownloadActivity.this).toBundle());
                                                                }));
                                            } else {
                                                // Ordinary progress values, for example 55, go
                                                // straight to the bar.
                                                Timber.tag("FLASHING").i("flashing progress=" + progress + "%");
                                                flatProgressBar.setProgress(progress);
                                            }
                                        }
                                    }, throwable -> {
                                        // Covers download failures, update failures and the user
                                        // cancel alike; a progress dialog covers the switch back
                                        // to normal mode.
                                        final TransparentProgressDialog progressDialog = TransparentProgressDialog.newInstance();
                                        progressDialog.show(getSupportFragmentManager(), "FIRMWARE_DOWNLOAD");

                                        // flashing failed: clean up and switch back to normal mode
                                        pairingProvider.deletePairingCertificates();
                                        // If the failure came before partition files were written,
                                        // the list is still empty here.
                                        firmwareUpdateManager.deletePartitionFiles(partitionFilePaths);
                                        // The raw Observable is used as returned; its emitted
                                        // values are ignored below.
                                        Observable normalMode = firmwareUpdateManager.switchToNormalModeAndTurnOffDiax(diaxSwitcher)
                                                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
                                        normalMode.subscribeOn(Schedulers.newThread()).subscribe(
                                                SafeObserver.e("issue!", ignored -> {
                                                            FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;
                                                            TransparentProgressDialog.dismissSafely(progressDialog);
                                                            // The error message is the only signal telling a
                                                            // user cancel, which closes quietly, apart from a
                                                            // real failure, which shows an error dialog.
                                                            if ("click break!".equals(throwable.getMessage())) {
                                                                finish();
                                                            } else {
                                                                // With Bluetooth on, the dialog points at the
                                                                // internet connection; with it off, it asks to
                                                                // enable Bluetooth.
                                                                if (bluetoothProvider.isBluetoothEnabled()) {
                                                                    showErrorDialog(R.string.make_sure_the_internet_connection_is_available);
                                                                } else {
                                                                    showErrorDialog(R.string.please_activate_bluetooth);
                                                                }
                                                            }
                                                        },
                                                        ignored -> {
                                                            // If switching back itself fails, diaxSwitcher is
                                                            // turned off directly and the screen closes without
                                                            // a dialog.
                                                            FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;
                                                            TransparentProgressDialog.dismissSafely(progressDialog);
                                                            diaxSwitcher.turnOff();
                                                            finish();
                                                        }));
                                    }));
        }
        ));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly; before the dongle is
        // flashed it only requests a cancel, and afterwards it does nothing.
        if (!firmwareProvider.isDongleFlashed()) {
            cancelSubject.onNext(true);
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.firmware_update_downlowdint_title;
    }


    private void showErrorDialog(int errorResourceId) {
        // Uses the shared title plus a message chosen by the caller, with only an OK button.
        final BooleanDialog dialog = BooleanDialog.createWithTexts(getString(R.string.no_connection_to_connector),
                getString(errorResourceId), getString(R.string.dialog_ok), null);
        // Not cancelable, so the screen is left only through the dialog result below.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
        // Any result from the dialog finishes the activity.
        Observable.create(DialogResultOnSubscribe.create(dialog))
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("automatic flashing dialog", result -> {
                    finish();
                }));
    }

    /** Once flashing is over there is nothing to cancel, so the toolbar loses its back arrow. */
    protected void hideBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Called twice on success, once right after flashing and again after reconnection; repeated
     * calls leave the same views in the same state.
     */
    final void showFlashingSuccess() {
        hideBackButton();
        ok.setVisibility(View.VISIBLE);
        circleProgressBar.setVisibility(View.GONE);
        flatProgressBar.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        triangle.setVisibility(View.GONE);
        tvUpdate.setVisibility(View.GONE);
        tvFlashingMessage.setText(R.string.firmware_new_update_success);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2828 matches the request code used in clickOnNext; a null intent or a missing status is
        // ignored.
        if (requestCode == 2828 && data != null && data.getStringExtra("DETECTION_STATUS") != null) {
            // Only ENGINE_OFF restarts at the Bluetooth screen; any other status keeps this screen
            // open.
            if (data.getStringExtra("DETECTION_STATUS").equals("ENGINE_OFF")) {
                Intent intent = new Intent(this, BluetoothActivationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
                finish();
            }
        }
    }

    @OnClick(R.id.next)
    public void clickOnNext() {
        // The dongle is asked to go to standby and diax is restarted before vehicle detection
        // starts.
        DongleManager.getInstance().setStandByRequest();
        DongleManager.getInstance().restartDiax();
        Intent i = new Intent(this, VehicleDetectionActivity.class);
        // Started for a result so onActivityResult can react to the detection status.
        ActivityCompat.startActivityForResult(this, i, 2828, TransitionAnimation.slideOptions(this).toBundle());
    }

    final void dismiss() {
        if (flashingSubscription != null) {
            // Unsubscribing here stops both the update and the cancel stream, since they share the
            // merged subscription.
            if (!flashingSubscription.isUnsubscribed()) {
                flashingSubscription.unsubscribe();
            }
            // Nulled so later checks, as in onDestroy, see no active flashing.
            flashingSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the readiness wait if the screen closes before flashing has started.
        if (diaxReadySubscription != null && !diaxReadySubscription.isUnsubscribed()) {
            diaxReadySubscription.unsubscribe();
        }
        // An update cut off before its end is cleaned up as a failed one: the flag is reset and
        // the partition files are deleted.
        if (flashingSubscription != null && !flashingSubscription.isUnsubscribed() && !firmwareProvider.isDongleFlashed()) {
            FirmwareUpdateManager.FLASHING_IN_PROGRESS = false;
            firmwareUpdateManager.deletePartitionFiles(partitionFilePaths);
        }
        // Must run after the check above, because dismiss() nulls the subscription that check
        // reads.
        dismiss();
        super.onDestroy();
    }
}
