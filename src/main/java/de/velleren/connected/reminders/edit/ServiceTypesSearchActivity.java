/*
 * Lets the user pick a service type and its sub types for a reminder. onCreate starts loading the
 * service-type map on an IO thread and shows it on the main thread through a
 * ServicesSearchAdapter; the confirm icon starts disabled. Accepting returns the adapter's
 * selection in the result intent under "types". Back first gives the adapter a chance to undo a
 * parent selection.
 */
package de.velleren.connected.reminders.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class ServiceTypesSearchActivity extends BaseActivity {
    @Inject
    ReminderProvider reminderProvider;
    @BindView(R.id.recycleReminder)
    RecyclerView recyclerServices;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView confirmView;
    private Subscription searchSubscription;

    public ServiceTypesSearchActivity() {
        this.searchSubscription = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_service_types);
        // The adapter is set only once the load arrives, so until then the list is empty and
        // getAdapter returns null.
        this.recyclerServices.setLayoutManager(new LinearLayoutManager(this));
        Observable serviceTypes = this.reminderProvider.callServiceTypes();
        // The subscription is kept so that onDestroy can cancel a load still in flight, and its
        // callback then cannot set an adapter on a destroyed screen.
        this.searchSubscription = serviceTypes.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("service types search issue", (Map map) -> this.recyclerServices.setAdapter(new ServicesSearchAdapter(map, this))));
        this.confirmView.setDisabled();
    }

    @Override
    protected void onDestroy() {
        if (this.searchSubscription != null && !this.searchSubscription.isUnsubscribed()) {
            this.searchSubscription.unsubscribe();
            this.searchSubscription = null;
        }

        super.onDestroy();
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.add_reminder;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen when nothing has loaded yet or when deSelectParentServiceName
        // returns true; a false result keeps the user here.
        boolean nothingSelected = this.recyclerServices.getAdapter() == null || ((ServicesSearchAdapter) this.recyclerServices.getAdapter()).deSelectParentServiceName();
        if (nothingSelected) {
            super.onBackPressed();
        }

    }

    @OnClick(R.id.toolbarRightIcon)
    void clickAccept() {
        List selectedTypes = ((ServicesSearchAdapter) this.recyclerServices.getAdapter()).getSelectedServicesTypes();
        // A null or empty selection does nothing, so the screen stays open.
        if (selectedTypes != null && selectedTypes.size() > 0) {
            Intent intent = new Intent();
            // The cast to ArrayList selects the Serializable overload of putExtra; a selection of
            // another List type would fail here with ClassCastException.
            intent.putExtra("types", (ArrayList) selectedTypes);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

    }
}
