/*
 * Shows the identified vehicle's classification as a list of label and value rows, and saves the
 * identification when the toolbar confirm icon is tapped. While the activity is resumed it
 * observes the garage vehicle named by the key_vehicle_id extra. Each emission rebuilds the list
 * from the vehicle's classification for the first OEM code and makes that vehicle the current
 * garage vehicle. Saving fetches the vehicle again and hands its connected vehicle to
 * VehicleIdentStoringUtils, which onCreate configures with the injected providers and the
 * subscription set, and onDestroy releases. The back button is ignored on this screen.
 */
package de.velleren.connected.setup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.toolbar.ToolbarNoBackButton;
import de.velleren.connected.utils.CallSupportView;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

@IdentLock
@ToolbarNoBackButton
public class StoreCDLVehicleActivity extends BaseActivity implements Observer<GarageVehicle> {

    @BindView(R.id.recyclerDatum)
    RecyclerView recyclerDatum;
    @BindView(R.id.callSupportAuto)
    CallSupportView callSupportView;

    @Preferences
    @Inject
    SharedPreferences mUserPreferences;
    @Preferences(Preferences.Type.ENCRYPTED)
    @Inject
    SharedPreferences encryptedPreferences;

    @Inject
    AccountProvider mAccountProvider;
    @Inject
    LiveDongleProvider mLiveDongleProvider;
    @Inject
    GarageProvider mGarageProvider;
    @Inject
    CostProvider costProvider;
    @Inject
    MileageProvider mileageProvider;
    @Inject
    ConnectedVehicleProvider connectedVehicleProvider;
    @Inject
    DiaxIdentProvider diaxIdentProvider;
    @Inject
    PairingProvider pairingProvider;
    @Inject
    ManualVinStatusProvider manualVinProvider;
    @Inject
    DiaxSwitcher diaxSwitcher;
    @Inject
    FavoriteServiceManger favoriteServiceManger;

