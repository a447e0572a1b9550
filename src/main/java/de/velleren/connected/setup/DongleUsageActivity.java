/*
 * Both add-car paths follow the same pattern. Each shows a non-cancelable progress dialog and asks
 * DiaxSwitcher to turn on or off. It then waits on the switcher's state stream for the first event
 * in the wanted state. Each wait is held in a CompositeSubscription that onDestroy clears. On
 * success the dialog is dismissed and the next screen opens. On error only the dialog is
 * dismissed, so the user stays here and can try again. Pressing back stops the
 * UpgradeVehicleProcessState before leaving.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.settings.WhatIsDongleActivity;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionUtils;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity where user can choose whether to add a car with the help of a dongle or manually.
 * Adding with the dongle turns Diax on, adding manually turns it off.
 */
@HideKeyboardInterface
@IdentLock
public final class DongleUsageActivity extends BaseActivity {

    @BindView(R.id.dongleUsageBackbutton) ImageView dongleUsageBackbutton;

    @Inject AccountProvider accountProvider;
    @Inject DiaxSwitcher diaxSwitcher;

    TransparentProgressDialog progressDialog;
    private CompositeSubscription subscriptions;

    /**
     * A public static flag that this class only ever sets to true, so it stays set for the rest of
     * the process unless other code resets it.
     */
    public static boolean addingDongle = false;

    @Override protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongle_usage);

        // Only the presence of the extra is checked, not its value; without it the back button
        // stays in its layout default state.
        if (getIntent().hasExtra("ActivateBackButton")) {
            dongleUsageBackbutton.setVisibility(View.VISIBLE);
            dongleUsageBackbutton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Created after the views are bound. The click handlers add to it and assume it is not
        // null until onDestroy.
        subscriptions = new CompositeSubscription();
    }

    @Override protected final int getToolbarTitleRes() {
        return R.string.dongle_usage_title;
    }

    @OnClick final void addDongleCarClick() {

        addingDongle = true;
        VinReader.setNotSupportedAvailable(true);

        // The dialog is shown before turnOn, so the user sees progress for the whole switch and
        // cannot tap again while it is pending.
        showProgressDialog();

        diaxSwitcher.turnOn();
        // takeFirst keeps only the first event that is on and then completes. single then errors
        // if the stream ends without one, which sends the flow to the error action. The
        // subscription work runs on a new thread, while results come back on the main thread, so
        // the dialog and startActivity run on the UI thread.
        subscriptions.add(diaxSwitcher.getStateStatus()
                .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                    @Override public Boolean call(final DiaxSwitchEvent diaxSwitchEvent) {
                        return diaxSwitchEvent.isOn();
                    }
                }).single()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(SafeObserver.e(
                        "diax switching on issue.",
                        new Action1<Object>() {
                            @Override public void call(final Object o) {
                                UpgradeVehicleProcessState.getInstance().startUserForcedAddingVehicle();
                                // The dialog is dismissed before PinEntryActivity starts, so it
                                // does not stay over the transition.
                                TransparentProgressDialog.dismissSafely(progressDialog);
                                ActivityCompat.startActivity(DongleUsageActivity.this,
                                        new Intent(DongleUsageActivity.this, PinEntryActivity.class),
                                        TransitionAnimation.slideOptions(DongleUsageActivity.this).toBundle());
                            }
                        },
                        new Action1<Throwable>() {
                            // Failure only clears the dialog. The addingDongle flag and the
                            // VinReader setting made on click remain as set.
                            @Override public void call(final Throwable throwable) {
                                TransparentProgressDialog.dismissSafely(progressDialog);
                            }
                        }
                )));
    }

    @OnClick final void addManualCarClick() {
        showProgressDialog();

        diaxSwitcher.turnOff();
        // Same wait pattern as the dongle path, except here the first event that reports off ends
        // the wait.
        subscriptions.add(diaxSwitcher.getStateStatus()
                .takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
                    @Override public Boolean call(final DiaxSwitchEvent diaxSwitchEvent) {
                        return diaxSwitchEvent.isOff();
                    }
                }).single()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(SafeObserver.e("diax switching off issue.", new Action1<Object>() {
                    @Override public void call(final Object o) {
                        TransparentProgressDialog.dismissSafely(progressDialog);

                        Intent intent;
                        // If the account has a license plate, licence-plate identification opens
                        // with a starting_activity extra naming this screen. Otherwise manual
                        // brand selection opens with ident_without_dongle_mode set to true.
                        if (VehicleDetectionUtils.hasLicensePlate(accountProvider)) {
                            intent = new Intent(DongleUsageActivity.this, LicensePlateIdentActivity.class);
                            intent.putExtra("starting_activity", "DongleUsageActivity");
                        } else {
                            intent = new Intent(DongleUsageActivity.this, VehicleIdentManualBrandActivity.class);
                            intent.putExtra("ident_without_dongle_mode", true);
                        }
                        ActivityCompat.startActivity(DongleUsageActivity.this,
                                intent,
                                TransitionAnimation.slideOptions(DongleUsageActivity.this).toBundle());
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(final Throwable throwable) {
                        TransparentProgressDialog.dismissSafely(progressDialog);
                    }
                }))
        );
    }

    @OnClick final void buttonAbout() {
        ActivityCompat.startActivity(this,
                new Intent(this, WhatIsDongleActivity.class),
                TransitionAnimation.slideOptions(this).toBundle());
    }

    private void showProgressDialog() {
        // Dismisses any earlier dialog first, so two quick clicks on different buttons do not
        // stack two dialogs.
        TransparentProgressDialog.dismissSafely(progressDialog);
        progressDialog = new TransparentProgressDialog();
        // Not cancelable, so the dialog can only go away through the success or error action.
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), "dongleUsageActivity");
    }

    @Override protected final void onDestroy() {
        // Clearing unsubscribes any wait still pending, so its success action cannot start a
        // screen after this activity is destroyed.
        subscriptions.clear();
        subscriptions = null;
        super.onDestroy();
    }

    @Override public final void onBackPressed() {
        // Runs before super, so the upgrade state is stopped before this activity finishes.
        UpgradeVehicleProcessState.getInstance().stopUpgrade();

        super.onBackPressed();
    }
}
