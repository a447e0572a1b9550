/*
 * Lets the user type a vehicle identification number by hand and, once it passes the 17-character
 * check, connects to the car with that number. The text field is guarded twice: an AllCaps filter
 * uppercases input, and a watcher rolls back any edit that breaks the pattern. Separately,
 * editTextChanged enables the continue button only for a valid VIN. Pressing the button, or
 * arriving with vin already set, calls connectVehicle. That method waits for a connected event
 * carrying a real VIN, runs identification, and then opens either the dashboard or vehicle
 * detection. The running chain is kept in connectionSubscription and dropped in onDestroy.
 */
package de.velleren.connected.setup.manual_vin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.dongle.ident.IdentStatus;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionActivity;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@IdentLock
@HideKeyboardInterface
@ToolbarNoBackButton
public class ManualVinEntryActivity extends BaseActivity {
    @Inject
    ManualVinStatusProvider manualVinStatusProvider;
    @Inject
    LiveDongleProvider mLiveDongleProvider;
    @Inject
    ConnectedVehicleProvider connectedVehicleProvider;
    @BindView(R.id.editTextVinEntry)
    EditText etVin;
    @BindView(R.id.buttonContinue)
    Button buttonContinue;
    /**
     * Entered VIN in upper case; connectVehicle and the ident step inside its chain read this
     * field, so it must be set before connectVehicle runs.
     */
    String vin;
    /**
     * Created once and reused across retries; connectVehicle shows it only when it is not already
     * added, so a retry does not show a second copy.
     */
    private TransparentProgressDialog progressDialog;
    private Subscription connectionSubscription;