    /**
     * Passed to VehicleIdentStoringUtils through initProviders, then unsubscribed and dropped in
     * onDestroy.
     */
    private CompositeSubscription subscriptions;
    private String vehicleId;
    /**
     * Read from the from_semi_or_manual extra, defaulting to false; it decides which criteria fill
     * the model and type rows in onNext.
     */
    private boolean fromSemiOrManual;
    VehicleIdentStoringUtils vehicleIdentStoringUtils;
    private StoreCDLVehicleAdapter adapter;
    /**
     * Created in onResume and cancelled in onPause, so vehicle updates reach onNext only while the
     * activity is in the foreground.
     */
    private Subscription vehicleSubscription;
    TransparentProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        //Ignoring back pressed.
    }

    @Override
    public void onCompleted() {
        // nop
    }

    @Override
    public void onError(Throwable throwable) {
        // Loading errors are only logged, and the list keeps whatever rows it already showed.
        Timber.e(throwable, "Car loading error.", new Object[0]);
    }

    @Override
    public void onNext(GarageVehicle garageVehicle) {
        // A vehicle with no classification for the first OEM code is skipped entirely, leaving
        // both the list and the current garage vehicle unchanged.
        if (garageVehicle != null && garageVehicle.getVehicleClassification(VehicleIdentUtils.getFirstOemCode()) != null) {
            // A fresh adapter for each emission keeps rows from piling up when the same vehicle is
            // emitted again.
            adapter = new StoreCDLVehicleAdapter();
            try {
                ClassificationCriteria mVehicleClassification = garageVehicle.getVehicleClassification(VehicleIdentUtils.getFirstOemCode());
                addCriteriaRow(mVehicleClassification.getBrandCriteria(), getString(R.string.add_car_brand2));
                // Example: an automatic ident shows brand, model and body type, while the
                // semi-automatic or manual flows put the series in the model row and the model in
                // the type row.
                if (!fromSemiOrManual) {
                    addCriteriaRow(mVehicleClassification.getModelCriteria(), getString(R.string.add_car_model));
                    addCriteriaRow(mVehicleClassification.getBodyTypeCriteria(), getString(R.string.add_car_type));
                } else {
                    addCriteriaRow(mVehicleClassification.getSeriesCriteria(), getString(R.string.add_car_model));
                    addCriteriaRow(mVehicleClassification.getModelCriteria(), getString(R.string.add_car_type));
                }
                addCriteriaRow(mVehicleClassification.getFuelTypeCriteria(), getString(R.string.add_car_fuel));
                addCriteriaRow(mVehicleClassification.getYearOfManufacturingCriteria(), getString(R.string.add_car_year));
                addCriteriaRow(mVehicleClassification.getPowerCriteria(), getString(R.string.add_car_power));
                addCriteriaRow(mVehicleClassification.getCapacityCriteria(), getString(R.string.add_car_capacity));
            } catch (NullPointerException e) {
                Timber.e(e, "Missing criteria!", new Object[0]);
            }
            recyclerDatum.setAdapter(adapter);

            // This vehicle becomes the current garage vehicle only once its rows have been built.
            mGarageProvider.setCurrentGarageVehicle(garageVehicle);

        }

    }

    private void addCriteriaRow(Criteria criteria, String name) {
        // Null or invalid criteria add no row, so the list has between zero and seven entries.
        if (criteria != null && criteria.isValid()) {
            adapter.items.add(new Pair<>(name, criteria.getValue()));
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.store_cdl_car_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_cdlcar_with_recycler);
        callSupportView.setupPhoneNumber(accountProvider.getTenantConfiguration().phone);

        vehicleId = getIntent().getStringExtra("key_vehicle_id");
        // This flag must be set before onResume subscribes, because onNext reads it.
        fromSemiOrManual = getIntent().getBooleanExtra("from_semi_or_manual", false);

        // Rows are stacked vertically, one row per criterion.
        recyclerDatum.setLayoutManager(new LinearLayoutManager(this));

        subscriptions = new CompositeSubscription();
        // The dialog is only created here and is shown by VehicleIdentStoringUtils once saving
        // starts.
        progressDialog = TransparentProgressDialog.newInstance();
        vehicleIdentStoringUtils = VehicleIdentStoringUtils.getInstance();
        // initProviders must run before save uses the helper, and onDestroy calls release to end
        // that setup.
        vehicleIdentStoringUtils.initProviders(mUserPreferences, accountProvider, garageProvider, liveDongleProvider,
                mileageProvider, connectedVehicleProvider, costProvider, diaxIdentProvider, subscriptions, this,
                manualVinProvider, pairingProvider, diaxSwitcher, favoriteServiceManger);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the observer, so results arrive in onNext and errors in
        // onError.
        vehicleSubscription = mGarageProvider.getGarageVehicle(vehicleId).subscribe(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null and isUnsubscribed checks let onPause run safely even when onResume's
        // subscription has already ended.
        if (vehicleSubscription != null && !vehicleSubscription.isUnsubscribed()) {
            vehicleSubscription.unsubscribe();
            vehicleSubscription = null;
        }
    }

    @OnClick(R.id.toolbarRightIcon)
    void save() {
        // This one-shot fetch keeps no Subscription, so neither onPause nor onDestroy cancels it.
        mGarageProvider.getGarageVehicle(vehicleId).subscribe(SafeObserver.e("problem with get garage vehicle", new Action1<GarageVehicle>() {
            @Override
            public void call(GarageVehicle garageVehicle) {
                // A null vehicle saves nothing and shows no progress dialog.
                if (garageVehicle != null) {
                    vehicleIdentStoringUtils.showProgressDialog(StoreCDLVehicleActivity.this, progressDialog);
                    // During an upgrade the vehicle's ident is stored directly, and otherwise
                    // identVehicle runs a full identification.
                    if (UpgradeVehicleProcessState.getInstance().isUpgrading()) {
                        vehicleIdentStoringUtils.storeVehicleIdent(garageVehicle.getConnectedVehicle(), null, StoreCDLVehicleActivity.this, true);
                    } else {
                        vehicleIdentStoringUtils.identVehicle(garageVehicle.getConnectedVehicle(), StoreCDLVehicleActivity.this, false);
                    }
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing the composite set ends every subscription added to it, including those
        // added by VehicleIdentStoringUtils, before release runs.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        vehicleIdentStoringUtils.release();
        super.onDestroy();
    }
}
