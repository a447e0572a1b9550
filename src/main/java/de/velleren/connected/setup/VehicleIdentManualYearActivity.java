/*
 * Lists model years for a vehicle being identified manually. onCreate reads the vehicle from the
 * intent, shows a progress dialog and asks carDataProvider for the YEAR option set on an IO
 * thread, then handles the answer on the main thread. The usable first option of each result is
 * collected into options, and OptionTypesAdapter is attached to the list when the request
 * completes. onDestroy unsubscribes the request, which also dismisses the dialog.
 */
package de.velleren.connected.setup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.cars.Option;
import com.bosch.CDLSDK.model.cars.OptionList;
import com.bosch.CDLSDK.model.cars.OptionSet;
import com.bosch.CDLSDK.model.cars.OptionTypes;
import com.bosch.CDLSDK.model.cars.Result;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@IdentLock
public class VehicleIdentManualYearActivity extends BaseActivity {

    /**
     * Set by VehicleIdentManualYearActivity_MembersInjector.injectMembers; it must be set before
     * onCreate can start the request.
     */
    @Inject ConnectedVehicleProvider carDataProvider;

    @BindView(R.id.recycleViewModelList)
    RecyclerView recycleViewYearList;
    TransparentProgressDialog progressDialog;

    private CompositeSubscription subscriptions;

    private LinearLayoutManager layoutManager;

    /**
     * Stays null until the request completes, and onStop checks for that.
     */
    OptionTypesAdapter adapter = null;
    ArrayList<Option> options;
    private Vehicle vehicle;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_add_car_year;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_ident_manual_year);
        subscriptions = new CompositeSubscription();
        recycleViewYearList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, (byte) 0);
        recycleViewYearList.addItemDecoration(itemDecoration);

        recycleViewYearList.setLayoutManager(layoutManager);

        // The intent must carry a Vehicle under "vehicleIdent"; without it this is null and the
        // next line throws NullPointerException.
        vehicle = getIntent().getParcelableExtra("vehicleIdent");
        // VIN and registration of the vehicle being identified; not used further
        Object[] identValues = {vehicle.getVin(), vehicle.getRegistration()};

        options = new ArrayList<>();

        final OptionSet optionSet = OptionSet.get("YEAR");

        progressDialog = new TransparentProgressDialog();
        progressDialog.show(getSupportFragmentManager(), "progressDialog");
        // The single OptionList pairs the first OEM code with the YEAR set. The callbacks run on
        // the main thread, so they may change options and the list view.
        subscriptions.add(
                carDataProvider.getVehicleIdentByType(new OptionList[] { new OptionList(VehicleIdentUtils.getFirstOemCode(), optionSet) }, vehicle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                TransparentProgressDialog.dismissSafely(progressDialog);
                            }
                        })
                        .subscribe(SafeObserver.e("IDENT: manual model activity error!", new Action1() {
                            @Override
                            public void call(Object optionTypes) {

                                final List<Result> results = ((OptionTypes) optionTypes).getResults();

                                // Sorting and then reversing gives the comparator's order
                                // backwards. If it sorts ascending, 2015, 2018, 2016 becomes 2015,
                                // 2016, 2018 and then 2018, 2016, 2015.
                                Collections.sort(results, new OptionTypesComparator());
                                Collections.reverse(results);

                                for (int i = 0, size = results.size(); i < size; i++) {
                                    // Keeps each result's first option only when the option and
                                    // its value are both non-null. A result with an empty option
                                    // list would throw IndexOutOfBoundsException at get(0).
                                    if (results.get(i).getOptions().get(0) != null && results.get(i).getOptions().get(0).getValue() != null) {
                                        options.add(results.get(i).getOptions().get(0));
                                    }
                                }

                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // Builds the adapter and attaches it once, after onNext has filled
                                // options.
                                if (adapter == null) {
                                    adapter = new OptionTypesAdapter(options, vehicle, "YEAR");
                                    recycleViewYearList.setAdapter(adapter);
                                }
                            }
                        })));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the adapter's clicked flag on every stop, so it does not carry over when the list
        // is shown again.
        if (adapter != null && adapter instanceof OptionTypesAdapter)
        {
            ((OptionTypesAdapter) adapter).clicked = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null makes a repeated call skip this block.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        super.onDestroy();
    }
}
