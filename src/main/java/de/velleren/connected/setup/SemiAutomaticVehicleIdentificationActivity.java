/*
 * Lets the user finish identifying a vehicle when several vehicles from a list saved in shared
 * preferences still fit, by walking seven steps: brand, series, fuel, type and power in the main
 * list, and gear and variant in the second, adac list. On a fresh start, onCreate runs a
 * background pass that checks each step against every vehicle with
 * VehicleIdentUtils.isConflictingSemi and fixes, excludes or leaves open each step by its
 * candidate count. Tapping a step refills the candidates list through clearSelectionsFrom and
 * collectCandidates, stores them as JSON in preferences and opens
 * SelectMissingVehicleIdentOptionActivity with the step number as request code. onActivityResult
 * writes the returned vehicle into that step and re-evaluates every later step the same way. The
 * confirm toolbar action passes chosenVehicle to VehicleIdentStoringUtils, which onCreate must
 * initialise with the providers before any storing call.
 */
package de.velleren.connected.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.utils.CallSupportView;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.rx.ErrorSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static de.velleren.connected.setup.VehicleIdentUtils.allHaveValue;
import static de.velleren.connected.setup.VehicleIdentUtils.criteriaValuesEqual;
import static de.velleren.connected.setup.VehicleIdentUtils.isIncomplete;

/**
 * The combined step index i means vehicleDataList.get(i) for i below 5 and
 * adacVehicleDataList.get(i - 5) otherwise; every loop over steps, the click handler and
 * onActivityResult rely on that split.
 */
@IdentLock
public class SemiAutomaticVehicleIdentificationActivity extends BaseActivity
{

    /**
     * Used as a shared preferences key, where onCreate reads the vehicle list and then removes it,
     * and as a bundle key for the same list on recreation.
     */
    final static String KEY_VEHICLE_LIST = "KEY_VEHICLE_LIST";
    static final String VEHICLE_IDENT = "vehicleIdent";
    /**
     * Bundle key for the main step list; the item click handler also reuses it as the preferences
     * key under which the current candidates are written as JSON before the option picker opens.
     */
    final static String KEY_VEHICLE_DATA = "KEY_VEHICLE_DATA";
    final static String KEY_VEHICLE_DATA_ADAC = "KEY_VEHICLE_DATA_ADAC";
    /**
     * Intent extra holding the description of the entry currently shown for the tapped step, built
     * by putOptionName.
     */
    final static String OPTION_NAME = "option_name";

    /**
     * Extra name under which the option picker's result Intent carries the picked Vehicle that
     * onActivityResult reads.
     */
    final static String CHOSEN_VEHICLE = "chosen_vehicle";

    private static final String DIALOG_FRAGMENT = "dialog_fragment";
    /**
     * Confirm action: disabled in onCreate, then enabled or disabled by the adapter observer, and
     * its click runs confirmChosenData.
     */
    @BindView(R.id.toolbarRightIcon) ToolbarExtraView toolbarOk;

    @BindView(R.id.callSupportSemi) CallSupportView callSupportView;
    @BindView(R.id.activity_semi_auto_car_ident_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.activity_semi_auto_car_ident_recyclerview_adac) RecyclerView recyclerViewAdac;

    /**
     * Both adapters report taps to the single subscriber returned by getItemClickSubscriber, which
     * receives the step number.
     */
    VehicleIdentAdapter vehicleAdapter;
    VehicleIdentAdapter adacAdapter;

    @Inject FavoriteServiceManger favoriteServiceManger;
    @Inject MileageProvider mileageProvider;
    @Inject PairingProvider pairingProvider;
    @Inject DiaxIdentProvider diaxIdentProvider;
    @Inject ConnectedVehicleProvider connectedVehicleProvider;
    @Inject CostProvider costProvider;
    @Inject @Preferences SharedPreferences sharedPreferences;
    @Inject DiaxSwitcher diaxSwitcher;
    @Inject ManualVinStatusProvider manualVinProvider;
    /**
     * Process-wide instance taken from VehicleIdentUtils.getInstance; onCreate replaces its
     * dataFormatter on every creation.
     */
    VehicleIdentUtils identUtils;

    /**
     * Kept so a newer "no car found" dialog subscription can replace the previous one inside
     * subscriptions.
     */
    private Subscription dialogSubscription;

    private TransparentProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;

    private boolean needsRefresh = false;
    /**
     * Starts true and is overwritten in onCreate from whether the vehicles carry second OEM
     * criteria; it controls the adac list visibility.
     */
    private boolean adacVisible = true;

