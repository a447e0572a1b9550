/*
 * Shows the details of one vehicle error, identified by a UUID that the launching intent passes
 * under "error_uuid". onCreate loads the error from the inherited error provider and attaches its
 * DTC description. On the main thread it then hands the completed error to a WorkshopAdapter for
 * the RecyclerView. The subscription is kept so onDestroy can cancel a load still in flight.
 * Without a usable UUID the activity logs and finishes at once.
 */
package de.velleren.connected.mycar.error;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.DividerItemDecoration;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class ErrorDetailActivity extends BaseActivity {

    @BindView(R.id.recycleWorkshops)
    RecyclerView recycleWorkshops;

    /**
     * Holds the load started in onCreate so onDestroy can cancel it; it stays null when no UUID
     * was given.
     */
    private Subscription errorSubscription = null;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error_detail);
        this.recycleWorkshops.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        final String dtcUuid = getIntent().getStringExtra("error_uuid");
        // An absent extra and an empty one are both treated as missing.
        if (dtcUuid != null && !dtcUuid.equals("")) {
            // The chain subscribes on the io scheduler and observes on the main thread, because
            // the final callback touches views.
            this.errorSubscription = this.errorProvider.getErrorByUUID(dtcUuid)
                .flatMap(new Func1<Error, Observable<Error>>() {
                    @Override
                    public Observable<Error> call(final Error dtcError) {
                        // Fetch the DTC description only if the error does not carry it yet
                        if (dtcError.getDtcModel() == null) {
                            return ErrorDetailActivity.this.errorProvider.getDtcDescription(dtcError.getDtc()).map(new Func1<Dtc, Error>() {
                                @Override
                                public Error call(final Dtc dtcModel) {
                                    dtcError.setDtcModel(dtcModel);
                                    return dtcError;
                                }
                            });

                        } else {
                            // When the error already carries a model, it is wrapped and set back
                            // unchanged, so both branches give flatMap an Observable<Error> of the
                            // same shape.
                            return Observable.just(dtcError.getDtcModel()).map(new Func1<Dtc, Error>() {
                                @Override
                                public Error call(final Dtc dtcModel) {
                                    dtcError.setDtcModel(dtcModel);
                                    return dtcError;
                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Retrieval of bundled error failed! Uuid of the error that failed is " + dtcUuid, new Action1<Error>() {
                    @Override
                    public void call(final Error Error) {
                        // The divider is added for each result rather than once in onCreate, so
                        // every emission adds another decoration.
                        ErrorDetailActivity.this.recycleWorkshops.addItemDecoration(new DividerItemDecoration(ErrorDetailActivity.this, (byte) 0));
                        // With an empty workshop list the adapter shows two rows: the error header
                        // and the search entry.
                        final RecyclerView.Adapter adapter = new WorkshopAdapter(Error, new ArrayList(0));
                        ErrorDetailActivity.this.recycleWorkshops.setAdapter(adapter);
                    }
                }));

        } else {
            Timber.e("Invoked error detail without passing required dtcUUID!", new Object[0]);
            finish();
        }
    }

    @Override
    protected final void onDestroy() {
        // Unsubscribing keeps a late result from reaching the callback after the activity is gone;
        // clearing the field makes the check false from then on.
        if (this.errorSubscription != null && !this.errorSubscription.isUnsubscribed()) {
            this.errorSubscription.unsubscribe();
            this.errorSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.error_title;
    }
}
