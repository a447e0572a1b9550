/*
 * Presents the upgrade of an identified vehicle onto an existing garage vehicle that has no dongle
 * yet. loadNoDongleGarage shows the identified vehicle and the garage of vehicles without a
 * dongle. When one of those has the same VIN, a dialog asks whether to go on: yes calls
 * startUpgrade and no calls cancelUpgrade. startUpgrade copies the VIN, classification criteria,
 * dongle id and registration onto that vehicle's connected vehicle, updates and sends it, then
 * hands it to the shared VehicleIdentStoringUtils. Every Rx chain and dialog answer is held in one
 * CompositeSubscription, which close unsubscribes, so close must be the last call.
 */
package de.velleren.connected.garage.upgradecar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.setup.VehicleIdentStoringUtils;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.R;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpgradeCarPresenter implements Disposable {

    /**
     * Collects every subscription this presenter starts so close can cancel them together; close
     * sets it to null, so no method may run after close.
     */
    CompositeSubscription subscriptions;
    final UpgradeCarActivity activity;
    final GarageProvider garageProvider;
    final ConnectedVehicleProvider connectedVehicleProvider;
    private final PairingProvider pairingProvider;
    final ManualVinStatusProvider manualVinStatusProvider;
    private final DiaxSwitcher diaxSwitcher;
    /**
     * Shown when startUpgrade begins; the upgrade chain's error path dismisses it.
     */
    TransparentProgressDialog progressDialog;
    private final SharedPreferences preferences;
    private final AccountProvider accountProvider;
    private final CostProvider costProvider;
    private final LiveDongleProvider liveDongleProvider;
    private final MileageProvider mileageProvider;
    private FavoriteServiceManger favoriteServiceManager;
    private final DiaxIdentProvider diaxIdentProvider;
    VehicleIdentStoringUtils vehicleIdentStoringUtils;
    /**
     * The identified vehicle, set from outside this class. It is read by loadNoDongleGarage, the
     * VIN match, startUpgrade's answer path and cancelUpgrade.
     */
    Vehicle vehicle;

    public UpgradeCarPresenter(UpgradeCarActivity activity,
                               GarageProvider garageProvider,
                               ConnectedVehicleProvider connectedVehicleProvider,
                               PairingProvider pairingProvider,
                               DiaxSwitcher diaxSwitcher,
                               ManualVinStatusProvider manualVinStatusProvider,
                               SharedPreferences preferences,
                               AccountProvider accountProvider,
                               CostProvider costProvider,
                               LiveDongleProvider liveDongleProvider,
                               MileageProvider mileageProvider,
                               DiaxIdentProvider diaxIdentProvider,
                               FavoriteServiceManger favoriteServiceManger) {
        this.activity = activity;
        this.garageProvider = garageProvider;
        this.connectedVehicleProvider = connectedVehicleProvider;
        this.pairingProvider = pairingProvider;
        this.diaxSwitcher = diaxSwitcher;
        this.manualVinStatusProvider = manualVinStatusProvider;
        subscriptions = new CompositeSubscription();
        progressDialog = TransparentProgressDialog.newInstance();
        this.accountProvider = accountProvider;
        this.costProvider = costProvider;
        this.liveDongleProvider = liveDongleProvider;
        this.mileageProvider = mileageProvider;
        this.diaxIdentProvider = diaxIdentProvider;
        this.preferences = preferences;
        this.favoriteServiceManager = favoriteServiceManger;
        // Shared singleton; saveVehicle must hand it the providers before identVehicle is called,
        // and close releases it.
        this.vehicleIdentStoringUtils = VehicleIdentStoringUtils.getInstance();
    }

    /**
     * Passes every provider, the subscriptions, the activity and the switcher to the shared ident
     * helper, so its later identVehicle call works with this presenter's dependencies.
     */
    final void saveVehicle() {
        vehicleIdentStoringUtils.initProviders(preferences, accountProvider, garageProvider, liveDongleProvider, mileageProvider, connectedVehicleProvider,
                costProvider, diaxIdentProvider, subscriptions, activity, manualVinStatusProvider, pairingProvider, diaxSwitcher, favoriteServiceManager);
    }

    /**
     * Mutates the given garage vehicle in place, since updatedVehicle is the same reference, so
     * the object later stored as the current garage vehicle carries the new values.
     */
    final void startUpgrade(GarageVehicle garageVehicle, final Vehicle ident) {
        saveVehicle();
        progressDialog.show(activity.getSupportFragmentManager(), "upgrade_car");
        // The stored pairing certificate for the current dongle MAC drives the chain; merge
        // flattens the nested update stream, and concatMap sends each updated connected vehicle in
        // turn.
        Observable<ConnectedVehicle> observable = Observable.merge(pairingProvider.
                getStoredCertificate(DongleManager.getInstance().getDongleMAC())
                .map(pairingCert -> {
                    GarageVehicle updatedVehicle = garageVehicle;

                    updatedVehicle.getConnectedVehicle().setVin(ident.getVin());

                    // handling manual vin / virtual vin
                    updatedVehicle.setConnectedVehicle(VehicleIdentStoringUtils.applyManualVin(manualVinStatusProvider, updatedVehicle.getConnectedVehicle()));

                    // copy the classification criteria of the identified vehicle to the connected vehicle
                    for (String classificationKey : ident.getClassificationKeys()) {
                        ClassificationCriteria criteria = ident.getClassificationCriteria(classificationKey);
                        updatedVehicle.getConnectedVehicle().setClassificationCriteria(classificationKey, criteria);
                    }
                    // In demo mode a fixed id replaces the paired dongle's id, so no real pairing
                    // data is read.
                    String dongleId = DongleManager.isDemoMode()
                            ? "demo_mode"
                            : String.valueOf(pairingCert.getPairDongle().getDongleId());
                    updatedVehicle.getConnectedVehicle().setDongleId(dongleId);
                    //rev also is needed to be updated
                    updatedVehicle.getConnectedVehicle().setRev(updatedVehicle.getConnectedVehicle().getRev() + 1);
                    updatedVehicle.getConnectedVehicle().setRegistration(ident.getRegistration());
                    // return the updated garage vehicle
                    return updatedVehicle;
                })
                //now for the updated vehicle we will call update vehicle
                .map(vehicle -> connectedVehicleProvider.updateConnectedVehicle(vehicle.getConnectedVehicle())
                        .map(conVehData -> vehicle.getConnectedVehicle())).toObservable())
                // send the updated connected vehicle
                .concatMap(vehicle -> connectedVehicleProvider.sendConnectedVehicle(vehicle));

        // Work runs on the io scheduler and results arrive on the main thread; this chain is
        // added to subscriptions, so close stops it.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("merge vehicle issue", connectedVehicle -> {
                    Object[] logArgs = {connectedVehicle};
                    // On success the matched garage vehicle becomes the current one before the
                    // ident helper processes the sent connected vehicle without the final flag.
                    garageProvider.setCurrentGarageVehicle(garageVehicle);
                    VehicleIdentStoringUtils.getInstance().identVehicle(connectedVehicle, activity.getBaseActivity(), false);
                }, throwable -> TransparentProgressDialog.dismissSafely(progressDialog))));

    }


    /** Lists the vehicles without a dongle; a vehicle with the identified VIN is offered at once. */
    final void loadNoDongleGarage() {
        // The vehicle is shown first; the garage arrives later on the main thread and
        // NoDongleGarageAction then checks for a VIN match.
        activity.showVehicle(vehicle);
        subscriptions.add(garageProvider.getNoDongleGarage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Loading the garage without dongle failed!", NoDongleGarageAction.create(this))));
    }

    /** Asks whether a new car should be added instead; yes opens the dongle setup. */
    final void showAddNewCarWorksheet(boolean fromAutomatic) {
        BaseDialog dialog = BooleanDialog.createFromResources(activity.getBaseActivity(), R.string.dialog_add_new_car_title,
                R.string.dialog_add_new_car_message, R.string.dialog_add_new_car_button_add, R.string.dialog_cancel);
        dialog.show(activity.getSupportFragmentManager(), "dialog_fragment");
        // An automatic upgrade is stopped as soon as the dialog opens, before the answer is known.
        if (fromAutomatic) {
            UpgradeVehicleProcessState.getInstance().stopUpgrade();
        }
        subscriptions.add(Observable.create(DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("add new car dialog", AddNewCarAnswerAction.create(this))));
    }

    /** Back asks before the upgrade is given up. */
    final void checkForCancel() {
        BaseDialog dialog = BooleanDialog.createFromResources(activity.getBaseActivity(), R.string.upgrade_cancel_dialog_title,
                R.string.upgrade_cancel_dialog_message, R.string.dialog_accept, R.string.dialog_cancel);
        dialog.show(activity.getSupportFragmentManager(), "dialog_fragment");
        subscriptions.add(Observable.create(DialogResultOnSubscribe.create(dialog))
                .subscribe(SafeObserver.e("cancel upgrade dialog", CancelAnswerAction.create(this))));
    }

    /**
     * Turns the switcher off, clears manual VIN setup only when the identified vehicle used one,
     * and deletes its connected vehicle by id. It then restarts at the dashboard with a cleared
     * task. Navigation does not wait for the deletion, whose result is only logged; with a null
     * vehicle, deletion is skipped but navigation still happens.
     */
    final void cancelUpgrade() {
        diaxSwitcher.turnOff();
        if (vehicle != null && vehicle.isManualVin()) {
            manualVinStatusProvider.setupManualVin(null);
        }
        // A local copy is taken because the lambda below needs an effectively final value.
        Vehicle vehicle = this.vehicle;
        if (vehicle != null) {
            // Deletion runs on the io scheduler and its result arrives on the main thread; it is
            // tracked in subscriptions, so close cancels it if it is still pending.
            Observable observable = connectedVehicleProvider.deleteConnectedVehicleByVid(vehicle.getVehicleId())
                    .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
            subscriptions.add(observable.subscribeOn(Schedulers.io())
                    .subscribe(SafeObserver.d(String.format("Error when deleting vehicle with id: %s", vehicle.getVehicleId()),
                            deletedCount -> {
                                Object[] logArgs = {vehicle.getVehicleId(), deletedCount};
                            })));
        }
        Intent intent = new Intent(activity.getBaseActivity(), DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(activity.getBaseActivity(), intent, null);
    }

    @Override
    public void close() {
        subscriptions.unsubscribe();
        subscriptions = null;
        UpgradeVehicleProcessState.getInstance().stopUpgrade();
        UpgradeVehicleProcessState.getInstance().stopUserForcedAddingVehicle();
        vehicleIdentStoringUtils.release();
    }

    /**
     * Receives the garage without a dongle; the raw Action1 means the emitted object is cast to
     * Garage and a different type throws ClassCastException.
     */
    private static final class NoDongleGarageAction implements Action1 {
        private final UpgradeCarPresenter presenter;

        private NoDongleGarageAction(UpgradeCarPresenter presenter) {
            this.presenter = presenter;
        }

        public static NoDongleGarageAction create(UpgradeCarPresenter presenter) {
            return new NoDongleGarageAction(presenter);
        }

        @Override
        public final void call(Object emittedGarage) {
            Garage garage = (Garage) emittedGarage;
            this.presenter.activity.showGarage(garage);
            // Only the first garage vehicle whose VIN equals the identified VIN triggers the
            // dialog; a null VIN, the placeholder VIN or no match leaves just the garage shown.
            String vin = this.presenter.vehicle.getVin();
            // skip the placeholder vin
            if (vin != null && !vin.equals("-----------------")) {
                List<GarageVehicle> vehicles = garage.getVehicles();
                int vCount = vehicles.size();
                for (int i = 0; i < vCount; i++) {
                    GarageVehicle garageVehicle = vehicles.get(i);
                    if (vin.equals(garageVehicle.getVin())) {
                        BooleanDialog simpleDialog = BooleanDialog.createWithTexts(this.presenter.activity.getHostResources().getString(R.string.upgrade_no_dongle_has_vin_dialog_title), this.presenter.activity.getHostResources().getString(R.string.upgrade_no_dongle_has_vin_dialog_message), this.presenter.activity.getHostResources().getString(R.string.button_next), this.presenter.activity.getHostResources().getString(R.string.dialog_cancel));
                        // Not cancelable, so the user must pick next or cancel; both answers are
                        // handled by MatchingVinAnswerAction.
                        simpleDialog.setCancelable(false);
                        CompositeSubscription compositeSubscription = this.presenter.subscriptions;
                        android.support.v4.app.FragmentManager supportFragmentManager = this.presenter.activity.getSupportFragmentManager();
                        simpleDialog.show(supportFragmentManager, "dialog_fragment");
                        // The answer goes to MatchingVinAnswerAction with the matching vehicle and is
                        // tracked in subscriptions so close cancels it.
                        compositeSubscription.add(Observable.create(DialogResultOnSubscribe.create(simpleDialog)).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("upgrade, dialog no dongle has vin", MatchingVinAnswerAction.create(this.presenter, garageVehicle))));
                        // Returning stops the loop, so a second vehicle with the same VIN gets no
                        // dialog.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Opens the dongle setup screen only on a true answer; false does nothing.
     */
    private static final class AddNewCarAnswerAction implements Action1 {
        private final UpgradeCarPresenter presenter;

        private AddNewCarAnswerAction(UpgradeCarPresenter presenter) {
            this.presenter = presenter;
        }

        public static AddNewCarAnswerAction create(UpgradeCarPresenter presenter) {
            return new AddNewCarAnswerAction(presenter);
        }

        @Override
        public final void call(Object confirmed) {
            // The answer arrives as an Object and is unboxed; a null answer would throw.
            if (((Boolean) confirmed).booleanValue()) {
                ActivityCompat.startActivity(this.presenter.activity.getBaseActivity(), new Intent(this.presenter.activity.getBaseActivity(), DongleUsageActivity.class), null);
            }
        }
    }

    /**
     * A true answer gives up the upgrade through cancelUpgrade; false keeps the user on the
     * screen.
     */
    private static final class CancelAnswerAction implements Action1 {
        private final UpgradeCarPresenter presenter;

        private CancelAnswerAction(UpgradeCarPresenter presenter) {
            this.presenter = presenter;
        }

        public static CancelAnswerAction create(UpgradeCarPresenter presenter) {
            return new CancelAnswerAction(presenter);
        }

        @Override
        public final void call(Object confirmed) {
            if (((Boolean) confirmed).booleanValue()) {
                this.presenter.cancelUpgrade();
            }
        }
    }

    /**
     * Holds the garage vehicle whose VIN matched so the answer can upgrade exactly that one.
     */
    private static final class MatchingVinAnswerAction implements Action1 {
        private final UpgradeCarPresenter presenter;
        private final GarageVehicle garageVehicle;

        private MatchingVinAnswerAction(UpgradeCarPresenter presenter, GarageVehicle garageVehicle) {
            this.presenter = presenter;
            this.garageVehicle = garageVehicle;
        }

        public static MatchingVinAnswerAction create(UpgradeCarPresenter presenter, GarageVehicle garageVehicle) {
            return new MatchingVinAnswerAction(presenter, garageVehicle);
        }

        @Override
        public final void call(Object confirmed) {
            // Yes upgrades the matched vehicle with the identified vehicle; unlike the back
            // dialog, no here also cancels the upgrade.
            if (((Boolean) confirmed).booleanValue()) {
                this.presenter.startUpgrade(this.garageVehicle, this.presenter.vehicle);
                return;
            }
            this.presenter.cancelUpgrade();
        }
    }
}
