/*
 * Shows one reminder's details, reloading them each time the screen resumes. The current garage
 * vehicle is fetched and flat-mapped to a database query for the reminder id from the launching
 * intent, and every emitted reminder is rendered by onNext. The subscription is opened in onResume
 * and cancelled in onPause, and errors end the screen. Clicks toggle an animated details section,
 * hand completion to an injected action, open the edit screen, or open a workshop search, which a
 * granted permission result also opens.
 */
package de.velleren.connected.reminders.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import dagger.Lazy;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.mycar.ReminderIconFactory;
import de.velleren.connected.reminders.complete.CompleteReminderAction;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.settings.ServiceSearchActivity;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public final class ReminderDetailActivity extends BaseActivity implements Observer {

    @BindView(R.id.reminderDetailAsService)
    TextView asServiceView;
    @BindView(R.id.reminderDetailDay)
    TextView dayView;
    @BindView(R.id.reminderDetailDateReminder)
    TextView dateReminderView;
    @BindView(R.id.reminderDetailIcon)
    ImageView iconView;
    @BindView(R.id.noteTitle)
    TextView noteTitleView;
    @BindView(R.id.noteView)
    TextView noteContentView;
    @BindView(R.id.reminderDetailTypeTitle)
    TextView reminderTypeView;
    @BindView(R.id.reminderDetailMoreInfo)
    TextView moreInfoView;
    @BindView(R.id.reminderDetailDueServices)
    RecyclerView dueServicesView;
    @BindView(R.id.reminderDetailMoreContent)
    MoreContentTextView moreContentView;
    @BindView(R.id.toolbarRightIcon)
    ToolbarExtraView toolbarEditView;
    @BindView(R.id.reminderDetailWorkshops)
    RecyclerView workshopsView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Lazy defers creating the completion action until the first get in markReminderAsDoneClick.
     */
    @Inject
    Lazy<CompleteReminderAction> completeReminder;

    private Subscription subscription;
    /**
     * False until the first click; each click flips it after choosing expand or collapse.
     */
    private boolean moreInfoExpanded;
    /**
     * Set by onNext; null until the first reminder has been emitted.
     */
    Reminder reminder;

    @Inject
    ReminderProvider reminderProvider;
    @Inject
    GarageProvider mGarageProvider;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reminder_detail);
        // The workshops list starts with an empty adapter and zero height, so it takes no space in
        // the layout.
        this.workshopsView.setLayoutManager(new LinearLayoutManager(this));
        WorkshopsAdapter adapter = new WorkshopsAdapter(new ArrayList());
        this.workshopsView.setAdapter(adapter);
        this.workshopsView.addItemDecoration(new DividerItemDecoration(this, (byte) 0));
        this.workshopsView.getLayoutParams().height = 0;
        this.workshopsView.setHasFixedSize(true);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // A missing extra gives -1, which is still passed to the database query.
        final long reminderId = this.getIntent().getLongExtra("ReminderKey", -1L);
        this.subscription = this.mGarageProvider.getGarageVehicle()
                .flatMap(new Func1<GarageVehicle, Observable<Reminder>>() {
                    @Override
                    public final Observable<Reminder> call(GarageVehicle vehicle) {
                        return reminderProvider.queryReminderFromDb(reminderId, vehicle.getVehicleId());
                    }
                })
                .subscribe(this);

        // If the details section was left open, expand runs again, re-measuring the text and
        // replaying the grow animation from 0.
        if (this.moreContentView.getVisibility() == View.VISIBLE) {
            this.moreContentView.expand();
        }
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        Timber.e(e, "Reminder issue");
        // Any error in the vehicle or reminder stream is logged and closes the screen.
        finish();
    }

    @Override
    public final void onNext(Object o) {
        // Every emission replaces the stored reminder and redraws all fields, so each value the
        // stream emits refreshes the screen.
        Reminder reminder = (Reminder) o;
        this.reminder = reminder;
        // The note title and text are shown together only for a non-empty note and hidden
        // otherwise.
        if (!TextUtils.isEmpty(reminder.getNote())) {
            this.noteContentView.setText(reminder.getNote());
            this.noteTitleView.setVisibility(View.VISIBLE);
            this.noteContentView.setVisibility(View.VISIBLE);
        } else {
            this.noteTitleView.setVisibility(View.GONE);
            this.noteContentView.setVisibility(View.GONE);
        }

        this.reminderTypeView.setText(TextTools.getReminderDetailsTitle(this, reminder));
        this.moreContentView.setText(TextTools.formatReminderDetails(this, reminder));
        Calendar calendar = DateTools.getCalendar();
        // The displayed date is split into day, long month name in the app's locale, and year.
        calendar.setTimeInMillis(reminder.getDisplayedDate());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, DateTools.getLocale());
        int year = calendar.get(Calendar.YEAR);
        // Day 5 renders as "5."; the month and year share the second view on two lines.
        this.dayView.setText(day + ".");
        this.dayView.invalidate();
        this.dateReminderView.setText(month + "\n" + year);
        this.dateReminderView.invalidate();
        int reminderIcon = ReminderIconFactory.getReminderIcon(reminder);
        this.iconView.setImageResource(reminderIcon);

        // The edit icon is only ever made visible here; a non-editable reminder leaves it in its
        // layout state.
        if (reminder.isEditable()) {
            toolbarEditView.setVisibility(View.VISIBLE);
        }

        // Nested scrolling is off so the list moves with the enclosing NestedScrollView instead of
        // scrolling on its own.
        this.dueServicesView.setNestedScrollingEnabled(false);
        this.dueServicesView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built for each emitted reminder from its service-type map.
        OverdueServicesAdapter adapter = new OverdueServicesAdapter(this, reminder.getServiceTypes());
        this.dueServicesView.setAdapter(adapter);
        this.dueServicesView.setHasFixedSize(true);
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_reminder_detail;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Cancels the stream opened in onResume; the field is cleared so the next resume starts a
        // fresh one.
        this.subscription.unsubscribe();
        this.subscription = null;
    }

    @OnClick
    final void moreInfoClick() {
        if (this.moreInfoExpanded) {
            // The arrow drawable on the right of the toggle is swapped to match the new state
            // before the animation starts.
            this.moreInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.day_closed, 0);
            this.moreContentView.collapse();
        } else {
            this.moreInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.day_open, 0);
            this.moreContentView.expand();
        }

        this.moreInfoExpanded = !this.moreInfoExpanded;
    }

    @OnClick
    final void markReminderAsDoneClick() {
        // The vehicle is fetched again on click, then the lazily created action completes the
        // currently shown reminder.
        mGarageProvider.getGarageVehicle()
                .subscribe(SafeObserver.d("getGarageVehicle error", new Action1<GarageVehicle>() {
                    @Override
                    public void call(GarageVehicle garageVehicle) {
                        completeReminder.get().complete(ReminderDetailActivity.this, garageVehicle, reminder);
                    }
                }));
    }

    @OnClick
    final void editIconClick() {
        Intent editIntent = new Intent(this, ReminderEditActivity.class)
                .putExtra("reminderId", reminder.getId());
        ActivityCompat.startActivity(this, editIntent, TransitionAnimation.noAnimationOptions(this).toBundle());
    }

    @OnClick
    final void workshopsSearchClick() {
        openServiceSearch();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; an empty result array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", granted, requestCode);
        // Only request code 209 is handled: granted opens the workshop search, denied shows a long
        // toast; other codes are only logged.
        switch (requestCode) {
            case 209:
                if (granted) {
                    openServiceSearch();
                    break;
                } else {
                    Toast.makeText(this, R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
                    break;
                }
        }
    }

    private void openServiceSearch() {
        Intent intent = new Intent(this, ServiceSearchActivity.class);
        // Reminders that cannot be edited open the search with a preset query option; before the
        // reminder has loaded the search opens without it.
        if (this.reminder != null && !this.reminder.isEditable()) {
            intent.putExtra("extraQueryBundle", new String[]{"optionsMain=workshopservice_94"});
        }
        // The search opens with a slide transition.
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }
}