    @Override
    protected final int getToolbarTitleRes() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending connection chain so its observer cannot start another activity or
        // touch views after this activity is gone; the null check covers the case where no
        // connection was ever started.
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
            connectionSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_vin_entry);
        // Typed letters are uppercased before the watchers below see them, so lowercase typing
        // still reaches isValidVin as capitals.
        etVin.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etVin.addTextChangedListener(new TextWatcher() {
            // Last text that matched the pattern, and its cursor position, restored when an edit
            // breaks the pattern.
            private String lastValidText = "";
            private int lastSelection = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is taken only while the text still matches, so the restore point is
                // always a valid string of at most 17 characters.
                if (Pattern.matches("^[_A-Za-z0-9-\\+]{0,17}$", s)) {
                    lastValidText = s.toString();
                    lastSelection = etVin.getSelectionStart();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Pattern.matches("^[_A-Za-z0-9-\\+]{0,17}$", s)) {
                    // Rolls back an invalid edit; setText fires this watcher again, but the
                    // restored text matches, so it stops there. Example: with 17 characters
                    // present, typing an 18th fails the {0,17} bound, and the previous 17
                    // characters come back with the cursor where it was.
                    etVin.setText(lastValidText);
                    etVin.setSelection(lastSelection);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // With a VIN already held, the field is locked and the connection starts at once without
        // waiting for the button.
        if (vin != null) {
            etVin.setText(vin);
            etVin.setEnabled(false);
            manualVinStatusProvider.setupManualVin(vin);
            connectVehicle();
        } else if (DongleManager.isDemoMode()) {
            etVin.setText("WDD1760121J469090");
        }
    }

    @OnTextChanged
    void editTextChanged(CharSequence s) {
        // Runs on every text change; the button stays disabled until isValidVin accepts the full
        // text, so a partial VIN cannot be submitted.
        if (isValidVin(s.toString())) {
            buttonContinue.setEnabled(true);
        } else {
            buttonContinue.setEnabled(false);
        }
    }

    @OnClick
    void onButtonContinueClick(View btn) {
        // Uppercased with a fixed locale so the result does not depend on the device's locale case
        // rules.
        this.vin = etVin.getText().toString().toUpperCase(Locale.UK);
        if (isValidVin(this.vin)) {
            // Disabling the button stops a second click from starting a parallel connection while
            // this one runs.
            btn.setEnabled(false);
            manualVinStatusProvider.setupManualVin(this.vin);
            connectVehicle();
        }
    }

    private void connectVehicle() {
        final ManualVinEntryActivity activity = this;
        if (this.progressDialog == null) {
            this.progressDialog = new TransparentProgressDialog();
        }
        if (!this.progressDialog.isAdded()) {
            this.progressDialog.show(getSupportFragmentManager(), "progressdialog");
        }
        // Both the live connection and the reload are pointed at the manual VIN before status
        // polling begins.
        this.mLiveDongleProvider.setupVehicleConnection(false, this.vin);
        DongleManager.getInstance().reloadDiaxWithManualVin(this.vin);
        // Waits 2 s before subscribing and takes the first event that passes the filter. single
        // turns an upstream that ends without a match into an error, and timeout fails with a
        // TimeoutException if nothing arrives within 90 s; onError handles both. Only after that
        // is identification run, with its statuses delivered on the main thread.
        connectionSubscription = mLiveDongleProvider
                .checkVehicleConnectionStatus()
                .delaySubscription(2, TimeUnit.SECONDS, Schedulers.computation())
                .takeFirst(new Func1<VehicleConnectionEvent, Boolean>() {
                    public Boolean call(VehicleConnectionEvent event) {
                        // Accepts only a connected event whose VIN is present and is not the
                        // all-dash value, so a connection that has not yet read a real VIN is
                        // skipped.
                        return event.isConnected() &&
                                event.getVehicleVin() != null &&
                                !event.getVehicleVin().equals("-----------------");
                    }
                })
                .single()
                .timeout(90, TimeUnit.SECONDS, null, Schedulers.computation())
                .flatMap(new Func1<VehicleConnectionEvent, Observable<IdentStatus>>() {
                    @Override
                    public Observable<IdentStatus> call(VehicleConnectionEvent event) {
                        // Reads the vin field at the moment the event arrives, not a copy taken
                        // when the chain was built.
                        return mLiveDongleProvider.runIdent(vin);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IdentStatus>() {
                    // Stays true until onNext runs, so onCompleted can tell an ident run that
                    // produced no status from one that did.
                    private boolean firstEvent = true;

                    @Override
                    public void onCompleted() {
                        // No status arrived, so the flow goes to vehicle detection and passes on
                        // the licence plate extras from the incoming intent.
                        if (firstEvent) {
                            String licensePlateNumber = activity.getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
                            boolean skipLicencePlate = activity.getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false);
                            Object[] plateLogArgs = new Object[]{licensePlateNumber};
                            Intent intent = new Intent(activity, VehicleDetectionActivity.class);
                            intent.putExtra("SKIP_LICENSE_PLATE", skipLicencePlate);
                            intent.putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber);
                            // A new task with the old one cleared, so the setup screens are
                            // dropped from the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideOptions(activity).toBundle());
                            return;
                        }
                        // A status already opened the next screen in onNext, so this only closes
                        // the activity.
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TransparentProgressDialog.dismissSafely(ManualVinEntryActivity.this.progressDialog);
                        // On the 90 s timeout the whole connection is started again, which shows
                        // the dialog again and replaces connectionSubscription; other errors end
                        // the attempt.
                        if (e instanceof TimeoutException) {
                            Timber.w("Reload DiaX again. Vehicle connected but vin still not applied.", new Object[0]);
                            ManualVinEntryActivity.this.connectVehicle();
                        }
                        Timber.e(e, "error", new Object[0]);
                        // Re-enables the field that onCreate locks when vin was preset, so the VIN
                        // can be edited after a failure.
                        etVin.setEnabled(true);
                    }

                    @Override
                    public void onNext(IdentStatus identStatus) {
                        this.firstEvent = false;
                        Object[] statusLogArgs = new Object[]{identStatus.name(), DongleUsageActivity.addingDongle};
                        TransparentProgressDialog.dismissSafely(ManualVinEntryActivity.this.progressDialog);
                        // Ident OK outside the add-dongle flow goes straight to the dashboard with
                        // a fade; any other status, or OK while adding a dongle, goes to vehicle
                        // detection.
                        if (identStatus == IdentStatus.OK && !DongleUsageActivity.addingDongle) {
                            Intent intent = new Intent(activity, DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActivityCompat.startActivity(activity, intent, TransitionAnimation.fadeTransitionBundle(activity));
                            return;
                        }
                        String licensePlateNumber = activity.getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
                        boolean skipLicencePlate = activity.getIntent().getBooleanExtra("SKIP_LICENSE_PLATE", false);
                        Object[] plateLogArgs = new Object[]{licensePlateNumber};
                        Intent intent = new Intent(activity, VehicleDetectionActivity.class);
                        intent.putExtra("SKIP_LICENSE_PLATE", skipLicencePlate);
                        intent.putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideOptions(activity).toBundle());
                    }
                });
    }

    private static boolean isValidVin(String vin) {
        // A VIN must be exactly 17 characters, and every one must be in the allowed set. For
        // example, a 17-character string with one O counts 16 valid characters and is rejected.
        if (vin == null || vin.length() != 17) {
            return false;
        }
        if (countValidVinChars(vin) == 17) {
            return true;
        }
        Object[] logArgs = new Object[]{vin};
        return false;
    }

    private static int countValidVinChars(String vin) {
        if (vin == null) {
            return 0;
        }
        // Null and empty both count as zero valid characters.
        if (vin.length() == 0) {
            return 0;
        }
        int validSign = 0;
        // Digits and capital letters except I, O and Q; lowercase letters are not in the set.
        String validVinChars = "1234567890ABCDEFGHJKLMNPRSTUVWXYZ";
        // Only the first 17 characters are examined, however long the string is.
        for (int i = 0; i < 17 && i < vin.length(); i++) {
            char k = vin.charAt(i);
            if (validVinChars.indexOf(k) >= 0) {
                validSign++;
            }
        }
        // An over-long string loses one more point, so 18 valid characters give 17 - 1 = 16 and
        // can never reach the 17 that isValidVin requires.
        if (vin.length() > 17) {
            return validSign - 1;
        }
        return validSign;
    }
}