    /**
     * Every vehicle still in play; all candidate searches iterate it, and item clicks read the VIN
     * of its first element, so it must be non-empty while steps can be tapped.
     */
    private ArrayList<Vehicle> vehicles = new ArrayList<>();

    /**
     * Vehicle handed to storage on confirm; set when a startup step narrows to one candidate or to
     * whatever non-null vehicle the option picker returns.
     */
    Vehicle chosenVehicle;

    /**
     * Entries for steps 0 to 4; each entry's vehicle supplies the criteria later steps are matched
     * against, and its checked, excluded and selectable flags drive both the rows and the
     * filtering.
     */
    ArrayList<VehicleData> vehicleDataList = new ArrayList<>();
    /**
     * Entries for steps 5 and 6 at positions 0 and 1.
     */
    ArrayList<VehicleData> adacVehicleDataList = new ArrayList<>();

    /**
     * Keys passed to getClassificationCriteria: the default key feeds the checks for steps 0 to 4
     * and the alternate key feeds steps 5 and 6.
     */
    private String criteriaKeyDefault = VehicleIdentUtils.getFirstOemCode();
    private String criteriaKeyAlternate = VehicleIdentUtils.getSecondOemCode();

    /**
     * Step number to flag written after each evaluation: false when one candidate fixed the step,
     * true when several remain; with zero candidates it is false at startup but true after a
     * picker result.
     */
    HashMap<Integer, Boolean> selectionStates = new HashMap<>();

    /**
     * Title resource shown in the toolbar by BaseActivity.
     */
    @Override
    protected final int getToolbarTitleRes()
    {
        return R.string.semi_auto_ident_select_missing_options;
    }


