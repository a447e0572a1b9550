/*
 * Drives the license-plate step of vehicle setup. It picks the plate country code and plate
 * background from the account's tenant, looks up an entered registration in the garage, and runs a
 * plate lookup. The lookup result either opens manual VIN selection or goes to the vehicle
 * detection presenter. identByLicensePlate syncs the garage first, does the network work on the io
 * scheduler and handles the outcome on the main thread, keeping the subscription so close can
 * cancel it. Errors are split by code into a fallback yes/no dialog, a wrong-plate toast or the
 * activity's error handlers, and vehicles are passed onward as JSON in shared preferences.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.R;
import de.velleren.connected.setup.VehicleIdentUtils;
import de.velleren.connected.setup.manual_vin.ManualVinSelectionActivity;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.LazyDisposable;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LicensePlateIdentPresenter implements Disposable {

    /**
     * Holds the plate lookup subscription; close unsubscribes it, and anything added to a
     * CompositeSubscription after that is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    final LicensePlateIdentActivity activity;
    final AccountProvider accountProvider;
    final Lazy<ConnectedVehicleProvider> connectedVehicleProvider;
    final GarageProvider garageProvider;
    final SharedPreferences preferences;
    /**
     * Resolved through VehicleDetectionPresenter.lazyGet only when a lookup result, a fallback or
     * close needs the identification presenter.
     */
    final LazyDisposable<VehicleDetectionPresenter$IdentFactory> identFactory;

    VehicleIdentUtils identUtils;

    public LicensePlateIdentPresenter(LicensePlateIdentActivity activity, AccountProvider accountProvider,
                                         Lazy<ConnectedVehicleProvider> connectedVehicleProvider,
                                         GarageProvider garageProvider, SharedPreferences preferences,
                                         LazyDisposable<VehicleDetectionPresenter$IdentFactory> identFactory) {

        // Shared singleton whose gson serialises vehicles before they are written to preferences.
        identUtils = VehicleIdentUtils.getInstance();
        this.activity = activity;
        this.accountProvider = accountProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
        this.garageProvider = garageProvider;
        this.preferences = preferences;
        this.identFactory = identFactory;
    }

    /**
     * Maps the tenant of the account configuration to the short country code shown with the plate;
     * one tenant reads its code from a string resource, and any tenant not listed gets an empty
     * string.
     */
    public final String getCountryCode() {
        switch (accountProvider.getTenantConfiguration().tenant) {
            case "BCSDK":
                return "DK";
            case "BCSFR":
                return "F";
            case "BCSNL":
                return activity.getResources().getString(R.string.license_plate_country_nl_short);
            case "BCSSE":
                return "SE";
            default:
                return "";
        }
    }

    // Emits the garage vehicle with the given registration and whether it has a dongle, or (null, false)
    /** Background of the plate field: the Dutch plate is yellow, the others are white. */
    public final int getLicensePlateResourceId() {
        return "BCSNL".equals(accountProvider.getTenantConfiguration().tenant)
                ? R.drawable.app_setup_license_plate_yellow : R.drawable.app_setup_license_plate_white;
    }

    public final View.OnFocusChangeListener licensePlateEditTextOnFocusChangeListener() {
        // The returned lambda keeps a reference to this presenter and hides the soft keyboard when
        // the plate field loses focus.
        return (view, hasFocus) -> hideKeyboardOnFocusLost(this, view, hasFocus);
    }

    /**
     * The garage vehicle with this registration (null when there is none) and whether it has a
     * dongle.
     */
    @SuppressWarnings("unchecked")
    public final Observable<Pair<GarageVehicle, Boolean>> checkIfVehicleAlreadyExists(String registration) {
        // take(1) uses the first garage emitted without syncing first, unlike identByLicensePlate,
        // which waits for a sync.
        return garageProvider.getGarage().take(1)
                .flatMap(garage -> (Observable<Pair<GarageVehicle, Boolean>>) findVehicleByRegistration(registration, garage));
    }

    /** Keeps the garage vehicle found by its plate for the vehicle detection that follows. */
    public final void setExistingVehicle(GarageVehicle vehicle) {
        // Overwrites any vehicle saved earlier under KEY_LICENSE_PLATE_VEHICLE.
        VehicleIdentUtils.saveString(preferences, identUtils.gson.toJson(vehicle), VehicleIdentUtils.KEY_LICENSE_PLATE_VEHICLE);
    }

    public final TransparentProgressDialog showProgressDialog() {
        // The caller keeps the returned dialog and passes it to hideProgressDialog to close it.
        TransparentProgressDialog progressDialog = TransparentProgressDialog.newInstance();
        progressDialog.show(activity.getSupportFragmentManager(), "progressDialog");
        return progressDialog;
    }

    /**
     * Returns the first vehicle in garage order whose connected vehicle's registration equals the
     * given one exactly, paired with whether that connected vehicle has a dongle id. A null
     * garage, a null or empty list, or no match gives (null, FALSE). For example, registrations
     * [null, "AB12", "AB12"] with input "AB12" yield the second entry, while input "ab12" matches
     * none because equals is case-sensitive.
     */
    static Observable findVehicleByRegistration(String registration, Garage garage) {
        if (garage != null && garage.getVehicles() != null && !garage.getVehicles().isEmpty()) {
            List<GarageVehicle> vehicles = garage.getVehicles();
            for (int i = 0; i < vehicles.size(); i++) {
                GarageVehicle vehicle = vehicles.get(i);
                // Null vehicles, vehicles without a connected vehicle and unset registrations are
                // skipped instead of failing the search.
                if (vehicle != null && vehicle.getConnectedVehicle() != null
                        && vehicle.getConnectedVehicle().getRegistration() != null
                        && vehicle.getConnectedVehicle().getRegistration().equals(registration)) {
                    return Observable.just(new Pair<GarageVehicle, Boolean>(vehicle,
                            vehicle.getConnectedVehicle().getDongleId() != null));
                }
            }
        }
        return Observable.just(new Pair<GarageVehicle, Boolean>(null, Boolean.FALSE));
    }

    /**
     * resIds must hold at least four resource ids for the fallback dialog, and whether
     * licensePlateNumberForServiceCall is null decides where a confirmed fallback leads.
     */
    public final void identByLicensePlate(final String licensePlateNumber,
                                     final String licensePlateNumberForServiceCall, final int[] resIds) {

        // The activity is told before any request starts.
        activity.onVehicleFound();
        // last() waits for the sync to finish and fails if the sync completes without emitting;
        // the synced garage itself is not used, only the order of steps.
        subscriptions.add(garageProvider.syncGarage().last()
                .flatMap(garage -> connectedVehicleProvider.get().getLicensePlateIdent(licensePlateNumber))
                .map(vehiclesFromLicensePlateIdent -> {
                    // Each returned vehicle has its VIN cleared before it is stored or passed on.
                    for (Vehicle vehicle : vehiclesFromLicensePlateIdent) {
                       vehicle.setVin(null);
                    }
                    return vehiclesFromLicensePlateIdent;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.d("ignored", vehiclesFromLicensePlateIdent -> {
                            // The show_manual_vin_entry extra of the host activity's intent picks
                            // the branch, defaulting to false.
                            if (activity.getBaseActivity().getIntent().getBooleanExtra("show_manual_vin_entry", false)) {
                                ArrayList<Vehicle> listOfVehiclesIdentifiedByLicensePlate = new ArrayList<>(Arrays.asList(vehiclesFromLicensePlateIdent));
                                // The list is saved as JSON under KEY_VEHICLE_LIST before the
                                // manual VIN selection screen is opened with flags to skip the
                                // plate step.
                                String vehiclesJson = identUtils.gson.toJson(listOfVehiclesIdentifiedByLicensePlate, listOfVehiclesIdentifiedByLicensePlate.getClass());
                                VehicleIdentUtils.saveString(preferences, vehiclesJson, "KEY_VEHICLE_LIST");

                                ActivityCompat.startActivity(activity.getBaseActivity(),
                                        new Intent(activity.getBaseActivity(), ManualVinSelectionActivity.class)
                                                .putExtra("ident", true)
                                                .putExtra("SKIP_LICENSE_PLATE", true),
                                        TransitionAnimation.slideOptions(activity.getBaseActivity()).toBundle()
                                );

                            } else {
                                // Passes false as the third argument here, whereas the fallback
                                // path below passes true with an empty list; onNoVehicleFound
                                // follows the hand-off.
                                VehicleDetectionPresenter.lazyGet(identFactory)
                                        .startIdentification(Arrays.asList(vehiclesFromLicensePlateIdent), licensePlateNumberForServiceCall, false, licensePlateNumber);
                                activity.onNoVehicleFound();
                            }

                        }, throwable -> {
                            // Runs for every failure before the error is classified.
                            activity.onNoVehicleFound();
                            if (throwable instanceof ErrorCode) {

                                // These two codes lead to the yes/no fallback dialog built from
                                // resIds[0] to resIds[3].
                                if ((((ErrorCode) throwable).code() == 50331666) || ((((ErrorCode) throwable).code() == 50331670))) {
                                    // Show the fallback dialog for these error codes
                                    final BooleanDialog dialog = BooleanDialog.createFromResources(activity.getHostActivity(), resIds[0], resIds[1], resIds[2], resIds[3]);
                                    dialog.show(activity.getSupportFragmentManager(), "dialog_fragment");

                                    // The dialog's answer arrives as a Boolean on the main thread;
                                    // true continues the fallback and false dismisses the dialog.
                                    Observable.create((Observable.OnSubscribe<Boolean>) DialogResultOnSubscribe.create(dialog)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(result -> {
                                                if (result) {
                                                    // With a service-call plate, detection restarts in a
                                                    // new VehicleDetectionActivity carrying the plate,
                                                    // the skip-plate flag and the no-result flag.
                                                    if (licensePlateNumberForServiceCall != null) {
                                                        ActivityCompat.startActivity(activity.getBaseActivity(),
                                                                new Intent(activity.getHostActivity(), VehicleDetectionActivity.class)
                                                                        .putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber)
                                                                        .putExtra("SKIP_LICENSE_PLATE", true)
                                                                        .putExtra("no_result_found_for_license_plate_number", true),
                                                                TransitionAnimation.slideOptions(activity.getBaseActivity()).toBundle()
                                                        );
                                                    } else if (activity.getBaseActivity().getIntent().getBooleanExtra("show_manual_vin_entry", false)) {
                                                        // Without one, the manual VIN screen is opened with
                                                        // the plate when the host intent asks for it.
                                                        ActivityCompat.startActivity(activity.getBaseActivity(),
                                                                new Intent(activity.getBaseActivity(), ManualVinSelectionActivity.class)
                                                                        .putExtra("ident", true)
                                                                        .putExtra("KEY_LICENSE_PLATE_NUMBER", licensePlateNumber)
                                                                        .putExtra("SKIP_LICENSE_PLATE", true),
                                                                TransitionAnimation.slideOptions(activity.getBaseActivity()).toBundle()
                                                        );

                                                    } else {
                                                        // Otherwise identification starts with no vehicles
                                                        // and true as the third argument.
                                                        VehicleDetectionPresenter.lazyGet(identFactory)
                                                                .startIdentification(new ArrayList<Vehicle>(), licensePlateNumberForServiceCall, true, licensePlateNumber);
                                                    }
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }, e -> Timber.e(e, "showFallbackDialog error occurred"));

                                } else if (((ErrorCode) throwable).code() == 50331667) {
                                    // This code gets a short wrong-plate toast instead of a
                                    // dialog.
                                    Toast.makeText(activity.getHostActivity(), activity.getResources().getString(R.string.license_plate_ident_wrong_license_plate_number), Toast.LENGTH_SHORT).show();

                                } else {
                                    // Any other ErrorCode goes to onError.
                                    activity.onError(((ErrorCode) throwable));
                                }

                            } else {
                                // Throwables that are not ErrorCode go to handleError.
                                activity.handleError(throwable);
                            }
                        })
                ));
    }

    public static void hideProgressDialog(final TransparentProgressDialog progressDialog) {
        // Meant for the dialog returned by showProgressDialog.
        TransparentProgressDialog.dismissSafely(progressDialog);
    }

    // Hides the soft keyboard once the view loses focus
    static void hideKeyboardOnFocusLost(LicensePlateIdentPresenter presenter, View view, boolean hasFocus) {
        // Only a focus loss hides the keyboard; the flags value 0 asks for no extra hide options.
        if (!hasFocus) {
            ((InputMethodManager) presenter.activity.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void close() {
        // The identification presenter is closed only when the factory's disposed flag is set.
        if (identFactory.disposed) {
            VehicleDetectionPresenter.lazyGet(identFactory).close();
        }
        // The isUnsubscribed check keeps a repeated close from unsubscribing twice.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Rx function that runs findVehicleByRegistration for a fixed registration against the Garage
     * it is called with.
     */
    private static final class RegistrationVehicleFinder implements Func1 {
        private final String registration;

        private RegistrationVehicleFinder(String registration) {
            this.registration = registration;
        }

        public static RegistrationVehicleFinder create(String registration) {
            return new RegistrationVehicleFinder(registration);
        }

        @Override
        public Object call(Object garage) {
            return LicensePlateIdentPresenter.findVehicleByRegistration(this.registration, (Garage) garage);
        }
    }

    /**
     * Focus listener doing the same keyboard hiding as licensePlateEditTextOnFocusChangeListener,
     * bound to a given presenter.
     */
    private static final class KeyboardHidingFocusListener implements View.OnFocusChangeListener {
        private final LicensePlateIdentPresenter presenter;

        private KeyboardHidingFocusListener(LicensePlateIdentPresenter presenter) {
            this.presenter = presenter;
        }

        public static KeyboardHidingFocusListener create(LicensePlateIdentPresenter presenter) {
            return new KeyboardHidingFocusListener(presenter);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            LicensePlateIdentPresenter.hideKeyboardOnFocusLost(this.presenter, view, hasFocus);
        }
    }

}
