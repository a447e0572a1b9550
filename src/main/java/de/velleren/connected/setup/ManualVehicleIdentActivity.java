/*
 * Runs manual vehicle identification over two lists of step rows. A row tap reaches
 * loadStepOptions through one shared ErrorSubscriber, and the step's options are queried off the
 * main thread. Replies return on the main thread through small Action classes to onStepOptions. It
 * turns option groups into candidate vehicles, stores them in SharedPreferences and opens
 * SelectMissingVehicleIdentOptionActivity with the step as request code. onActivityResult merges
 * the chosen step into vehicle, and the toolbar tick stores it once every row is checked. All
 * subscriptions share one CompositeSubscription that onDestroy tears down.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager;
import com.bosch.CDLSDK.model.cars.OptionList;
import com.bosch.CDLSDK.model.cars.OptionSet;
import com.bosch.CDLSDK.model.cars.OptionTypes;
import com.bosch.CDLSDK.model.cars.Result;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.OptionType;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.rx.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Manual identification of a vehicle whose brand and year are known (from the brand and year
 * lists, "vehicleIdent", or from a garage vehicle being edited, "identified_edited_vehicle"). The
 * steps series, fuel, model, power, gear and variant are chosen one by one: the options of a step
 * are loaded for the criteria chosen so far and offered on the missing option screen. With every
 * step chosen, the vehicle is checked for compatibility and stored.
 */
@IdentLock
public class ManualVehicleIdentActivity extends BaseActivity {

    @Inject DiaxIdentProvider diaxIdentProvider;
    /**
     * Two fields of the same ConnectedVehicleProvider type. carDataProvider serves the option
     * queries, while connectedVehicleProvider is only handed to the storing helper.
     */
    @Inject ConnectedVehicleProvider carDataProvider;
    @Inject LiveDongleProvider liveDongleProvider;
    @Inject GarageProvider garageVehicleProvider;
    @Inject ConnectedVehicleProvider connectedVehicleProvider;
    @Inject MileageProvider mileageProvider;
    @Inject CostProvider costProvider;
    @Inject ManualVinStatusProvider manualVinProvider;
    @Inject AccountProvider accountProvider;
    @Inject PairingProvider pairingProvider;
    @Inject SharedPreferences sharedPreferences;
    @Inject DiaxSwitcher diaxSwitcher;
    @Inject FavoriteServiceManger favoriteServiceManger;
    @Inject CompatibilityCheckManager compatibilityCheckManager;

    RecyclerView recyclerView;
    RecyclerView recyclerViewAdac;
    ToolbarExtraView toolbarOk;