    /**
     * Order matters here: state is restored before the adapters are built so they wrap the
     * restored lists, and the observer is registered before the filtering pass so its final
     * notifyDataSetChanged updates the confirm action.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set whenever a bundle exists, so a recreated activity skips both list population and the
        // filtering pass and shows the restored flags unchanged.
        boolean instanceStateValid = false;

        if (savedInstanceState != null)
        {
            vehicles = savedInstanceState.getParcelableArrayList(KEY_VEHICLE_LIST);
            vehicleDataList = savedInstanceState.getParcelableArrayList(KEY_VEHICLE_DATA);
            adacVehicleDataList = savedInstanceState.getParcelableArrayList(KEY_VEHICLE_DATA_ADAC);
            chosenVehicle = savedInstanceState.getParcelable(VEHICLE_IDENT);
            instanceStateValid = true;
        }

        setContentView(R.layout.activity_semi_auto_car_ident);

        // Phone number for the support view comes from the tenant configuration of the current
        // account.
        callSupportView.setupPhoneNumber(accountProvider.getTenantConfiguration().phone);

        // Created before initProviders so the storing helper gets the same composite that
        // onDestroy unsubscribes.
        subscriptions = new CompositeSubscription();

        identUtils = VehicleIdentUtils.getInstance();
        identUtils.dataFormatter = new VehicleIdentDataFormatter();

        // Singleton helper that does the storing, progress dialog and garage loading; it must
        // receive the providers and this activity before loadGarage or storeVehicleIdent run.
        storingUtils = VehicleIdentStoringUtils.getInstance();
        storingUtils.initProviders(sharedPreferences,
                                   accountProvider,
                                   garageProvider,
                                   liveDongleProvider,
                                   mileageProvider,
                                   connectedVehicleProvider,
                                   costProvider,
                                   diaxIdentProvider,
                                   subscriptions,
                                   this,
                                   manualVinProvider,
                                   pairingProvider,
                                   diaxSwitcher,
                                   favoriteServiceManger);

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager can be
        // attached to only one RecyclerView; the field ends up holding the adac one.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off motion event splitting keeps a second finger from tapping another row while
        // one row is pressed, so only one picker opens at a time.
        recyclerView.setMotionEventSplittingEnabled(false);

        vehicleAdapter = new VehicleIdentAdapter(vehicleDataList, getItemClickSubscriber(), this);
        recyclerView.setAdapter(vehicleAdapter);

        layoutManager = new LinearLayoutManager(this);
        recyclerViewAdac.setLayoutManager(layoutManager);
        recyclerViewAdac.setMotionEventSplittingEnabled(false);
        adacAdapter = new VehicleIdentAdapter(adacVehicleDataList, this, getItemClickSubscriber());
        recyclerViewAdac.setAdapter(adacAdapter);

        // Created once here and shown by storingUtils on confirm; onDestroy dismisses it.
        progressDialog = TransparentProgressDialog.newInstance();

        if (!instanceStateValid)
        {
            // Fills both lists with their step entries on a fresh start; a restored activity
            // already has them from the bundle.
            VehicleIdentUtils.populateSemiAutomaticList(vehicleDataList, adacVehicleDataList, this);
        }

        // Confirm starts disabled; only the observer below can enable it once the lists report
        // changes.
        if (toolbarOk.isEnabled())
        {
            toolbarOk.disable();
        }

        // Runs on every full data change of either adapter but inspects only the main list: the
        // first unchecked entry disables confirm and returns, otherwise confirm is enabled; e.g.
        // five checked entries enable it, four checked and one unchecked disable it, and an empty
        // list changes nothing.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                super.onChanged();

                for (VehicleData item : SemiAutomaticVehicleIdentificationActivity.this.vehicleDataList)
                {
                    if (!item.getChecked())
                    {
                        ToolbarExtraView toolbarView = toolbarOk;
                        if (toolbarView.isEnabled())
                        {
                            toolbarView.disable();
                        }
                        return;
                    }

                    ToolbarExtraView toolbarView = toolbarOk;
                    if (!toolbarView.isEnabled())
                    {
                        toolbarView.enable();
                    }
                }
            }
        };

        // Positions 0 and 1 of the adac list must exist here, either populated above or restored;
        // they start not selectable on every creation.
        adacVehicleDataList.get(0).setSelectable(false);
        adacVehicleDataList.get(1).setSelectable(false);

        // Registered on both adapters so adac updates also refresh the confirm state.
        vehicleAdapter.registerAdapterDataObserver(observer);
        adacAdapter.registerAdapterDataObserver(observer);

        // DOING FILTERING HERE...

        if (!instanceStateValid)
        {
            // Reads the vehicle list left in preferences and removes the key, so a later fresh
            // start does not reuse a stale list.
            vehicles = identUtils.loadVehicles(sharedPreferences, KEY_VEHICLE_LIST);
            VehicleIdentUtils.removeKey(sharedPreferences, KEY_VEHICLE_LIST);

            if (vehicles != null && vehicles.size() > 0)
            {
                // The filtering pass runs on the io scheduler and mutates the list entries there;
                // only the adapter notifications happen on the main thread afterwards.
                Observable.just(vehicles)
                    .filter(vehicles -> !vehicles.isEmpty())
                    .map(vehicles ->
                    {
                        // index of the last vehicle that was added as candidate
                        int lastIndex = 0;
                        // Seven steps when the main list holds five entries and the adac list two.
                        int size = vehicleDataList.size() + adacVehicleDataList.size();

                        for (int i = 0; i < size; i++)
                        {
                            for (int k = 0; k < vehicles.size(); k++)
                            {
                                // A vehicle becomes a candidate for step i only if
                                // isConflictingSemi, given the candidates already collected for
                                // this step, reports no conflict.
                                if (!identUtils.isConflictingSemi(i, vehicles.get(k), candidates, this))
                                {
                                    VehicleData data = new VehicleData();
                                    data.vehicle = vehicles.get(k);
                                    candidates.add(data);
                                    lastIndex = k;
                                }
                            }

                            // we collected the candidates, now we can evaluate the step
                            // if we have 1 candidate, then we can already set the checkbox
                            if (candidates.size() == 1)
                            {
                                // Steps 5 and 6 belong to the adac list; markSelectedInSecondList
                                // handles the offset of 5.
                                if (i >= 5)
                                {
                                    // lastIndex is the position in vehicles of the single
                                    // candidate, since candidates starts each step empty and only
                                    // one vehicle was added; e.g. with three vehicles where only
                                    // vehicles.get(2) fits step 3, markSelected gets step 3 and
                                    // index 2.
                                    VehicleIdentUtils.markSelectedInSecondList(adacVehicleDataList, i, lastIndex, vehicles, selectionStates);
                                }
                                else
                                {
                                    VehicleIdentUtils.markSelected(vehicleDataList, i, lastIndex, vehicles, selectionStates);
                                }

                                // The last step that narrows to one candidate decides which
                                // vehicle confirm will store.
                                chosenVehicle = candidates.get(0).vehicle;
                            }
                            // all elements conflict, stop here, enable it in UI
                            else if (candidates.size() == 0)
                            {
                                if (i >= 5)
                                {
                                    // No vehicle fits: the entry is marked excluded, checked and
                                    // not selectable, so the observer counts it as done and the
                                    // user cannot open it.
                                    adacVehicleDataList.get(i - 5).setExcluded(true);
                                    adacVehicleDataList.get(i - 5).setSelectable(false);
                                    adacVehicleDataList.get(i - 5).setChecked(true);
                                    selectionStates.put(i, false);
                                }
                                else
                                {
                                    vehicleDataList.get(i).setExcluded(true);
                                    vehicleDataList.get(i).setSelectable(false);
                                    vehicleDataList.get(i).setChecked(true);
                                    selectionStates.put(i, false);
                                }
                            }
                            // no full selection possible, but there are possibilities, keep them
                            else
                            {
                                if (i >= 5)
                                {
                                    // Several vehicles fit: the entry is marked excluded while its
                                    // checked and selectable flags stay as populated, leaving the
                                    // choice to the user.
                                    adacVehicleDataList.get(i - 5).setExcluded(true);
                                    selectionStates.put(i, true);
                                }
                                else
                                {
                                    vehicleDataList.get(i).setExcluded(true);
                                    selectionStates.put(i, true);
                                }
                            }

                            // Emptied so the next step starts with no candidates, which the
                            // single-candidate case and lastIndex depend on.
                            candidates.clear();
                        }

                        // Always emits true, because the filter above already drops an empty list.
                        return true;

                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(SafeObserver.d("ignored", action ->
                    {
                        // Adapters are notified only once, after all seven steps were evaluated,
                        // so the rows and the confirm state update together.
                        if (action)
                        {
                            // the filtering is done, do final refresh
                            vehicleAdapter.notifyDataSetChanged();
                            adacAdapter.notifyDataSetChanged();
                        }
                    }, this::handleError));

            }
            else
            {
                // No vehicles were handed over, so there is nothing to pick from; the user sees a
                // message and the activity ends after the dialog.
                BaseDialog dialog = AlertDialog.createWithTitle(getString(R.string.semi_auto_ident_no_car_found_by_vin_title),
                                                                getString(R.string.semi_auto_ident_no_car_found_by_vin_message),
                                                                getString(R.string.dialog_close).toUpperCase());
                // Removing the previous dialog subscription before replacing it keeps the
                // composite from holding stale subscriptions.
                subscriptions.remove(dialogSubscription);
                dialog.show(getSupportFragmentManager(), DIALOG_FRAGMENT);
                // finish the activity once the dialog is closed
                dialogSubscription = Observable.create(DialogResultOnSubscribe.create(dialog))
                                           .subscribeOn(AndroidSchedulers.mainThread())
                                           .subscribe(SafeObserver.e("Error while showing dialog.", NoOp::noOp, this::finish));
                subscriptions.add(dialogSubscription);
            }
        }
        // Also runs after restoration, so the adac list visibility follows the restored vehicle
        // list.
        adacVisible = VehicleIdentUtils.hasSecondOemCriteria(vehicles);

        VehicleIdentUtils.setVisible(adacVisible, recyclerViewAdac);

        // Needs the providers passed to initProviders above.
        storingUtils.loadGarage();
    }

    /**
     * Working candidate list; field initializers run at construction, so it exists before onCreate
     * although declared here. Every step evaluation refills it and the click handler serializes
     * it.
     */
    ArrayList<VehicleData> candidates = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        // Saves under the same keys onCreate reads, so a recreated activity gets the vehicles,
        // both step lists and the chosen vehicle back; selectionStates and candidates are not
        // saved.
        outState.putParcelableArrayList(KEY_VEHICLE_LIST, vehicles);

