/*
 * Builds a screen that either creates a reminder or edits a stored one, depending on whether the
 * launching intent carries a reminderId. The reminder lives in a ReminderEditAdapter shown in the
 * RecyclerView. The adapter reports edits through changeSubject, and each report re-checks whether
 * the toolbar confirm button may be enabled. The vehicle's current mileage in kilometres is loaded
 * alongside and kept in mileage, which saveClick subtracts from the reminder's mileage to request
 * an estimated due date before writing the reminder. After saving, a details dialog leads back to
 * the vehicle health screen.
 */
package de.velleren.connected.reminders.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The activity handling the edition of reminders.
 * It can handle both adding as well as modifying reminders.
 * @see ReminderEditAdapter
 */
@HideKeyboardInterface
public final class ReminderEditActivity extends BaseActivity {

    @Inject
    AccountProvider accountProvider;
    @Inject
    ReminderProvider reminderProvider;

    @BindView(R.id.recycleReminder)
    RecyclerView recyclerReminder;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView confirmView;

    /**
     * Replaced on every setupAdapter call and null until the first one runs, which the
     * changeSubject handler checks for. DeleteReminderClickListener reads adapter.reminder as the
     * reminder being edited.
     */
    ReminderEditAdapter adapter = null;

    /**
     * Taken from the intent's key_vehicle_id extra. When it is null, saveClick and
     * DeleteReminderClickListener take the id from the garage vehicle instead.
     */
    String vehicleId;
    /**
     * Set only when an existing reminder was loaded, so the save dialog's OK handler shows the
     * changes-saved toast for edits but not for new reminders.
     */
    boolean changesSaved = false;

