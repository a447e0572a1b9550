/*
 * Screen that lists vehicle brands for manual identification. onCreate builds a blank Vehicle that
 * carries the VIN and the optional licence plate from the intent. It then asks the
 * connected-vehicle provider for BRAND options and shows a progress dialog while the request runs.
 * Each result is sorted, arranged against the supported brands and flattened into brandOptions. On
 * completion that list is handed to a new OptionTypesAdapter. onCreate reads carDataProvider and
 * recycleViewBrandList, so both must already be set by then. The request lives in a
 * CompositeSubscription, which onDestroy cancels.
 */
package de.velleren.connected.setup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.OptionList;
import com.bosch.CDLSDK.model.cars.OptionSet;
import com.bosch.CDLSDK.model.cars.OptionTypes;
import com.bosch.CDLSDK.model.cars.Result;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionUtils;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@IdentLock
public class VehicleIdentManualBrandActivity extends BaseActivity {

    @BindView(R.id.recycleViewBrandList)
    RecyclerView recycleViewBrandList;

    @Inject
    ConnectedVehicleProvider carDataProvider;


    TransparentProgressDialog progressDialog;
    Vehicle vehicle;
    /**
     * Stays null until the request first completes. The null check in the completion handler keeps
     * it from being built twice.
     */
    OptionTypesAdapter adapter = null;
    /**
     * Replaced, not appended to, by each result. If no result arrives before completion, the
     * adapter receives the empty list created in onCreate.
     */
    ArrayList brandOptions;
    private String vin;
    private VehicleIdentUtils identUtils;
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_ident_manual_brand);
        this.subscriptions = new CompositeSubscription();
        this.recycleViewBrandList.setHasFixedSize(true);
        this.vin = getIntent().getStringExtra("key_vehicle_vin");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recycleViewBrandList.setLayoutManager(linearLayoutManager);
        this.vehicle = new Vehicle();
        // Both OEM criteria slots start empty, so the brand query carries no earlier selection.
        this.vehicle.setClassificationCriteria(VehicleIdentUtils.getFirstOemCode(), new ClassificationCriteria());
        this.vehicle.setClassificationCriteria(VehicleIdentUtils.getSecondOemCode(), new ClassificationCriteria());
        this.vehicle.setVin(this.vin);
        String licensePlateNumber = getIntent().getStringExtra("KEY_LICENSE_PLATE_NUMBER");
        Object[] plateLogArgs = new Object[1];
        plateLogArgs[0] = licensePlateNumber;
        // The registration is set only when the intent supplied a plate number.
        if (licensePlateNumber != null) {
            this.vehicle.setRegistration(licensePlateNumber);
        }
        Object[] identLogArgs = new Object[2];
        identLogArgs[0] = this.vin;
        identLogArgs[1] = licensePlateNumber;
        this.brandOptions = new ArrayList();


        // Requests a single option list: the BRAND options under the first OEM code.
        OptionList optionList = new OptionList(VehicleIdentUtils.getFirstOemCode(), OptionSet.get("BRAND"));
        this.progressDialog = new TransparentProgressDialog();
        this.progressDialog.show(getSupportFragmentManager(), "progressDialog");
        // On error the request is resubscribed up to 3 more times, and the whole sequence times
        // out after one minute. Work runs on the io scheduler and results arrive on the main
        // thread. The progress dialog is dismissed whenever the subscription ends, whether by
        // completion, by error or through onDestroy.
        this.subscriptions.add(this.carDataProvider.getVehicleIdentByType(new OptionList[]{optionList}, this.vehicle).retry(3).timeout(1, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(() -> TransparentProgressDialog.dismissSafely(progressDialog)).subscribe(SafeObserver.d("get ident data",
                result -> {
                    // The result is assumed to be an OptionTypes. Its results are sorted with
                    // OptionTypesComparator before arrangeResults sees them.
                    List arrangedOptionTypesResults = ((OptionTypes) result).getResults();
                    Collections.sort(arrangedOptionTypesResults, new OptionTypesComparator());
                    List<Result> arrangedResults = VehicleIdentUtils.arrangeResults(arrangedOptionTypesResults, VehicleIdentDataFormatter.supportedBrands.toArray(new String[0]), 0, 0);
                    ArrayList tempBrandList = new ArrayList();
                    int size = arrangedResults.size();
                    // Flattens the options of every arranged Result into one list, in the arranged
                    // order.
                    for (int index = 0; index < size; index++) {
                        tempBrandList.addAll(((Result)arrangedResults.get(index)).getOptions());
                    }
                    brandOptions = tempBrandList;
                },
                () -> {
                    // The criteria slots are reset again before the adapter gets the shared
                    // vehicle, so that its selections start empty.
                    if (adapter == null) {
                        vehicle.setClassificationCriteria(VehicleIdentUtils.getFirstOemCode(), new ClassificationCriteria());
                        vehicle.setClassificationCriteria(VehicleIdentUtils.getSecondOemCode(), new ClassificationCriteria());
                        adapter = new OptionTypesAdapter(brandOptions, vehicle, "BRAND", VehicleIdentDataFormatter.supportedBrands.toArray(new String[0]));
                        recycleViewBrandList.setAdapter(adapter);
                    }
                },
                throwable -> {
                    // Errors, including the timeout after retries, go to handleError. In that case
                    // no adapter is created and the list stays empty.
                    handleError((Throwable) throwable);
                }
        )));
        VehicleDetectionUtils.showNoResultToast(this);
        // Gives the shared VehicleIdentUtils instance a new formatter.
        this.identUtils = VehicleIdentUtils.getInstance();
        this.identUtils.dataFormatter = new VehicleIdentDataFormatter();

    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_add_car_brand;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop resets the adapter's clicked flag to false. Nothing happens if the request has
        // not completed yet.
        if (this.adapter != null && adapter instanceof OptionTypesAdapter) {
            ((OptionTypesAdapter) this.adapter).clicked = Boolean.valueOf(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing cancels a pending request, and through doOnUnsubscribe it also dismisses
        // the dialog. The field is then nulled, so the check guards against repeated teardown.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears the manually entered VIN state through the two inherited providers before normal
        // back handling runs.
        VehicleIdentUtils.wipeManualVin(this.manualVinStatusProvider, this.liveDongleProvider);
        super.onBackPressed();
    }
}