        outState.putParcelableArrayList(KEY_VEHICLE_DATA, vehicleDataList);
        outState.putParcelableArrayList(KEY_VEHICLE_DATA_ADAC, adacVehicleDataList);
        outState.putParcelable(VEHICLE_IDENT, chosenVehicle);

        super.onSaveInstanceState(outState);
    }

    /**
     * Assigned and initialised in onCreate before any click or lifecycle method uses it.
     */
    private VehicleIdentStoringUtils storingUtils;

    /**
     * Shows the progress dialog and stores chosenVehicle; confirm is enabled only once every main
     * list entry is checked.
     */
    @OnClick(R.id.toolbarRightIcon)
    void confirmChosenData()
    {
        storingUtils.showProgressDialog(this, progressDialog);
        storingUtils.storeVehicleIdent(chosenVehicle, null, this, false);

    }

    /**
     * which is a position in the given list, so callers pass 5 less for the adac steps; the
     * description comes from that entry's vehicle and both OEM criteria keys.
     */
    private void putOptionName(final Intent intent, final int which, final ArrayList<VehicleData> list)
    {
        intent.putExtra(OPTION_NAME, identUtils.getSemiAutoDescription(which, list.get(which).vehicle, criteriaKeyDefault, criteriaKeyAlternate, this));
    }

    /**
     * requestCode is the step number the click handler used to start the picker, from 0 to 6, and
     * the result carries the picked vehicle.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 61 finishes this activity; the code below still runs for that result.
        if (requestCode == 61)
        {
            finish();
        }

        if (resultCode == RESULT_OK)
        {
            // A result with RESULT_OK must carry extras; the vehicle inside may be null, which
            // skips the re-evaluation below.
            Vehicle vehicle = data.getExtras().getParcelable(CHOSEN_VEHICLE);

            // reinit the rest

            int startFrom = requestCode + 1;

            ArrayList<VehicleData> mainData  = vehicleDataList;
            ArrayList<VehicleData> adacData  = adacVehicleDataList;

            // Later steps that are already checked are reinitialised through initVehicleData;
            // selectListForStep picks the list for the step, and the size guard keeps get(x)
            // inside it.
            for (int x = startFrom; x < 7; x++)
            {
                ArrayList<VehicleData> stepData = VehicleIdentUtils.selectListForStep(mainData, adacData, x, false);

                if (stepData != null && stepData.size() >= x + 1)
                {
                    if (stepData.get(x).getChecked())
                    {
                        if (x >= startFrom)
                        {
                            VehicleIdentUtils.initVehicleData(stepData, x, this, false);
                        }
                    }
                }
            }

            if (vehicle != null)
            {
                // Steps 5 and 6 belong to the adac list at positions 0 and 1.
                if (requestCode == 5 || requestCode == 6)
                {
                    chosenVehicle = vehicle;

                    // The picked step is filled, checked, included and selectable, so it counts as
                    // done and can be opened again.
                    adacVehicleDataList.get(requestCode - 5).setVehicle(vehicle);
                    adacVehicleDataList.get(requestCode - 5).setChecked(true);
                    adacVehicleDataList.get(requestCode - 5).setExcluded(false);
                    adacVehicleDataList.get(requestCode - 5).setSelectable(true);
                }
                else
                {
                    chosenVehicle = vehicle;

                    vehicleDataList.get(requestCode).setVehicle(vehicle);
                    vehicleDataList.get(requestCode).setChecked(true);
                    vehicleDataList.get(requestCode).setExcluded(false);
                    vehicleDataList.get(requestCode).setSelectable(true);
                }

                // Every later step is re-evaluated against the new choice; e.g. after a result for
                // step 2, steps 3 and 4 use the main list and steps 5 and 6 use adac positions 0
                // and 1.
                int commonSize = vehicleDataList.size() + adacVehicleDataList.size();
                for (int i = requestCode + 1; i < commonSize; i++)
                {
                    // for every activity reentry, following steps have to be recomputed
                    // for the NEW list of selected criteria in menu
                    clearSelectionsFrom(i);

                    // we collected the candidates, now we can evaluate the step
                    // if we have 1 candidate, then we can already set the checkbox
                    if (candidates.size() <= 1)
                    {
                        // One candidate left: the step is filled with it, checked and locked, and
                        // its description is computed from that vehicle.
                        if (candidates.size() == 1)
                        {
                            if (i >= 5)
                            {
                                adacVehicleDataList.get(i - 5).setVehicle(candidates.get(0).vehicle);

                                identUtils.getSemiAutoDescription(i, candidates.get(0).vehicle,
                                                                  criteriaKeyDefault,
                                                                  criteriaKeyAlternate,
                                                                  this);
                            }
                            else
                            {
                                vehicleDataList.get(i).setVehicle(candidates.get(0).vehicle);
                                identUtils.getSemiAutoDescription(i, candidates.get(0).vehicle,
                                                                  criteriaKeyDefault,
                                                                  criteriaKeyAlternate,
                                                                  this);
                            }

                            if (i >= 5)
                            {
                                adacVehicleDataList.get(i - 5).setChecked(true);
                                adacVehicleDataList.get(i - 5).setSelectable(false);
                                adacVehicleDataList.get(i - 5).setExcluded(false);
                                selectionStates.put(i, false);
                                adacAdapter.notifyItemChanged(i);
                            }
                            else
                            {
                                vehicleDataList.get(i).setChecked(true);
                                vehicleDataList.get(i).setSelectable(false);
                                vehicleDataList.get(i).setExcluded(false);
                                selectionStates.put(i, false);
                                vehicleAdapter.notifyItemChanged(i);
                            }
                        }
                        // all elements conflict, stop here, enable it in UI
                        else
                        {
                            // No candidate left: the step is checked, locked and excluded, so it
                            // no longer blocks confirm.
                            if (i >= 5)
                            {
                                adacVehicleDataList.get(i - 5).setChecked(true);
                                adacVehicleDataList.get(i - 5).setSelectable(false);
                                adacVehicleDataList.get(i - 5).setExcluded(true);
                                selectionStates.put(i, true);
                            }
                            else
                            {
                                vehicleDataList.get(i).setChecked(true);
                                vehicleDataList.get(i).setSelectable(false);
                                vehicleDataList.get(i).setExcluded(true);
                                selectionStates.put(i, true);
                            }
                        }
                    }
                    // no full selection possible, but there are possibilities, keep them
                    else
                    {
                        // Several candidates: the step is unchecked and excluded; an adac step
                        // becomes selectable only once main step 4 is checked, a main step always
                        // does.
                        if (i >= 5)
                        {
                            adacVehicleDataList.get(i - 5).setChecked(false);
                            if (vehicleDataList.get(4).getChecked())
                            {
                                adacVehicleDataList.get(i - 5).setSelectable(true);
                            }
                            else
                            {
                                adacVehicleDataList.get(i - 5).setSelectable(false);
                            }

                            adacVehicleDataList.get(i - 5).setExcluded(true);
                            selectionStates.put(i, true);
                        }
                        else
                        {
                            vehicleDataList.get(i).setChecked(false);
                            vehicleDataList.get(i).setSelectable(true);
                            vehicleDataList.get(i).setExcluded(true);
                            selectionStates.put(i, true);
                        }
                    }
                }

                // Full notifications re-run the adapter observer, which updates the confirm
                // action.
                vehicleAdapter.notifyDataSetChanged();
                adacAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does not change any entry; it snapshots the steps before foundation and refills candidates
     * with the vehicles that fit them at step foundation.
     */
    private void clearSelectionsFrom(final int foundation)
    {
        HashMap<Integer, VehicleData> vehicleDataHolder = new HashMap<>();

        ArrayList<VehicleData> allVehicles = new ArrayList<>();

        // Main entries first, then adac entries, so a combined index equals the step number.
        allVehicles.addAll(vehicleDataList);
        allVehicles.addAll(adacVehicleDataList);

        // Each step below foundation gets a key: checked entries map to themselves, unchecked ones
        // to null; foundation 0 yields an empty map.
        for (int i = 0; i < foundation; i++)
        {
            if (allVehicles.get(i).getChecked())
            {
                vehicleDataHolder.put(i, allVehicles.get(i));
            }
            else
            {
                // unchecked steps are kept as null
                vehicleDataHolder.put(i, null);
            }
        }

        // Cleared first because collectCandidates only appends and isConflictingSemi looks at the
        // candidates already collected.
        candidates.clear();

        collectCandidates(vehicleDataHolder, foundation, vehicles);
    }

    /**
     * A vehicle stays in play only if, for every step before foundation, its own criteria agree
     * with the entry held for that step; survivors are added when isConflictingSemi also allows
     * them.
     */
    private void collectCandidates(final HashMap<Integer, VehicleData> vehicleDataHolder,
                                   final int foundation,
                                   final ArrayList<Vehicle> vehicles)
    {
        int vehicleSize = vehicles.size();
        for (int i = 0; i < vehicleSize; i++)
        {
            boolean ok = true;
            ClassificationCriteria defaultCriteria = vehicles.get(i).getClassificationCriteria(criteriaKeyDefault);
            ClassificationCriteria alternateCriteria = vehicles.get(i).getClassificationCriteria(criteriaKeyAlternate);

            // An empty holder means foundation 0, so no earlier step restricts the vehicle and
            // only the conflict check applies.
            if (vehicleDataHolder.size() != 0)
            {
                // look for a conflict
                for (int k = 0; k < foundation; k++)
                {
                    // The criteria comparison runs only for checked steps that isIncomplete does
                    // not flag for this vehicle's criteria; every other step falls to the
                    // exclusion check at the end.
                    if (vehicleDataHolder.get(k) != null && !isIncomplete(false, k, defaultCriteria, alternateCriteria))
                    {
                        ClassificationCriteria defaultDataCriteria = vehicleDataHolder.get(k).vehicle.getClassificationCriteria(criteriaKeyDefault);
                        ClassificationCriteria alternateDataCriteria = vehicleDataHolder.get(k).vehicle.getClassificationCriteria(criteriaKeyAlternate);

                        // Steps 0 to 4 compare the default criteria; a vehicle lacking any value
                        // required for the step is rejected, and an excluded entry skips the
                        // equality test.
                        switch (k)
                        {
                            case 0:
                                if (allHaveValue(defaultCriteria.getBrandCriteria()))
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(defaultCriteria.getBrandCriteria(), defaultDataCriteria.getBrandCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            // Series and both build years must be present; the internal model
                            // joins the comparison unless the entry is not excluded and the
                            // vehicle has no internal model, so this step is compared even for
                            // excluded entries.
                            case 1:
                                if (allHaveValue(defaultCriteria.getSeriesCriteria(),
                                                 defaultCriteria.getBuildFromCriteria(),
                                                 defaultCriteria.getBuildToCriteria()))
                                {
                                    // the internal model is only left out for a not excluded step without one
                                    if (!vehicleDataHolder.get(k).excluded && !allHaveValue(defaultCriteria.getInternalModelCriteria()))
                                    {
                                        if (!(criteriaValuesEqual(
                                            defaultCriteria.getSeriesCriteria(),
                                            defaultDataCriteria.getSeriesCriteria(),
                                            defaultCriteria.getBuildFromCriteria(),
                                            defaultDataCriteria.getBuildFromCriteria(),
                                            defaultCriteria.getBuildToCriteria(), defaultDataCriteria.getBuildToCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                    else
                                    {
                                        if (!(criteriaValuesEqual(
                                            defaultCriteria.getSeriesCriteria(),
                                            defaultDataCriteria.getSeriesCriteria(),
                                            defaultCriteria.getBuildFromCriteria(),
                                            defaultDataCriteria.getBuildFromCriteria(),
                                            defaultCriteria.getBuildToCriteria(), defaultDataCriteria.getBuildToCriteria(),
                                            defaultCriteria.getInternalModelCriteria(), defaultDataCriteria.getInternalModelCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            case 2:
                                if (allHaveValue(defaultCriteria.getFuelTypeCriteria()))
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(defaultCriteria.getFuelTypeCriteria(), defaultDataCriteria.getFuelTypeCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            case 3:
                                if (allHaveValue(defaultCriteria.getModelCriteria()))
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(defaultCriteria.getModelCriteria(), defaultDataCriteria.getModelCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            case 4:
                                if (allHaveValue(defaultCriteria.getPowerCriteria(), defaultCriteria.getCapacityCriteria(),
                                                 defaultCriteria.getEngineId()))
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(
                                            defaultCriteria.getPowerCriteria(),
                                            defaultDataCriteria.getPowerCriteria(),
                                            defaultCriteria.getCapacityCriteria(),
                                            defaultDataCriteria.getCapacityCriteria(),
                                            defaultCriteria.getEngineId(), defaultDataCriteria.getEngineId())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            // Steps 5 and 6 use the alternate criteria and also reject a value
                            // that is blank after trimming, not just a missing one.
                            case 5:
                                if (allHaveValue(alternateCriteria.getGearCriteria()) && !alternateCriteria.getGearCriteria().getValue()
                                                                                                           .trim().isEmpty())
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(alternateCriteria.getGearCriteria(),
                                                                  alternateDataCriteria.getGearCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                            case 6:
                                if (allHaveValue(alternateCriteria.getVariantCriteria()) && !alternateCriteria.getVariantCriteria().getValue()
                                                                                                              .trim().isEmpty())
                                {
                                    if (!vehicleDataHolder.get(k).excluded)
                                    {
                                        if (!(criteriaValuesEqual(alternateCriteria.getVariantCriteria(),
                                                                  alternateDataCriteria.getVariantCriteria())))
                                        {
                                            ok = false;
                                        }
                                    }
                                }
                                else
                                {
                                    ok = false;
                                }
                                break;
                        }
                    }
                    else
                    {
                        // Reached for an unchecked or incomplete step: the vehicle survives only
                        // if that step's entry is marked excluded.
                        if (k >= 5)
                        {
                            if (!adacVehicleDataList.get(k - 5).excluded)
                            {
                                ok = false;
                            }
                        }
                        else
                        {
                            if (!vehicleDataList.get(k).excluded)
                            {
                                ok = false;
                            }
                        }
                    }
                }
            }

            if (ok)
            {
                // Only vehicles passing every earlier step reach the conflict check against the
                // candidates gathered so far.
                if (!identUtils.isConflictingSemi(foundation, vehicles.get(i), candidates, this))
                {
                    VehicleData data = new VehicleData();
                    data.vehicle = vehicles.get(i);
                    candidates.add(data);

                    // Description computed for each added candidate at step foundation.
                    identUtils.getSemiAutoDescription(foundation, data.vehicle, criteriaKeyDefault, criteriaKeyAlternate,
                                                      this);
                }
            }
        }
    }

    /**
     * Created once and shared by both adapters; it is also in subscriptions, so onDestroy
     * unsubscribes it.
     */
    private ErrorSubscriber itemClickSubscriber;

    private ErrorSubscriber getItemClickSubscriber()
    {
        if (itemClickSubscriber == null)
        {
            final BaseActivity activity = this;

            itemClickSubscriber = new ErrorSubscriber("Error while handling item click error.")
            {
                @Override
                public void onNext(final Object what)
                {

                    // The emitted value is the step number, which doubles as the request code for
                    // the picker.
                    int which = (int) what;

                    Intent intent = new Intent(activity, SelectMissingVehicleIdentOptionActivity.class);
                    // VIN of the first vehicle, so vehicles must be non-empty when a step is
                    // tapped.
                    intent.putExtra("key_vehicle_vin", vehicles.get(0).getVin());
                    intent.putExtra("vehicle_list_category_code", which);
                    intent.putExtra("from_manual_vehicle_ident", false);

                    // Each case refills candidates for the tapped step, stores them as JSON for
                    // the picker and adds the step title and the current option name.
                    switch (which)
                    {
                        case 0:
                            String brandTitle = getString(R.string.title_add_car_brand);
                            clearSelectionsFrom(0);
                            intent.putExtra("activity_title", brandTitle);
                            SharedPreferences sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which, vehicleDataList);
                            break;
                        case 1:
                            // For steps 1 and 2 an excluded previous step triggers an extra
                            // candidate pass for that step before the one for the tapped step.
                            if (vehicleDataList.get(0).excluded)
                            {
                                clearSelectionsFrom(0);
                            }
                            clearSelectionsFrom(1);
                            String seriesTitle = getString(R.string.title_add_car_series);
                            intent.putExtra("activity_title", seriesTitle);
                            intent.putExtra("IS_BMW", false);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which, vehicleDataList);
                            break;
                        case 2:
                            if (vehicleDataList.get(1).excluded)
                            {
                                clearSelectionsFrom(1);
                            }
                            clearSelectionsFrom(2);
                            String fuelTitle = getString(R.string.title_add_car_fuel);
                            intent.putExtra("activity_title", fuelTitle);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which, vehicleDataList);
                            break;
                        case 3:
                            clearSelectionsFrom(3);
                            String typeTitle = getString(R.string.title_add_car_type);
                            intent.putExtra("activity_title", typeTitle);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which, vehicleDataList);
                            break;
                        case 4:
                            clearSelectionsFrom(4);
                            String powerTitle = getString(R.string.title_add_car_power);
                            intent.putExtra("activity_title", powerTitle);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which, vehicleDataList);
                            break;
                        case 5:
                            clearSelectionsFrom(5);
                            String gearTitle = getString(R.string.title_add_car_gear);
                            intent.putExtra("activity_title", gearTitle);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            // Steps 5 and 6 arrive as step numbers, so 5 is subtracted to index
                            // the adac list.
                            putOptionName(intent, which - 5, adacVehicleDataList);
                            break;
                        case 6:
                            clearSelectionsFrom(6);
                            String variantTitle = getString(R.string.title_add_car_variant);
                            intent.putExtra("activity_title", variantTitle);
                            sp = sharedPreferences;
                            VehicleIdentUtils.saveString(sp, identUtils.gson.toJson(candidates), KEY_VEHICLE_DATA);
                            putOptionName(intent, which - 5, adacVehicleDataList);
                            break;
                    }

                    // Using the step as request code lets onActivityResult know which entry the
                    // returned vehicle fills.
                    ActivityCompat.startActivityForResult(activity, intent, which,
                                                          TransitionAnimation.slideOptions(activity).toBundle());
                }
            };

            subscriptions.add(itemClickSubscriber);
        }
        return itemClickSubscriber;
    }

    private CompositeSubscription subscriptions;
    /**
     * Set by onBackPressed so onDestroy leaves storingUtils unreleased when the user goes back.
     */
    private boolean backPressed;

    @Override
    protected void onDestroy()
    {
        // Unsubscribing ends the filtering result, dialog and click subscriptions; the field is
        // nulled so a later call skips this.
        if (subscriptions != null && !subscriptions.isUnsubscribed())
        {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

        // The progress dialog shown during storing is dismissed with the activity.
        TransparentProgressDialog.dismissSafely(progressDialog);

        // The shared storing helper is released only when the activity ends without the back
        // button.
        if (!backPressed)
        {
            storingUtils.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Going back wipes the manual VIN from the dongle state before leaving.
        VehicleIdentUtils.wipeManualVin(manualVinStatusProvider, liveDongleProvider);
        backPressed = true;
        super.onBackPressed();
    }
}
