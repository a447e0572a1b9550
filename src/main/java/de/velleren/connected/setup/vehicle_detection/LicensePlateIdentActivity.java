/*
 * Lets the user type a licence plate and decides, from whether a garage vehicle already exists for
 * it, how vehicle identification continues. onCreate gets a LicensePlateIdentPresenter from the
 * application's component, built around this activity, and uses it for the plate background, the
 * country label and the field's focus listener. Tapping the continue button runs
 * startLicensePlateIdent, which checks the garage off the main thread. It then hands the plate to
 * the presenter, opens VehicleDetectionActivity with the existing vehicle, or shows an error
 * toast. The presenter answers through the LicensePlateIdentHandler callbacks, which open or close
 * the progress dialog or report errors.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@IdentLock
public class LicensePlateIdentActivity extends BaseActivity implements LicensePlateIdentHandler {

    @BindView(R.id.licensePlateIdentEditText)
    EditText licensePlateEditText;

    @BindView(R.id.licensePlateIdentButton)
    Button continueButton;

    @BindView(R.id.licensePlateIdentLinearLayout)
    LinearLayout licensePlateContainer;

    @BindView(R.id.licensePlateIdentCountry)
    TextView licensePlateCountry;

    LicensePlateIdentPresenter presenter;
    /**
     * Holds the dialog the presenter returns in onVehicleFound so that onNoVehicleFound can hide
     * it; null while no dialog is tracked.
     */
    private TransparentProgressDialog progressDialog;

    /**
     * String ids in the order title, description, positive button, negative button, passed
     * unchanged to every identByLicensePlate call below.
     */
    static final int[] fallbackDialogTextIds = new int[]{
            R.string.license_plate_ident_fallback_dialog_title,
            R.string.license_plate_ident_fallback_dialog_description,
            R.string.license_plate_ident_fallback_dialog_positive,
            R.string.license_plate_ident_fallback_dialog_negative
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate_vehicle_ident);

        // The module is built with this activity, so the presenter and every ident object it
        // creates get this activity as their host.
        presenter = ((ConnectedApplication) getApplicationContext())
                .appComponent
                .component(new LicensePlateIdentComponent.PresenterModule(this))
                .getPresenter();

        licensePlateContainer.setBackgroundResource(presenter.getLicensePlateResourceId());
        licensePlateCountry.setText(presenter.getCountryCode());
        // A one-character country code gets an extra left margin of velleren_2BU; a null code
        // skips this step.
        if (presenter.getCountryCode() != null && presenter.getCountryCode().trim().length() == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) licensePlateCountry.getLayoutParams();
            params.leftMargin = (int) getResources().getDimension(R.dimen.velleren_2BU);
            licensePlateCountry.setLayoutParams(params);
        }

        licensePlateEditText.requestFocus();
        licensePlateEditText.setOnFocusChangeListener(presenter.licensePlateEditTextOnFocusChangeListener());

        getIntent().getStringExtra("starting_activity");

        licensePlateEditText.setFilters(TextTools.createAlphanumericFilters());
    }

    @OnClick(R.id.licensePlateIdentButton)
    void startLicensePlateIdent() {
        // The Editable is the field's live buffer, so the toString calls inside the callback read
        // what the field holds when the result arrives, not necessarily the text checked here.
        final Editable text = licensePlateEditText.getText();
        // A null or empty field does nothing: no garage check runs and no feedback is shown.
        if (text != null && !text.toString().isEmpty()) {

            // The check runs on the IO scheduler, and the result is handled on the main thread,
            // where the toasts and the activity start happen.
            presenter.checkIfVehicleAlreadyExists(text.toString())
                    .onErrorReturn(new Func1<Throwable, Pair<GarageVehicle, Boolean>>() {

                        @Override
                        public final Pair<GarageVehicle, Boolean> call(final Throwable e) {
                            Timber.e(e, "Error occured while checking garage with license plate");
                            // Any failure of the garage check becomes (null, FALSE), which the
                            // first branch below treats as "no vehicle", so identification by
                            // plate still starts after an error.
                            return new Pair<>(null, Boolean.FALSE);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.d("checkIfVehicleAlreadyExists", new Action1<Pair<GarageVehicle,Boolean>>() {

                @Override
                public final void call(final Pair<GarageVehicle,Boolean> pair) {
                    // No matching vehicle: identification starts with the typed plate and the
                    // "key_vin" extra from the launching intent, which is null if the caller set
                    // none.
                    if (pair.first == null) {
                        presenter.identByLicensePlate(text.toString(), getIntent().getStringExtra("key_vin"), fallbackDialogTextIds);
                    } else if (pair.second != null && !pair.second) {
                        // A vehicle exists and its flag is FALSE: identification continues only
                        // while an upgrade is in progress; otherwise the ga0003 error toast is
                        // shown.
                        if (UpgradeVehicleProcessState.getInstance().isUpgrading()) {
                            presenter.identByLicensePlate(text.toString(), getIntent().getStringExtra("key_vin"), fallbackDialogTextIds);
                        } else {
                            Toast.makeText(LicensePlateIdentActivity.this, getString(R.string.global_error_code_ga0003), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached when the flag is TRUE or null. During an upgrade the vehicle is
                        // stored on the presenter and VehicleDetectionActivity opens with
                        // SKIP_LICENSE_PLATE set to true, started from the presenter's host
                        // activity with a slide transition. Outside an upgrade the same ga0003
                        // toast appears as in the FALSE case.
                        if (UpgradeVehicleProcessState.getInstance().isUpgrading()) {
                            presenter.setExistingVehicle(pair.first);
                            BaseActivity baseActivity = presenter.activity.getHostActivity();
                            ActivityCompat.startActivity(baseActivity, new Intent(presenter.activity.getHostActivity(), VehicleDetectionActivity.class).putExtra("SKIP_LICENSE_PLATE", true), TransitionAnimation.slideOptions((Context) baseActivity).toBundle());
                        } else {
                            Toast.makeText(LicensePlateIdentActivity.this, getString(R.string.global_error_code_ga0003), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }));
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_license_plate_ident;
    }

    @Override
    public final void onNoVehicleFound() {
        // Closes the dialog opened in onVehicleFound and drops the reference, so the next
        // onVehicleFound starts with no tracked dialog.
        LicensePlateIdentPresenter.hideProgressDialog(progressDialog);
        progressDialog = null;
    }

    @Override
    public final void onVehicleFound() {
        progressDialog = presenter.showProgressDialog();
    }

    @Override
    public final void onError(final ErrorCode errorCode) {
        // The ErrorCode goes to handleError first; the generic server error toast is shown
        // only when that returns false.
        if (!handleError(errorCode)) {
            Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void startContinueTripActivity(final boolean isSkipPairingEnabled) {
        // NOP
    }
}
