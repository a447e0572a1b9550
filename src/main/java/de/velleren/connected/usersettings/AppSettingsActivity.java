/*
 * Runs the app settings screen. It shows the OBD section only when the current garage vehicle has
 * a dongle, shows the dongle firmware version, and opens the system check, privacy and tracking
 * screens. A firmware update click finds the current version, either from the dongle or from the
 * raw stored value. It then looks up available firmware, stores its content id and opens the
 * firmware settings screen with request code 1. A cancelled result from that screen is recorded in
 * onActivityResult and reported by a dialog on the next onResume. Rx work lives in a subscription
 * set that exists only from onResume to onPause.
 */
package de.velleren.connected.usersettings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareInfo;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.firmwaresettings.FirmwareSettingsActivity;
import de.velleren.connected.systemcheck.SystemCheckActivity;
import de.velleren.connected.useraccount.GATrackingActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class AppSettingsActivity extends BaseActivity {
    @BindView(R.id.appSettingsFirmwareUpdate) LinearLayout appSettingsFirmwareUpdate;
    @BindView(R.id.obdViewGroup) ViewGroup obdViewGroup;
    @BindView(R.id.appSettingsFirmwareUpdateDesc) TextView appSettingsFirmwareUpdateDesc;
    @BindView(R.id.appSettingsSystemCheck) TextView appSettingsSystemCheck;
    @Inject BluetoothProvider bluetoothProvider;
    @Inject FirmwareProvider firmwareProvider;
    @Inject AccountProvider mAccountProvider;
    /**
     * Created in each onResume and unsubscribed then nulled in onPause. The firmware methods add
     * to it, so they rely on being called while the activity is resumed.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set by the three navigation clicks and cleared in onResume, so a second tap cannot launch
     * another screen before the first one takes over. The firmware click does not check it.
     */
    private boolean clickLocked = false;
    /**
     * Used only as a flag: a non-null value means the firmware screen came back cancelled. A
     * cancelled result with null data therefore produces no dialog.
     */
    private Intent pendingResultData = null;
    /**
     * Created on first use and reused for every later firmware lookup.
     */
    TransparentProgressDialog progressDialog;

    @Override protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        // This subscription is not added to the subscription set, so onPause does not cancel it.
        garageProvider.getGarageVehicle()
                      .subscribe(SafeObserver.d("get current vehicle", new Action1<GarageVehicle>() {
                          @Override public void call(GarageVehicle currentVehicle) {
                              // The dongle check alone decides whether the OBD group is shown or
                              // removed from the layout.
                              if (!HasDongle.check(currentVehicle)) {
                                  obdViewGroup.setVisibility(View.GONE);
                              } else {
                                  obdViewGroup.setVisibility(View.VISIBLE);
                              }
                          }
                      }));
    }

    @Override protected final void onResume() {
        super.onResume();
        // Every screen launched from here returns through onResume, which reopens the navigation
        // buttons.
        clickLocked = false;
        // Builds the label followed by a space, then either the stored version or a dash when the
        // stored firmware info is invalid, giving for example the label text plus " -".
        StringBuilder dongleString = new StringBuilder(getString(R.string.firmware_check_text) + " ");
        FirmwareInfo firmware = firmwareProvider.retrieveFirmwareInformation();
        if (firmware.isValid()) {
            dongleString.append(firmware.getSoftwareVersion());
        } else {
            dongleString.append("-");
        }
        appSettingsFirmwareUpdateDesc.setText(dongleString);
        // A fresh set is needed because an RxJava 1 CompositeSubscription that has been
        // unsubscribed immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        // The flag is cleared first, so the cancel dialog is shown only once per cancelled result.
        if (pendingResultData != null) {
            pendingResultData = null;
            CustomDialogFragment.createWithStrings(this,
                    getString(R.string.firmware_update_operation_dialog_title),
                    getString(R.string.firmware_flashing_operation_cancel),
                    R.string.firmware_unavailable_dialog_button,
                    new CustomDialogFragment.OnClickListener() {
                        // The button only closes the dialog.
                        @Override public void onClick() {
                        }
                    }).show(getSupportFragmentManager(), "noDongleConnected");
        }
    }

    @Override protected final void onPause() {
        super.onPause();
        // The progress dialog is dismissed here only when a live subscription set existed, which
        // is every pause after a resume.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            TransparentProgressDialog.dismissSafely(progressDialog);
        }
    }

    @Override protected final int getToolbarTitleRes() {
        return R.string.title_activity_user_settings;
    }

    /**
     * Request code 1 matches the firmware settings launch in loadAvailableFirmware. Android
     * delivers this callback before onResume, so the stored flag is seen by the following
     * onResume.
     */
    @Override protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 &&
                resultCode == RESULT_CANCELED) {
            pendingResultData = data;
        }
    }

    /**
     * The lock stays set until the next onResume, so repeated taps open one system check screen at
     * most.
     */
    @OnClick final void systemCheckClick() {
        if (!clickLocked) {
            clickLocked = true;
            ActivityCompat
                    .startActivity(this,
                            new Intent(this, SystemCheckActivity.class),
                            TransitionAnimation.slideOptions(this)
                                               .toBundle());
        }
    }

    /**
     * Guarded by the same lock as the other navigation clicks.
     */
    @OnClick final void privacyByDesignClick() {
        if (!clickLocked) {
            clickLocked = true;
            ActivityCompat
                    .startActivity(this,
                            new Intent(this, PrivacyByDesignActivity.class),
                            TransitionAnimation.slideOptions(this)
                                               .toBundle());
        }
    }

    /**
     * With valid stored firmware info, the connected dongle is asked for its live version.
     * Otherwise the raw stored firmware string is used directly, without querying the dongle.
     */
    @OnClick final void firmwareUpdateClick() {
        final FirmwareInfo firmware = firmwareProvider.retrieveFirmwareInformation();
        if (firmware.isValid()) {
            // Results are moved to the main thread, using the standard ring-buffer size as the
            // buffer, because the callback shows dialogs.
            subscriptions.add(firmwareProvider.getDongleFirmware()
                                            .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                                            .subscribe(SafeObserver.e(
                                                    "Unable to get dongle version.",
                                                    new Action1<String>() {
                                                        @Override public void call(
                                                                String currentFirmwareVersion) {
                                                            // A null version is treated as no dongle connected,
                                                            // and no firmware lookup follows.
                                                            if (currentFirmwareVersion == null) {
                                                                CustomDialogFragment.createWithStrings(
                                                                        AppSettingsActivity.this,
                                                                        getString(R.string.firmware_dongle_not_connected_dialog_title),
                                                                        getString(R.string.firmware_dongle_not_connected_dialog_text),
                                                                        R.string.firmware_unavailable_dialog_button,
                                                                        new CustomDialogFragment.OnClickListener()
                                                                        {
                                                                            @Override public void onClick() {
                                                                            }
                                                                        }).show(
                                                                        getSupportFragmentManager(),
                                                                        "noDongleConnected");
                                                            } else {
                                                                loadAvailableFirmware(
                                                                        currentFirmwareVersion);
                                                            }
                                                        }
                                                    })));
        } else {
            loadAvailableFirmware(firmwareProvider.retrieveRawDongleFirmware());
        }
    }

    /**
     * Guarded by the same lock as the other navigation clicks.
     */
    @OnClick final void gaTrackingViewClick() {
        if (!clickLocked) {
            clickLocked = true;
            ActivityCompat
                    .startActivity(this,
                            new Intent(this, GATrackingActivity.class),
                            TransitionAnimation.slideOptions(this)
                                               .toBundle());
        }
    }

    /**
     * Shows the progress dialog, then runs the firmware lookup on the io scheduler and handles its
     * result on the main thread. The flatMap may replace an unusable result with a second lookup.
     */
    private void loadAvailableFirmware(String currentFirmwareVersion) {
        showProgressDialog();
        subscriptions.add(firmwareProvider.getAvailableFirmware(currentFirmwareVersion)
                                        .flatMap(new Func1<Firmware, Observable<? extends Firmware>>() {
                                            @Override
                                            public Observable<? extends Firmware> call(
                                                    Firmware firmware) {
                                                // A result carrying a content id is used as it is.
                                                if (firmware != null &&
                                                        firmware.getContentId() != null) {
                                                    return Observable.just(firmware);
                                                }
                                                // When reflashing is enabled, an unusable first
                                                // result triggers a second lookup with a fixed
                                                // version string. The second result is passed on
                                                // unchecked.
                                                if (DongleManager.isFirmwareReflashEnabled()) {
                                                    return firmwareProvider.getAvailableFirmware(
                                                            "00.06.04.09.04");
                                                }
                                                // Otherwise the null or id-less result is passed on,
                                                // and the subscriber turns it into the no-firmware
                                                // dialog.
                                                return Observable.just(firmware);
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                                        .subscribe(SafeObserver.e("getAvailableFirmware",
                                                new Action1<Firmware>() {
                                                    @Override
                                                    public void call(Firmware firmware) {
                                                        // The progress dialog is dismissed first on the
                                                        // success path, and the error path does the same.
                                                        TransparentProgressDialog.dismissSafely(
                                                                progressDialog);
                                                        if (firmware != null &&
                                                                firmware.getContentId() != null) {
                                                            // The content id is stored before the firmware
                                                            // settings screen starts.
                                                            firmwareProvider.persistFirmwareToFlashContentId(
                                                                    firmware.getContentId());
                                                            // Request code 1 is what onActivityResult checks to
                                                            // detect a cancelled firmware flow.
                                                            ActivityCompat.startActivityForResult(
                                                                    AppSettingsActivity.this,
                                                                    new Intent(
                                                                            AppSettingsActivity.this,
                                                                            FirmwareSettingsActivity.class),
                                                                    1,
                                                                    TransitionAnimation.slideOptions(
                                                                            AppSettingsActivity.this)
                                                                                       .toBundle());
                                                        } else {
                                                            // Reached when even the fallback lookup gives no
                                                            // content id.
                                                            CustomDialogFragment.createWithStrings(
                                                                    AppSettingsActivity.this,
                                                                    getString(R.string.firmware_unavailable_dialog_title),
                                                                    getString(R.string.firmware_unavailable_dialog_text),
                                                                    R.string.firmware_unavailable_dialog_button,
                                                                    new CustomDialogFragment.OnClickListener()
                                                                    {
                                                                        @Override
                                                                        public void onClick() {
                                                                        }
                                                                    }).show(getSupportFragmentManager(),
                                                                    "noFirmwareAvailable");
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // A failed lookup ends with the spinner dismissed
                                                        // and a short toast instead of a dialog.
                                                        TransparentProgressDialog.dismissSafely(
                                                                progressDialog);
                                                        Toast.makeText(AppSettingsActivity.this,
                                                                getString(R.string.firmware_unavailable_data_error),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                })));
    }

    /**
     * The single dialog instance is shown again on each lookup under the same tag.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new TransparentProgressDialog();
        }
        progressDialog.show(getSupportFragmentManager(), "progressDialog");
    }
}
