/*
 * Runs a dongle firmware update screen. On creation it turns the inherited diaxSwitcher off, waits
 * for its state events and puts the dongle into read-info mode behind a progress dialog. The flash
 * button starts one Rx chain that downloads encrypted firmware, writes partition files, enters
 * update mode, opens a bare connection and streams progress values. That stream is merged with a
 * cancel branch fed by cancelSubject. An error moves the screen to the interrupted stage, and a
 * value of Integer.MAX_VALUE counts as success: stored firmware and pairing data are cleared, the
 * dongle restarts and a dialog closes the screen with RESULT_OK. The shared flashingStage field
 * picks the visible container and decides whether back closes the screen.
 */
package de.velleren.connected.firmwaresettings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;
import com.bosch.CDLSDK.managers.VciFactory;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class FirmwareSettingsActivity extends BaseActivity {

    /**
     * Stages of the flashing screen. Each stage except NOT_INIT maps to exactly one visible
     * container in the switch blocks below. NOT_INIT matches no case, so assigning it leaves
     * visibility as it was. cancelUpdate treats NOT_INIT and START_UPDATE_STAGE as "not flashing"
     * and closes the screen.
     */
    enum FlashingStages {
        START_UPDATE_STAGE, DOWNLOAD_STAGE, UPDATE_STAGE, INTERRUPTED_STAGE, NOT_INIT
    }

    /**
     * Source of the encrypted firmware download and the stored firmware information. It also
     * reads, decodes and persists the raw firmware string reported by the dongle.
     */
    @Inject
    FirmwareProvider firmwareProvider;

    @BindView(R.id.firmware_version_text)
    TextView firmwareVersionText;

    @Inject
    @Preferences
    SharedPreferences mSharedPreferences;

    /**
     * The four stage containers. Every switch branch sets one of them to VISIBLE and the other
     * three to GONE.
     */
    @BindView(R.id.start_update_stage_container)
    LinearLayout startUpdateStageContainer;

    @BindView(R.id.download_stage_container)
    LinearLayout downloadStageContainer;

    @BindView(R.id.update_stage_container)
    LinearLayout updateStageContainer;

    @BindView(R.id.interrupted_stage_container)
    LinearLayout interruptedStageContainer;

    /**
     * Shows the percent values from the update stream. It is reset to 0 in onCreate and each time
     * the UPDATE_STAGE branch runs.
     */
    @BindView(R.id.progress_bar_flashing)
    ProgressBar progressBarFlashing;

    /**
     * Performs every device step of a flash: partition file creation and deletion, update mode,
     * bare connection, the update stream, the user cancel hook and the two ways back to normal
     * mode.
     */
    @Inject
    FirmwareUpdateManager firmwareUpdateManager;

    /**
     * Created lazily by showProgressDialog and reused after that. Each chain that shows it closes
     * it with dismissSafely in a doOnTerminate, so it closes on both success and error.
     */
    TransparentProgressDialog progressDialog;

    /**
     * Back press and toolbar navigation both push true here. A PublishSubject delivers only to
     * current subscribers, so a push made before startFlashing has subscribed through
     * cancelUpdateByUser reaches nothing.
     */
    final PublishSubject<Boolean> cancelSubject = PublishSubject.create();

    private boolean updateChecked = false;

    /**
     * Set true when startFlashing begins. It goes back to false only after the success restart
     * chain ends or the error path's switch back to normal mode ends.
     */
    boolean flashingInProgress = false;

    /**
     * Written on the UI thread inside the runOnUiThread blocks and in cancelUpdate. Read by
     * cancelUpdate and by the percent callback, which runs on an io thread.
     */
    FlashingStages flashingStage = FlashingStages.NOT_INIT;

    /**
     * Used only after a successful flash, to delete the stored pairing certificates.
     */
    @Inject
    PairingProvider pairingProvider;

    /**
     * Holds the merged cancel and update subscription. It is released by unsubscribeUpdate before
     * each new flash and in onDestroy.
     */
    private Subscription updateSubscription;

    /**
     * Subscription that reads the dongle firmware after a successful flash. The callbacks clear it
     * once a valid version has been persisted or the read fails.
     */
    Subscription firmwareSubscription;


    /**
     * Resets the progress bar, shows the progress dialog and then runs the startup switch
     * sequence. The dialog stays up until that sequence terminates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        progressBarFlashing.setProgress(0);
        showProgressDialog();
        Timber.tag("FLASHING").i("FORCE TURN OFF");
        // Startup turns the switcher off first. The chain that follows then waits for a state
        // event of OFF or ON and takes only the first one.
        diaxSwitcher.turnOff();

        // Each state event is delayed by 2 seconds on the computation scheduler before the filter
        // sees it. takeFirst passes at most one event, and single turns an empty completion into
        // an error, which onErrorReturn below absorbs.
        Observable<Boolean> diaxStateOnStarUpObservable = diaxSwitcher
                .getStateStatus()
                .delay(2, TimeUnit.SECONDS, Schedulers.computation())
                .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                    @Override
                    public Boolean call(DiaxSwitchEvent event) {
                        // Only states OFF and ON are acted on. Any other state event is ignored here.
                        return event.getState() == DiaxSwitchEvent.DiaxState.OFF || event.getState() == DiaxSwitchEvent.DiaxState.ON;
                    }
                }).single()
                .flatMap(new Func1<DiaxSwitchEvent, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DiaxSwitchEvent event) {
                        // From state OFF, the dongle is put into read-info mode and the chain waits
                        // for the first state ON event. In every other case the chain emits true at
                        // once.
                        if (event.getState() == DiaxSwitchEvent.DiaxState.OFF) {
                            // This runs on the computation thread that delivers the delayed OFF
                            // event. The follow-up wait is a new subscription to getStateStatus,
                            // so it only sees ON events delivered to that new subscription.
                            DongleManager.getInstance().switchToReadDongleInfoMode();
                            // After the first ON event the true value is held back 4 more seconds.
                            // For example, an ON event arriving 1 s after the OFF event is handled
                            // gives true about 5 s after that OFF event is handled.
                            return diaxSwitcher
                                    .getStateStatus()
                                    .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                                        @Override
                                        public Boolean call(DiaxSwitchEvent event) {
                                            return event.getState() == DiaxSwitchEvent.DiaxState.ON;
                                        }
                                    }).single()
                                    .map(new Func1<DiaxSwitchEvent, Boolean>() {
                                        @Override
                                        public Boolean call(DiaxSwitchEvent event) {
                                            return true;
                                        }
                                    }).delay(4, TimeUnit.SECONDS, Schedulers.computation());

                        }
                        return Observable.just(true);
                    }
                }).onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        Timber.e(throwable, "issue!");
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        TransparentProgressDialog.dismissSafely(progressDialog);
                    }
                });

        // subscribeOn moves the first subscription to getStateStatus onto a new thread. The
        // returned Subscription is not kept.
        diaxStateOnStarUpObservable.subscribeOn(Schedulers.newThread()).subscribe(SafeObserver.d("issue!", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                Timber.tag("FLASHING").i("Diax is in read dongle info mode");
            }
        }));
    }

    /**
     * Rebuilds the version label on every resume from the stored firmware information. It shows
     * the check text, a space, then the software version, or "-" when the information is not
     * valid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final StringBuilder content = new StringBuilder(getString(R.string.firmware_check_text));
        content.append(" ");
        final FirmwareInfo firmwareInfo = firmwareProvider.retrieveFirmwareInformation();
        if (firmwareInfo.isValid()) {
            content.append(firmwareInfo.getSoftwareVersion());
        } else {
            content.append("-");
        }
        firmwareVersionText.setText(content);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.update_firmware;
    }

    /**
     * Empty body that does not call super, so this two-argument variant adds nothing to either
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
    }

    /**
     * Does not call super, so back never closes the screen by itself. It signals the cancel branch
     * first and then lets cancelUpdate decide whether to close or only reset the stage.
     */
    @Override
    public void onBackPressed() {
        cancelSubject.onNext(true);
        cancelUpdate();
    }

    /**
     * Sets the title and back icon. The navigation click repeats what a back press does.
     */
    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.update_firmware));
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.icon_back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSubject.onNext(true);
                cancelUpdate();
            }
        });
    }

    /**
     * Stage rule: in DOWNLOAD, UPDATE or INTERRUPTED stage it only resets the stage to NOT_INIT
     * and stays open. Otherwise it reports RESULT_CANCELED, turns the switcher on and finishes. So
     * from INTERRUPTED_STAGE the first back press moves to NOT_INIT and a second one closes the
     * screen.
     */
    final void cancelUpdate() {
        Timber.tag("FLASHING").i("flashing cancelUpdate isFlashingInProgress " + flashingInProgress);

        if (flashingStage == FlashingStages.INTERRUPTED_STAGE || flashingStage == FlashingStages.DOWNLOAD_STAGE ||
                flashingStage == FlashingStages.UPDATE_STAGE) {

            Timber.tag("FLASHING").i("flashing cancel update is state " + flashingStage.name());
            flashingStage = FlashingStages.NOT_INIT;
        } else {
            // The result carries an empty Intent, with no extras.
            final Intent data = new Intent();
            setResult(Activity.RESULT_CANCELED, data);
            switchDiaxToNormalMode();
            finish();
        }
    }

    /**
     * Only asks the switcher to turn on. It does not wait for any state event.
     */
    private void switchDiaxToNormalMode() {
        Timber.tag("FLASHING").i("Start diax in normal mode");
        diaxSwitcher.turnOn();
    }

    /**
     * Starts flashing directly, with no switcher preparation. It relies on onCreate having already
     * put the dongle into read-info mode.
     */
    @OnClick(R.id.buttonFlashing)
    void buttonUpdateClick() {
        startFlashing();
    }

    /**
     * Retry after an interruption. It turns the switcher off, waits for state OFF, switches to
     * read-info mode, waits for state ON, and only then restarts flashing.
     */
    @OnClick(R.id.buttonInterrupted)
    void buttonInterruptedClick() {

        Timber.tag("FLASHING").i("flashing buttonInterruptedClick, try again");

        // Closed in the doOnTerminate of the chain below, right before flashing restarts.
        showProgressDialog();

        diaxSwitcher.turnOff();

        // Unlike onCreate there is no delay, and only an OFF event is accepted. Other states are
        // skipped. If the stream completes before OFF arrives, single raises an error.
        Observable<Boolean> diaxStateProgramStateObservable = diaxSwitcher
                .getStateStatus()
                .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                    @Override
                    public Boolean call(DiaxSwitchEvent event) {
                        return event.getState() == DiaxSwitchEvent.DiaxState.OFF;
                    }
                }).single()
                .doOnNext(new Action1<DiaxSwitchEvent>() {
                    @Override
                    public void call(DiaxSwitchEvent switchEvent) {
                        Timber.tag("FLASHING").i("Diax is off, switch to dongle info mode");
                        // Read-info mode is requested only once state OFF has been seen. The chain
                        // then waits on a fresh state stream for the first state ON event.
                        DongleManager.getInstance().switchToReadDongleInfoMode();
                    }
                })
                .flatMap(new Func1<DiaxSwitchEvent, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DiaxSwitchEvent switchEvent) {
                        return diaxSwitcher
                                .getStateStatus()
                                .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                                    @Override
                                    public Boolean call(DiaxSwitchEvent event) {
                                        // This log runs for every event the filter tests, not only
                                        // the ON event that ends the wait.
                                        Timber.tag("FLASHING").i("Diax is on in dongle info mode");
                                        return event.getState() == DiaxSwitchEvent.DiaxState.ON;
                                    }
                                }).single().map(event -> Boolean.TRUE);
                    }
                });


        // Because doOnTerminate also runs on error, startFlashing is called on the main thread
        // after either outcome, even when the OFF/ON wait failed.
        diaxStateProgramStateObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        TransparentProgressDialog.dismissSafely(progressDialog);
                        Timber.tag("FLASHING").i("Diax is on, now start flash procedure..");
                        startFlashing();
                    }
                })
                .subscribe(SafeObserver.d("issue", new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Timber.tag("FLASHING").i("Diax is ready to switch to update mode");
                    }
                }));
    }

    /**
     * Safe to call repeatedly. It unsubscribes only a live subscription and always clears the
     * field, so a second call does nothing.
     */
    private void unsubscribeUpdate() {
        if (updateSubscription != null) {
            if (!updateSubscription.isUnsubscribed()) {
                updateSubscription.unsubscribe();
            }
            updateSubscription = null;
        }
    }

    /**
     * Marks flashing as in progress and builds the download-to-update chain. The chain does
     * nothing until it is subscribed together with the cancel branch further down.
     */
    final void startFlashing() {
        flashingInProgress = true;

        // Filled when the partition files are created. It is shared by the update step and by both
        // cleanup paths, and it is still empty if the chain fails before the files exist. The 2 is
        // only an initial capacity.
        final ArrayList<File> partitionsFiles = new ArrayList<File>(2);

        // Steps run strictly in order, each one subscribed only when the previous one emits:
        // download, partition files, update mode, bare connection, update stream. An error at any
        // step skips the rest and reaches the error handler.
        Observable<Integer> firmwareFromBe = firmwareProvider.getEncryptedFirmware()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stage is assigned right before the switch, so only the
                                // DOWNLOAD_STAGE branch runs here.
                                flashingStage = FlashingStages.DOWNLOAD_STAGE;
                                switch (flashingStage) {
                                    case START_UPDATE_STAGE:
                                        startUpdateStageContainer.setVisibility(View.VISIBLE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case DOWNLOAD_STAGE:
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.VISIBLE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case UPDATE_STAGE:
                                        progressBarFlashing.setProgress(0);
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.VISIBLE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case INTERRUPTED_STAGE:
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<Object, Observable<? extends ArrayList<File>>>() {
                    @Override
                    public Observable<? extends ArrayList<File>> call(Object firmware) {
                        // The download emits Object, so it is cast to Firmware. A failed cast is
                        // thrown inside flatMap and becomes an error of the chain.
                        return firmwareUpdateManager.createPartitionFiles((Firmware) firmware, getApplicationContext());
                    }
                })
                .flatMap(new Func1<ArrayList<File>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ArrayList<File> createdFiles) {
                        partitionsFiles.addAll(createdFiles);

                        // The value of switchOnUpdateMode is not checked. The next step starts on
                        // any emission.
                        return firmwareUpdateManager.switchOnUpdateMode();
                    }
                })
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        return firmwareUpdateManager.establishBareConnection();
                    }
                })
                .flatMap(new Func1<String, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> call(String port) {
                        // The port string from the bare connection picks the target, and the
                        // collected partition files are streamed to it as percent values.
                        return firmwareUpdateManager.updateStream(port, partitionsFiles);
                    }
                });

        // Both subscribeOn and observeOn use io, so the percent callback runs off the main thread.
        // That is why the stage changes below are posted with runOnUiThread.
        final Observable<Integer> flashingObserverable = firmwareFromBe.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        // Drops any earlier flash subscription first, so a retry never leaves two update streams
        // feeding this screen.
        unsubscribeUpdate();
        // merge the update stream with the user's cancel request
        updateSubscription = Observable.merge(firmwareUpdateManager
                        .cancelUpdateByUser(cancelSubject).flatMap(new Func1<Boolean, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> call(Boolean aBoolean) {
                        // Each value from the cancel hook becomes an error. merge stops at the
                        // first error and unsubscribes the other source, so the flash stream is
                        // dropped and the error handler runs.
                        Timber.tag("FLASHING").i("flashing click break, force stop !!!!!!!!");
                        return Observable.error(new Throwable("click break!"));
                    }
                }),
                flashingObserverable)
                .subscribe(SafeObserver.e("flashing Error getting firmware from BE or click break!.",
                        new Action1<Integer>() {
                            @Override
                            public void call(Integer percent) {
                                Timber.tag("FLASHING").i("flashing backendUpdateStream percent is " + percent);
                                // A null value is only logged. It changes neither the stage nor
                                // the bar.
                                if (percent != null) {
                                    // Only the first non-null value switches to UPDATE_STAGE and
                                    // posts the bar reset to 0. Later values skip this and only
                                    // set the progress.
                                    if (flashingStage != FlashingStages.UPDATE_STAGE) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                flashingStage = FlashingStages.UPDATE_STAGE;
                                                switch (flashingStage) {
                                                    case START_UPDATE_STAGE:
                                                        startUpdateStageContainer.setVisibility(View.VISIBLE);
                                                        downloadStageContainer.setVisibility(View.GONE);
                                                        updateStageContainer.setVisibility(View.GONE);
                                                        interruptedStageContainer.setVisibility(View.GONE);
                                                        break;

                                                    case DOWNLOAD_STAGE:
                                                        startUpdateStageContainer.setVisibility(View.GONE);
                                                        downloadStageContainer.setVisibility(View.VISIBLE);
                                                        updateStageContainer.setVisibility(View.GONE);
                                                        interruptedStageContainer.setVisibility(View.GONE);
                                                        break;

                                                    case UPDATE_STAGE:
                                                        progressBarFlashing.setProgress(0);
                                                        startUpdateStageContainer.setVisibility(View.GONE);
                                                        downloadStageContainer.setVisibility(View.GONE);
                                                        updateStageContainer.setVisibility(View.VISIBLE);
                                                        interruptedStageContainer.setVisibility(View.GONE);
                                                        break;

                                                    case INTERRUPTED_STAGE:
                                                        startUpdateStageContainer.setVisibility(View.GONE);
                                                        downloadStageContainer.setVisibility(View.GONE);
                                                        updateStageContainer.setVisibility(View.GONE);
                                                        interruptedStageContainer.setVisibility(View.VISIBLE);
                                                        break;
                                                }
                                            }
                                        });
                                    }

                                    progressBarFlashing.setProgress(percent);
                                }
                                // Integer.MAX_VALUE is the finished marker. It has already gone
                                // through setProgress above, where ProgressBar clamps it to the
                                // bar's maximum.
                                if (percent != null && percent == Integer.MAX_VALUE) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // NOT_INIT matches no case, so the update container
                                            // stays visible. A later back press then closes the
                                            // screen through cancelUpdate.
                                            flashingStage = FlashingStages.NOT_INIT;
                                            switch (flashingStage) {
                                                case START_UPDATE_STAGE:
                                                    startUpdateStageContainer.setVisibility(View.VISIBLE);
                                                    downloadStageContainer.setVisibility(View.GONE);
                                                    updateStageContainer.setVisibility(View.GONE);
                                                    interruptedStageContainer.setVisibility(View.GONE);
                                                    break;

                                                case DOWNLOAD_STAGE:
                                                    startUpdateStageContainer.setVisibility(View.GONE);
                                                    downloadStageContainer.setVisibility(View.VISIBLE);
                                                    updateStageContainer.setVisibility(View.GONE);
                                                    interruptedStageContainer.setVisibility(View.GONE);
                                                    break;

                                                case UPDATE_STAGE:
                                                    progressBarFlashing.setProgress(0);
                                                    startUpdateStageContainer.setVisibility(View.GONE);
                                                    downloadStageContainer.setVisibility(View.GONE);
                                                    updateStageContainer.setVisibility(View.VISIBLE);
                                                    interruptedStageContainer.setVisibility(View.GONE);
                                                    break;

                                                case INTERRUPTED_STAGE:
                                                    startUpdateStageContainer.setVisibility(View.GONE);
                                                    downloadStageContainer.setVisibility(View.GONE);
                                                    updateStageContainer.setVisibility(View.GONE);
                                                    interruptedStageContainer.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        }
                                    });

                                    // Runs on the io thread before the restart. It clears the
                                    // stored raw firmware, deletes the pairing certificates, calls
                                    // VciFactory.setEnabled(0), clears the current firmware in the
                                    // transparent mode configuration and deletes the partition
                                    // files.
                                    firmwareProvider.persistRawDongleFirmware(null);
                                    pairingProvider.deletePairingCertificates();
                                    VciFactory.setEnabled(0);
                                    DongleManager.getInstance().getTransparentModeConfiguration().setCurrentFirmware(null);
                                    firmwareUpdateManager.deletePartitionFiles(partitionsFiles);

                                    Timber.tag("FLASHING").i("switchToNormalModeWithDiaxRestart");

                                    // observeOn(mainThread) makes the doOnTerminate below run on
                                    // the main thread, where the success dialog can be shown.
                                    Observable<Boolean> diaxRestartObservable = firmwareUpdateManager.
                                            switchToNormalModeWithDiaxRestart(diaxSwitcher, true)
                                            .observeOn(AndroidSchedulers.mainThread());

                                    diaxRestartObservable.subscribeOn(Schedulers.newThread())
                                            .doOnTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    Timber.tag("FLASHING").i("restart Diax do it on Terminate");
                                                    DongleManager.getInstance().setStandByRequest();
                                                    DongleManager.getInstance().restartDiax();
                                                    flashingInProgress = false;

                                                    CustomDialogFragment.createWithStrings(FirmwareSettingsActivity.this,
                                                            getString(R.string.firmware_update_operation_dialog_title),
                                                            getString(R.string.firmware_flashing_operation_successful),
                                                            R.string.firmware_unavailable_dialog_button,
                                                            new CustomDialogFragment.OnClickListener() {
                                                                @Override
                                                                public final void onClick() {

                                                                    // Starts a read of the firmware the dongle now
                                                                    // reports. The screen does not wait for it: the
                                                                    // result, the switcher turn-on and finish follow at
                                                                    // once, and the callbacks keep running afterwards.
                                                                    firmwareSubscription = firmwareProvider.getDongleFirmware()
                                                                            .subscribe(SafeObserver.e("error",
                                                                                    new Action1<String>() {
                                                                                        @Override
                                                                                        public void call(String rawFirmware) {

                                                                                            // A null value is ignored and an invalid decode is
                                                                                            // only logged. Neither ends the subscription, so it
                                                                                            // keeps waiting for a valid value.
                                                                                            if (rawFirmware != null) {
                                                                                                final FirmwareInfo firmwareInfo = firmwareProvider.decodeFirmware(rawFirmware);

                                                                                                if (!firmwareInfo.isValid()) {
                                                                                                    Timber.e("Error parsing the version of the dongle.");

                                                                                                } else {
                                                                                                    // Only a successfully decoded firmware string is
                                                                                                    // persisted, which replaces the null stored before
                                                                                                    // the restart.
                                                                                                    firmwareProvider.persistRawDongleFirmware(rawFirmware);

                                                                                                    if (firmwareSubscription != null &&
                                                                                                            !firmwareSubscription.isUnsubscribed()) {
                                                                                                        firmwareSubscription.unsubscribe();
                                                                                                        firmwareSubscription = null;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }, new Action1<Throwable>() {
                                                                                @Override
                                                                                public void call(Throwable throwable) {
                                                                                    if (firmwareSubscription != null &&
                                                                                            !firmwareSubscription.isUnsubscribed()) {
                                                                                        firmwareSubscription.unsubscribe();
                                                                                        firmwareSubscription = null;
                                                                                    }
                                                                                }
                                                                            }));

                                                                    // RESULT_OK with an empty Intent tells the caller
                                                                    // the flash succeeded.
                                                                    final Intent data = new Intent();
                                                                    setResult(Activity.RESULT_OK, data);
                                                                    Timber.tag("FLASHING").i("Start diax in normal mode");
                                                                    diaxSwitcher.turnOn();
                                                                    FirmwareSettingsActivity.this.finish();
                                                                }
                                                            }).show(getSupportFragmentManager(), "firmwareUpdateSuccess");
                                                }
                                            })
                                            .subscribe(SafeObserver.e("issue!"));
                                }
                            }
                        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Covers user cancel and every failed step. It shows the interrupted
                        // container, whose button leads to buttonInterruptedClick.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flashingStage = FlashingStages.INTERRUPTED_STAGE;
                                switch (flashingStage) {
                                    case START_UPDATE_STAGE:
                                        startUpdateStageContainer.setVisibility(View.VISIBLE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case DOWNLOAD_STAGE:
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.VISIBLE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case UPDATE_STAGE:
                                        progressBarFlashing.setProgress(0);
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.VISIBLE);
                                        interruptedStageContainer.setVisibility(View.GONE);
                                        break;

                                    case INTERRUPTED_STAGE:
                                        startUpdateStageContainer.setVisibility(View.GONE);
                                        downloadStageContainer.setVisibility(View.GONE);
                                        updateStageContainer.setVisibility(View.GONE);
                                        interruptedStageContainer.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        });

                        showProgressDialog();

                        // Deletes whatever partition files were collected. The list is empty if
                        // the failure came before file creation.
                        firmwareUpdateManager.deletePartitionFiles(partitionsFiles);
                        // take(1).single keeps only the first emission. If the source completes
                        // without one, single errors, and the error action still clears
                        // flashingInProgress.
                        final Observable<Boolean> diaxErrorObservable = firmwareUpdateManager.
                                switchToNormalModeAndTurnOffDiax(diaxSwitcher).take(1).single().
                                observeOn(AndroidSchedulers.mainThread());
                        diaxErrorObservable.subscribeOn(Schedulers.newThread())
                                .doOnTerminate(new Action0() {
                                    @Override
                                    public void call() {
                                        // Closes the dialog opened at the start of this error
                                        // path, whether the switch succeeds or fails.
                                        TransparentProgressDialog.dismissSafely(progressDialog);
                                    }
                                })
                                .subscribe(SafeObserver.e("ignored", new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        flashingInProgress = false;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        flashingInProgress = false;
                                    }
                                }));
                    }
                }));
    }

    /**
     * Shows the single shared dialog instance under the tag "progressDialog", creating it on first
     * use.
     */
    final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new TransparentProgressDialog();
        }
        progressDialog.show(getSupportFragmentManager(), "progressDialog");
    }


    /**
     * Stops the flash subscription before super.onDestroy. A standby request goes out only if the
     * dongle is still in read-info mode.
     */
    @Override
    protected void onDestroy() {
        unsubscribeUpdate();
        if (DongleManager.getInstance().isInReadDongleInfoMode()) {
            DongleManager.getInstance().setStandByRequest();
        }
        super.onDestroy();
    }
}