    /**
     * Holds each Rx subscription the screen starts so onDestroy can cancel them together; it is
     * null after onDestroy.
     */
    private CompositeSubscription subscriptions = null;
    private PublishSubject<Object> changeSubject;
    /**
     * Latest known reading in kilometres, truncated to int; it stays 0 if no reading arrives.
     */
    public int mileage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_edit);
        recyclerReminder.setLayoutManager(new LinearLayoutManager(this));
        subscriptions = new CompositeSubscription();

        //disable confirmView
        if(confirmView.isEnabled()) {
            confirmView.setEnabled(false);
            confirmView.setAlpha(0.33f);
        }

        // The value is -1 when the extra is missing, which selects the new-reminder branch below.
        long reminderId = getIntent().getLongExtra("reminderId", -1);
        vehicleId = getIntent().getStringExtra("key_vehicle_id");
        changeSubject = PublishSubject.create();

        // Every value the adapter pushes into changeSubject re-evaluates the confirm button
        // against the reminder now in the adapter. The null check covers emissions that arrive
        // before any adapter exists.
        subscriptions.add(
                changeSubject
                .asObservable()
                .share()
                .subscribe(SafeObserver.d("reminder edit error!", o -> {
                    if (adapter != null) {
                        updateConfirmState(adapter.reminder);
                    }
                }))
        );

        // no reminder id: start with a new reminder based on the latest mileage
        if (reminderId < 0) {
            // A blank reminder is shown at once so the list is not empty while the mileage loads.
            // The reminder built from the reading then replaces it with a new adapter.
            setupAdapter(new Reminder(0, 0, "", new ArrayMap(), true));

            // The reading always comes from the garage vehicle, even when the intent supplied a
            // vehicleId.
            Subscription garageVehicleSubscription = garageProvider.getGarageVehicle()
                    .flatMap(garageVehicle -> mileageProvider.getLatestMileage(garageVehicle.getVehicleId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.e("Setup of new reminder failed!", mileage -> {
                        if (mileage != null) {
                            // The reading is converted to kilometres and cast, so 52000.7 km is
                            // stored as 52000.
                            this.mileage = (int) mileage.getMileage(DistanceValue.Unit.KILOMETER);
                        }
                                // The new reminder is due one kilometre past the current reading,
                                // e.g. 52000 km becomes 52001; with no reading its mileage stays
                                // 0. It has no date (0) until one is picked, so a mileage
                                // refused as too low leaves nothing to save.
                                Reminder reminder = new Reminder(0, mileage != null ? this.mileage + 1 : 0, "", new ArrayMap<>(), true);
                                setupAdapter(reminder);
                    }));

            subscriptions.add(garageVehicleSubscription);
        } else {
            // Keeps only the last reminder the query emits and applies it on completion. If the
            // query completes without emitting one, no adapter is set up.
            final Observer<Reminder> observer = new Observer<Reminder>() {
                private Reminder reminder = null;
                @Override
                public void onCompleted() {
                    if (reminder != null) {
                        changesSaved = true;
                        setupAdapter(reminder);
                        updateConfirmState(reminder);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e("onCreate", e);
                }

                @Override
                public void onNext(Reminder reminder) {
                    this.reminder = reminder;
                }
            };

            Subscription reminderSubscription = reminderProvider.queryReminderFromDb(reminderId, vehicleId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            subscriptions.add(reminderSubscription);

            // In this branch the reading only fills mileage for the due-date estimate in
            // saveClick; the loaded reminder keeps its own mileage.
            Observable<Mileage> mileageObservable =
                    garageProvider.getGarageVehicle()
                            .flatMap(garageVehicle -> mileageProvider.getMileageForVehicle(garageVehicle.getVehicleId()))
                            .observeOn(Schedulers.io());

            // Subscribed on the main thread but observed on io, so mileage is written from an io
            // thread.
            subscriptions.add(
                    mileageObservable
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(SafeObserver.e("getMileageForVehicle error", mileage -> {
                                if (mileage != null) {
                                    this.mileage = (int) mileage.getMileage(DistanceValue.Unit.KILOMETER);
                                }
                            }))
            );
        }
    }

    /**
     * Enables the confirm button when the reminder has a date or a mileage and at least one
     * service type. For example, date 0, mileage 52001 and one type enables it, while the same
     * reminder with no types disables it. Because each change is guarded by the current enabled
     * state, repeated calls with the same outcome change nothing.
     */
    final void updateConfirmState(Reminder reminder) {
        if (((reminder.getDate() > 0) || (reminder.getMileage() > 0)) && (reminder.getServiceTypes() != null) && reminder.getServiceTypes().size() > 0) {
            if(!confirmView.isEnabled()) {
                confirmView.setEnabled(true);
                confirmView.setAlpha(1.0f);
            }
        } else {
            if(confirmView.isEnabled()) {
                confirmView.setEnabled(false);
                confirmView.setAlpha(0.33f);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the reminder unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Read for every result but used only by the note case.
            String textContentKey = data.getStringExtra("text_content_key");
            switch (requestCode) {
                // service types selected
                case 24213:
                    // The chosen types are handed to the adapter, then the list is redrawn to show
                    // them.
                    List<ServiceType> list = (ArrayList<ServiceType>) data.getSerializableExtra("types");
                    adapter.addServiceType(list);
                    adapter.notifyDataSetChanged();
                    break;
                // note text edited
                case 8888:
                    adapter.reminder.setNote(textContentKey);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    Timber.e("Default request code should not happen!");
            }
        }
    }

    @Override
    protected int getToolbarTitleRes() {
        // The same title is used for both new and edited reminders.
        return R.string.add_reminder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completing the subject first ends the change stream the adapters feed. Unsubscribing
        // then cancels pending loads and saves so their callbacks no longer run.
        changeSubject.onCompleted();
        subscriptions.unsubscribe();
        subscriptions = null;
    }

    void setupAdapter(Reminder reminder) {
        // Every adapter receives the same changeSubject, so a replacement adapter still feeds the
        // confirm-state handler set up in onCreate.
        adapter = new ReminderEditAdapter(accountProvider, this, reminder, changeSubject);
        recyclerReminder.setAdapter(adapter);
    }

    @OnClick(R.id.toolbarRightIcon)
    void saveClick() {
        // Disabled straight away so a second tap cannot start another save while this one runs.
        confirmView.setEnabled(false);
        Reminder reminder = adapter.reminder;

        // Uses the same id resolution as DeleteReminderClickListener: the intent's vehicle id if
        // given, otherwise the garage vehicle's.
        Observable<String> idObservable = vehicleId != null ?
                Observable.just(vehicleId) :
                garageProvider.getGarageVehicle()
                        .map(garageVehicle -> garageVehicle.getVehicleId());


        subscriptions.add(idObservable
                .flatMap(id -> {
                    // a reminder with a mileage also gets an estimated date
                    if(reminder.getMileage() > 0) {
                        // The distance still to drive is the reminder's mileage minus the current
                        // reading. For example, 60000 - 52000 asks for the date 8000 km ahead. The
                        // estimate is stored on the reminder before the reminder is written.
                        return mileageProvider.getEstimatedDate(id, reminder.getMileage() - mileage)
                                .flatMap(date -> {
                                    reminder.setDateEstimated(date);
                                    return reminderProvider.callReminderInsertOrUpdateToDb(reminder, id);
                                });
                    } else {
                        return reminderProvider.callReminderInsertOrUpdateToDb(reminder, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("Saving or updating reminder failed!", result -> {
                            Timber.d("insert or update %s reminder result", result.toString());
                        },
                        () -> {
                            // When the write completes, a non-cancelable dialog shows the saved
                            // reminder's details. Pressing OK shows the toast for edits and then
                            // opens the vehicle health screen.
                            CustomDialogFragment daf = CustomDialogFragment.createWithStrings(this, TextTools.getReminderDetailsTitle(this, reminder),
                                    TextTools.formatReminderDetails(this, reminder).toString(), R.string.dialog_ok,
                                    new CustomDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            if (changesSaved) {
                                                Toast.makeText(ReminderEditActivity.this, R.string.reminder_edition_changes_saved, Toast.LENGTH_LONG).show();
                                            }
                                            openVehicleHealth();
                                        }
                                    });
                            daf.setCancelable(false);
                            daf.show(getSupportFragmentManager(), "reminderCreated");
                        },
                        res -> confirmView.setEnabled(true)
                )));

    }

    public void openVehicleHealth() {
        Intent intent = new Intent(ReminderEditActivity.this, VehicleHealthActivity.class);
        // With CLEAR_TOP, if a vehicle health screen is already in the task, the activities above
        // it are closed, including this one, instead of the new screen being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityCompat.startActivity(ReminderEditActivity.this, intent, TransitionAnimation.slideOptions(ReminderEditActivity.this).toBundle());
    }
}