    /**
     * vehicle is the working copy that collects every chosen criterion. existingVehicle is the
     * garage vehicle being edited, or null for a new identification, and is never modified here.
     */
    Vehicle vehicle;
    Vehicle existingVehicle;
    /**
     * Rows indexed by step. onActivityResult uses index step for steps below 6 in vehicleDataList,
     * and index step minus 6 in adacVehicleDataList for steps 6 and 7.
     */
    final ArrayList<VehicleData> vehicleDataList = new ArrayList<>();
    final ArrayList<VehicleData> adacVehicleDataList = new ArrayList<>();
    VehicleIdentAdapter vehicleAdapter;
    VehicleIdentAdapter adacAdapter;
    VehicleIdentStoringUtils storingUtils;
    VehicleIdentUtils identUtils;
    TransparentProgressDialog progressDialog;
    /**
     * Owns every Rx subscription of the screen, including the click subscriber, so one unsubscribe
     * in onDestroy stops pending loads and further clicks.
     */
    CompositeSubscription subscriptions;
    private ErrorSubscriber itemClickSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_car_ident);
        recyclerView = (RecyclerView) findViewById(R.id.activity_manual_car_ident_recyclerview);
        recyclerViewAdac = (RecyclerView) findViewById(R.id.activity_manual_car_ident_recyclerview_adac);
        toolbarOk = (ToolbarExtraView) findViewById(R.id.toolbarRightIcon);

        subscriptions = new CompositeSubscription();
        identUtils = VehicleIdentUtils.getInstance();
        // identUtils and storingUtils come from getInstance(). They are given the formatter and
        // the providers here, including this activity and the subscription set, before any step
        // can run.
        identUtils.dataFormatter = new VehicleIdentDataFormatter();
        storingUtils = VehicleIdentStoringUtils.getInstance();
        storingUtils.initProviders(sharedPreferences, accountProvider, garageVehicleProvider, liveDongleProvider, mileageProvider,
                connectedVehicleProvider, costProvider, diaxIdentProvider, subscriptions, this, manualVinProvider, pairingProvider,
                diaxSwitcher, favoriteServiceManger);
        progressDialog = TransparentProgressDialog.newInstance();

        // An edited garage vehicle takes priority and is deep-copied, so choices here change only
        // the copy until storing receives both. Without that extra, the vehicle must arrive under
        // the ident key from the earlier screen.
        existingVehicle = getIntent().getParcelableExtra("identified_edited_vehicle");
        vehicle = existingVehicle != null ? copyOf(existingVehicle) : (Vehicle) getIntent().getParcelableExtra(OptionTypesAdapter.KEY_VEHICLE_IDENT);
        // Steps 6 and 7 write into the second OEM's criteria through setStepCriteria, which reads
        // it without a null check. An empty ClassificationCriteria is therefore created before any
        // candidate is copied from vehicle.
        if (vehicle.getClassificationCriteria(VehicleIdentUtils.getSecondOemCode()) == null) {
            vehicle.setClassificationCriteria(VehicleIdentUtils.getSecondOemCode(), new ClassificationCriteria());
        }
        VehicleIdentUtils.populateManualList(vehicle, vehicleDataList, adacVehicleDataList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters share the same click subscriber, whose emitted value is cast to int and
        // treated as the step index. A tap in either list ends up in loadStepOptions.
        vehicleAdapter = new VehicleIdentAdapter(vehicleDataList, getItemClickSubscriber(), this);
        recyclerView.setAdapter(vehicleAdapter);
        recyclerViewAdac.setLayoutManager(new LinearLayoutManager(this));
        adacAdapter = new VehicleIdentAdapter(adacVehicleDataList, this, getItemClickSubscriber());
        recyclerViewAdac.setAdapter(adacAdapter);

        // The tick's initial state follows the rows that populateManualList built. An edited
        // vehicle whose rows are all checked can therefore be stored at once.
        toolbarOk.setOnClickListener(view -> storeVehicle());
        updateToolbarOk();
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.manual_car_ident_title;
    }

    /** A step index of the eight manual steps: 0 brand, 1 year, 2 series, 3 fuel, 4 model, 5 power, 6 gear, 7 variant. */
    private ErrorSubscriber getItemClickSubscriber() {
        // Created once and cached, so both adapters share one subscriber and it is added to
        // subscriptions only once. After onDestroy unsubscribes the set, it receives nothing more.
        if (itemClickSubscriber == null) {
            itemClickSubscriber = new ErrorSubscriber("Error while handling manual ident item click.") {
                @Override
                public void onNext(Object which) {
                    loadStepOptions((int) which);
                }
            };
            subscriptions.add(itemClickSubscriber);
        }
        return itemClickSubscriber;
    }

    /** Brand and year come from the lists before this screen; the other steps ask the server. */
    final void loadStepOptions(int position) {
        // Steps 0 and 1 have no server lookup, so taps on them are ignored.
        if (position < 2) {
            return;
        }
        OptionSet optionSet;
        // Each step maps to the option types it asks for; for example, step 4 requests only MODEL.
        // Any position above 6 falls to the default and requests VARIANT.
        switch (position) {
            case 2:
                optionSet = OptionSet.get(OptionType.SERIES).with(OptionType.BUILD_FROM).with(OptionType.BUILD_TO).with(OptionType.INTERNAL_MODEL);
                break;
            case 3:
                optionSet = OptionSet.get(OptionType.FUEL_TYPE);
                break;
            case 4:
                optionSet = OptionSet.get(OptionType.MODEL);
                break;
            case 5:
                optionSet = OptionSet.get(OptionType.POWER).with(OptionType.ENGINE);
                break;
            case 6:
                optionSet = OptionSet.get(OptionType.GEAR);
                break;
            default:
                optionSet = OptionSet.get(OptionType.VARIANT);
                break;
        }
        // power and engine (step 5) are criteria of the first OEM, as fillCriteriaFromResults and copyCriteria keep them
        String taxonomy = position < 6 ? VehicleIdentUtils.getFirstOemCode() : VehicleIdentUtils.getSecondOemCode();
        // The dialog shown here is dismissed by the step's dismisser action when its subscription
        // is unsubscribed. That also covers an unsubscribe triggered by onDestroy.
        storingUtils.showProgressDialog(this, progressDialog);
        // The query runs on the io scheduler and replies arrive on the main thread, where
        // onStepOptions starts the option screen.
        Observable<OptionTypes> options = carDataProvider.getVehicleIdentByType(new OptionList[]{new OptionList(taxonomy, optionSet)}, vehicle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Series come in groups of four results, power and engine in pairs, the rest one by one.
        if (position == 2) {
            // Series asks for four option types, so the reply is grouped four results at a time.
            // Errors go to handleError through SafeObserver.
            subscriptions.add(options.doOnUnsubscribe(SeriesProgressDismisser.create(this))
                    .subscribe(SafeObserver.e("IDENT: manual step options error", SeriesOptionsReceiver.create(this, position, 4), this::handleError)));
        } else if (position == 5) {
            // Power asks for two option types, power and engine, so results are grouped in pairs.
            subscriptions.add(options.doOnUnsubscribe(PowerProgressDismisser.create(this))
                    .subscribe(SafeObserver.e("IDENT: manual step options error", PowerOptionsReceiver.create(this, position, 2), this::handleError)));
        } else {
            // Every remaining step asks for one option type, so groupSize 1 makes each result its
            // own group.
            subscriptions.add(options.doOnUnsubscribe(OtherStepProgressDismisser.create(this))
                    .subscribe(SafeObserver.e("IDENT: manual step options error", OtherStepOptionsReceiver.create(this, position, 1), this::handleError)));
        }
    }

    /**
     * Shared target of the three dismisser actions, which run on every unsubscription, including
     * the one in onDestroy.
     */
    final void dismissProgress() {
        TransparentProgressDialog.dismissSafely(progressDialog);
    }

    /**
     * Every option group becomes a candidate: a copy of the vehicle with the group's criteria set
     * for the step. The candidates go to the missing option screen, which returns the chosen one.
     */
    final void onStepOptions(int position, int groupSize, OptionTypes optionTypes) {
        List<Result> results = optionTypes.getResults();
        List<Result[]> groups = new ArrayList<>();
        // With groupSize 1, each result is wrapped alone; for example, three fuel results become
        // three one-element groups. Larger sizes are split by groupResults.
        if (groupSize == 1) {
            for (Result result : results) {
                groups.add(new Result[]{result});
            }
        } else {
            for (Object group : VehicleIdentUtils.groupResults(groupSize, results)) {
                groups.add((Result[]) group);
            }
        }
        // the option screen reads its candidates in the semi-automatic screen's form, as VehicleData
        ArrayList<VehicleData> candidates = new ArrayList<>();
        for (Result[] group : groups) {
            // A group whose first result has no options gives no candidate. The option screen can
            // therefore receive fewer candidates than groups, or none at all.
            if (group[0].getOptions() == null || group[0].getOptions().isEmpty()) {
                continue;
            }
            // Each candidate is a deep copy of vehicle, so setting a step's criteria on it leaves
            // vehicle and the other candidates unchanged.
            Vehicle candidate = copyOf(vehicle);
            // Series and power fill several criteria from the whole group. The other steps set one
            // criterion from the first option of the group's first result.
            if (position == 2 || position == 5) {
                VehicleIdentUtils.fillCriteriaFromResults(position, candidate, group);
            } else {
                setStepCriteria(candidate, position, group[0]);
            }
            VehicleData data = new VehicleData();
            data.setVehicle(candidate);
            candidates.add(data);
        }
        // Candidates are passed through SharedPreferences under the semi-automatic screen's key,
        // not in the intent. The chosen vehicle comes back in the result as CHOSEN_VEHICLE.
        VehicleIdentUtils.saveString(sharedPreferences, identUtils.gson.toJson(candidates), SemiAutomaticVehicleIdentificationActivity.KEY_VEHICLE_DATA);
        // The step index is sent as the category code and also used as the request code, which
        // onActivityResult maps back to a row.
        Intent intent = new Intent(this, SelectMissingVehicleIdentOptionActivity.class)
                .putExtra("key_vehicle_vin", vehicle.getVin())
                .putExtra("vehicle_list_category_code", position)
                .putExtra("from_manual_vehicle_ident", true)
                .putExtra("activity_title", VehicleIdentUtils.getTitleForStep(position, this, true));
        ActivityCompat.startActivityForResult(this, intent, position, TransitionAnimation.slideOptions(this).toBundle());
    }

    /**
     * Fuel and model (steps 3 and 4) go into the first OEM's criteria, and gear and variant (steps
     * 6 and 7) into the second's. Steps 2 and 5 never reach here. The default branch sets the
     * variant for any position that is not named.
     */
    private static void setStepCriteria(Vehicle candidate, int position, Result result) {
        ClassificationCriteria criteria = candidate.getClassificationCriteria(position < 5 ? VehicleIdentUtils.getFirstOemCode() : VehicleIdentUtils.getSecondOemCode());
        switch (position) {
            case 3:
                criteria.setFuelTypeCriteria(VehicleIdentUtils.criteriaFromOption(result.getOptions().get(0)));
                break;
            case 4:
                criteria.setModelCriteria(VehicleIdentUtils.criteriaFromOption(result.getOptions().get(0)));
                break;
            case 6:
                criteria.setGearCriteria(VehicleIdentUtils.criteriaFromOption(result.getOptions().get(0)));
                break;
            default:
                criteria.setVariantCriteria(VehicleIdentUtils.criteriaFromOption(result.getOptions().get(0)));
                break;
        }
    }

    /** The chosen candidate's criteria of the step go into the vehicle, and the step is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and request codes outside 2 to 7 are ignored. The range
        // check also keeps the list lookups below within bounds.
        if (resultCode != RESULT_OK || data == null || requestCode < 2 || requestCode > 7) {
            return;
        }
        Vehicle chosen = data.getParcelableExtra(SemiAutomaticVehicleIdentificationActivity.CHOSEN_VEHICLE);
        // Only this step's criteria are copied, so earlier choices kept in vehicle survive and the
        // rest of the candidate is discarded.
        VehicleIdentUtils.copyCriteria(chosen, vehicle, requestCode);
        // For example, request code 7 (variant) updates adacVehicleDataList index 1, and code 4
        // (model) updates vehicleDataList index 4.
        VehicleData row = requestCode < 6 ? vehicleDataList.get(requestCode) : adacVehicleDataList.get(requestCode - 6);
        // Setting checked is what counts the step as done in allStepsChosen. The row is also
        // un-excluded so it shows as a valid choice.
        row.setVehicle(vehicle);
        row.setExcluded(false);
        row.setChecked(true);
        // Both adapters are refreshed because the updated row may sit in either list.
        vehicleAdapter.notifyDataSetChanged();
        adacAdapter.notifyDataSetChanged();
        updateToolbarOk();
    }

    /**
     * True only when every row in both lists is checked. Two empty lists also yield true.
     */
    final boolean allStepsChosen() {
        for (VehicleData row : vehicleDataList) {
            if (!row.getChecked()) {
                return false;
            }
        }
        for (VehicleData row : adacVehicleDataList) {
            if (!row.getChecked()) {
                return false;
            }
        }
        return true;
    }

    final void updateToolbarOk() {
        if (allStepsChosen()) {
            toolbarOk.enable();
        } else {
            toolbarOk.disable();
        }
    }

    /**
     * Checked again here, not only through the tick's enabled state, so this method never stores
     * an incomplete vehicle.
     */
    final void storeVehicle() {
        if (!allStepsChosen()) {
            return;
        }
        storingUtils.showProgressDialog(this, progressDialog);
        storingUtils.storeManualVehicleIdent(vehicle, existingVehicle, this);
    }

    /**
     * A JSON round trip through identUtils' Gson gives a deep copy, so nested criteria are not
     * shared with the source. Fields Gson skips, such as transient ones, are lost in the copy.
     */
    final Vehicle copyOf(Vehicle source) {
        return identUtils.gson.fromJson(identUtils.gson.toJson(source), Vehicle.class);
    }

    /**
     * Static bridges that let the nested Action classes reach the instance. All six forward either
     * to dismissProgress or to onStepOptions.
     */
    static void dismissSeriesProgress(ManualVehicleIdentActivity activity) {
        activity.dismissProgress();
    }

    static void onSeriesOptions(ManualVehicleIdentActivity activity, int position, int groupSize, OptionTypes optionTypes) {
        activity.onStepOptions(position, groupSize, optionTypes);
    }

    static void dismissPowerProgress(ManualVehicleIdentActivity activity) {
        activity.dismissProgress();
    }

    static void onPowerOptions(ManualVehicleIdentActivity activity, int position, int groupSize, OptionTypes optionTypes) {
        activity.onStepOptions(position, groupSize, optionTypes);
    }

    static void dismissOtherStepProgress(ManualVehicleIdentActivity activity) {
        activity.dismissProgress();
    }

    static void onOtherStepOptions(ManualVehicleIdentActivity activity, int position, int groupSize, OptionTypes optionTypes) {
        activity.onStepOptions(position, groupSize, optionTypes);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing the set cancels pending option loads, which runs their dismissers, and
        // stops the click subscriber. It is skipped if the set is already unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // storingUtils was handed this activity and the subscription set in onCreate, and it is
        // released on every destroy.
        storingUtils.release();
        super.onDestroy();
    }

    /**
     * An Action0 bound to one activity. Calling it runs the activity's dismissSeriesProgress hook with no
     * arguments.
     */
    private static final class SeriesProgressDismisser implements Action0 {
        private final ManualVehicleIdentActivity activity;

        private SeriesProgressDismisser(ManualVehicleIdentActivity activity) {
            this.activity = activity;
        }

        public static SeriesProgressDismisser create(ManualVehicleIdentActivity activity) {
            return new SeriesProgressDismisser(activity);
        }

        @Override
        public final void call() {
            // The hook is reached through a static accessor, which suggests a private member of the
            // activity.
            ManualVehicleIdentActivity.dismissSeriesProgress(this.activity);
        }
    }

    /**
     * An Action1 that captures two ints at creation time. It forwards them, together with the emitted
     * OptionTypes, to onSeriesOptions.
     */
    private static final class SeriesOptionsReceiver implements Action1 {
        /**
         * position and groupSize are fixed when the request is made, so a reply is handled for the
         * step that asked for it even if another tap follows.
         */
        private final ManualVehicleIdentActivity activity;
        private final int position;
        private final int groupSize;

        private SeriesOptionsReceiver(ManualVehicleIdentActivity activity, int position, int groupSize) {
            this.activity = activity;
            this.position = position;
            this.groupSize = groupSize;
        }

        public static SeriesOptionsReceiver create(ManualVehicleIdentActivity activity, int position, int groupSize) {
            return new SeriesOptionsReceiver(activity, position, groupSize);
        }

        @Override
        public final void call(Object optionTypes) {
            // The cast relies on getVehicleIdentByType emitting OptionTypes, as its Observable
            // type declares.
            ManualVehicleIdentActivity.onSeriesOptions(this.activity, this.position, this.groupSize, (OptionTypes) optionTypes);
        }
    }

    /**
     * An Action0 bound to one activity. Calling it invokes dismissPowerProgress on that activity.
     */
    private static final class PowerProgressDismisser implements Action0 {
        private final ManualVehicleIdentActivity activity;

        private PowerProgressDismisser(ManualVehicleIdentActivity activity) {
            this.activity = activity;
        }

        public static PowerProgressDismisser create(ManualVehicleIdentActivity activity) {
            return new PowerProgressDismisser(activity);
        }

        @Override
        public final void call() {
            // The hook is reached through a static accessor, which suggests a private member of the
            // activity.
            ManualVehicleIdentActivity.dismissPowerProgress(this.activity);
        }
    }

    /**
     * An Action1 that captures two ints at creation time. It forwards them, together with the emitted
     * OptionTypes, to onPowerOptions.
     */
    private static final class PowerOptionsReceiver implements Action1 {
        /**
         * Captured at request time like the series receiver, so the reply keeps position 5 and
         * groupSize 2.
         */
        private final ManualVehicleIdentActivity activity;
        private final int position;
        private final int groupSize;

        private PowerOptionsReceiver(ManualVehicleIdentActivity activity, int position, int groupSize) {
            this.activity = activity;
            this.position = position;
            this.groupSize = groupSize;
        }

        public static PowerOptionsReceiver create(ManualVehicleIdentActivity activity, int position, int groupSize) {
            return new PowerOptionsReceiver(activity, position, groupSize);
        }

        @Override
        public final void call(Object optionTypes) {
            // Casts the emitted value to OptionTypes, as declared by the query's Observable type.
            ManualVehicleIdentActivity.onPowerOptions(this.activity, this.position, this.groupSize, (OptionTypes) optionTypes);
        }
    }

    /**
     * An Action0 bound to one activity. Calling it invokes dismissOtherStepProgress on that activity.
     */
    private static final class OtherStepProgressDismisser implements Action0 {
        private final ManualVehicleIdentActivity activity;

        private OtherStepProgressDismisser(ManualVehicleIdentActivity activity) {
            this.activity = activity;
        }

        public static OtherStepProgressDismisser create(ManualVehicleIdentActivity activity) {
            return new OtherStepProgressDismisser(activity);
        }

        @Override
        public final void call() {
            // The hook is reached through a static accessor, which suggests a private member of the
            // activity.
            ManualVehicleIdentActivity.dismissOtherStepProgress(this.activity);
        }
    }

    /**
     * An Action1 that captures two ints at creation time. It forwards them, together with the emitted
     * OptionTypes, to onOtherStepOptions.
     */
    private static final class OtherStepOptionsReceiver implements Action1 {
        /**
         * Captures the tapped step and groupSize 1, so fuel, model, gear and variant replies all
         * share this receiver.
         */
        private final ManualVehicleIdentActivity activity;
        private final int position;
        private final int groupSize;

        private OtherStepOptionsReceiver(ManualVehicleIdentActivity activity, int position, int groupSize) {
            this.activity = activity;
            this.position = position;
            this.groupSize = groupSize;
        }

        public static OtherStepOptionsReceiver create(ManualVehicleIdentActivity activity, int position, int groupSize) {
            return new OtherStepOptionsReceiver(activity, position, groupSize);
        }

        @Override
        public final void call(Object optionTypes) {
            // Forwards the reply unchanged; which criterion gets set is decided later in
            // setStepCriteria by the captured position.
            ManualVehicleIdentActivity.onOtherStepOptions(this.activity, this.position, this.groupSize, (OptionTypes) optionTypes);
        }
    }
}
