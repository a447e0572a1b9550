/*
 * Drives the reminder edit list: one row per service type in the reminder's service-type map,
 * followed by a single main row with date, note, mileage and delete controls. Holders get the
 * adapter itself as their callback. Every edit path changes the shared Reminder in place, rebuilds
 * the row list where the map changed, and emits updateToken on the subject passed in by the
 * activity. Row positions depend on serviceTypeList, so the list has to be rebuilt after every
 * change to the map and before the view is told to redraw.
 */
package de.velleren.connected.reminders.edit;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.squareup.picasso.Picasso;

import de.velleren.connected.R;
import de.velleren.connected.reminders.edit.holders.BaseEditHolder;
import de.velleren.connected.reminders.edit.holders.MainViewReminderHolder;
import de.velleren.connected.reminders.edit.holders.ServiceTypeHolder;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.ServiceTypeIconHelper;
import de.velleren.connected.utils.dialog.calendar.CalendarDialog;
import de.velleren.connected.utils.dialog.calendar.CalendarDialog.ChosenDateOnSubscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.subjects.PublishSubject;

public final class ReminderEditAdapter extends RecyclerView.Adapter implements IDeleteService, IUpdateData {
    private final AccountProvider accountProvider;
    /**
     * Edited in place by this adapter and its holders, so the caller that passed it in sees every
     * change through the same reference.
     */
    Reminder reminder;
    private ReminderEditActivity activity;
    /**
     * Snapshot of the map's keys in the order the map iterates them; index i here is row i in the
     * list.
     */
    private ArrayList serviceTypeList;
    /**
     * The same object is emitted on every change, so subscribers learn only that something changed
     * and must read the reminder for the details.
     */
    Object updateToken = new Object();
    final PublishSubject<Object> updateSubject;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseEditHolder holder = (BaseEditHolder) viewHolder;
        boolean isMainView = holder instanceof MainViewReminderHolder;
        MainViewReminderHolder mainHolder;
        Reminder currentReminder;
        if (isMainView) {
            mainHolder = (MainViewReminderHolder) holder;
            ReminderEditActivity currentActivity = this.activity;
            currentReminder = this.reminder;
            mainHolder.activity = currentActivity;
            mainHolder.reminder = currentReminder;
            // A date of 0 means no date is set, so the date field is left as it was.
            if (mainHolder.reminder.getDate() > 0L) {
                mainHolder.textDate.setText(DateTools.shortDate.format(new Date(mainHolder.reminder.getDate())));
            }

            // TextUtils.isEmpty covers both null and empty. An empty note turns the row into a
            // tappable add-note prompt with a plus icon and no vertical padding. A note turns it
            // into plain text with the note icon shown.
            if (TextUtils.isEmpty(mainHolder.reminder.getNote())) {
                mainHolder.addNoteView.setClickable(true);
                mainHolder.addNoteView.setText(R.string.triplog_details_add_note);
                mainHolder.addNoteView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mainHolder.activity, R.drawable.plus), null);
                mainHolder.imageNote.setVisibility(View.GONE);
                mainHolder.addNoteView.setPadding(mainHolder.addNoteView.getPaddingLeft(), 0, mainHolder.addNoteView.getPaddingRight(), 0);
            } else {
                String note = mainHolder.reminder.getNote();
                // The size comes from a dimension resource already converted to pixels, hence
                // COMPLEX_UNIT_PX.
                mainHolder.addNoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainHolder.activity.getResources().getDimension(R.dimen.velleren_text_14px));
                mainHolder.addNoteView.setClickable(false);
                mainHolder.addNoteView.setText(note);
                mainHolder.addNoteView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mainHolder.imageNote.setVisibility(View.VISIBLE);
                int verticalPadding = mainHolder.activity.getResources().getDimensionPixelSize(R.dimen.velleren_BU);
                mainHolder.addNoteView.setPadding(mainHolder.addNoteView.getPaddingLeft(), verticalPadding, mainHolder.addNoteView.getPaddingRight(), verticalPadding);
            }

            if (mainHolder.reminder.getMileage() > 0) {
                mainHolder.editMileage.setText(LiveFormatter.intToString(mainHolder.reminder.getMileage()));
                // Moves the cursor behind the formatted number so typing continues at the end.
                mainHolder.editMileage.setSelection(mainHolder.editMileage.length());
            }

            // The delete control keeps its state only when the reminder has a date or a mileage
            // and is editable; otherwise it is hidden. Example: a new reminder with date 0 and
            // mileage 0 hides delete even when editable, and a reminder with mileage 12000 that is
            // not editable hides it too.
            if ((currentReminder.getDate() != 0L || currentReminder.getMileage() != 0) && currentReminder.isEditable()) {
                return;
            }

            mainHolder.deleteReminder.setVisibility(View.GONE);
        } else {
            if (holder instanceof ServiceTypeHolder) {
                // Service rows occupy positions 0 to size-1, so the position indexes
                // serviceTypeList directly.
                ServiceType serviceType = (ServiceType) this.serviceTypeList.get(position);
                ServiceTypeHolder serviceHolder = (ServiceTypeHolder) holder;
                // The sub types chosen for this type are read from the map and given to the holder
                // to build the title.
                List subTypes = (List) this.reminder.getServiceTypes().get(serviceType);
                serviceHolder.serviceType = serviceType;
                serviceHolder.textName.setText(serviceHolder.buildTitleSpan(serviceType, subTypes));
                Picasso picasso = Picasso.with(serviceHolder.imageIcon.getContext());
                // The icon is a local drawable picked by the type's media path and loaded through
                // Picasso into the holder's image view.
                int iconResId = ServiceTypeIconHelper.getServiceIconResId(serviceType.getMediaPath());
                picasso.load(iconResId).into(serviceHolder.imageIcon, null);
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        // These numbers match getItemViewType: 0 for a service row, 1 for the main row.
        switch(viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_types, parent, false);
                holder = new ServiceTypeHolder(itemView, this);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_reminder, parent, false);
                // Only the main row needs the tenant from the account configuration, and it is
                // read once, when the holder is created.
                holder = new MainViewReminderHolder(itemView, this, this.accountProvider.getTenantConfiguration().tenant);
                break;
            default:
                holder = null;
        }

        return holder;
    }

    public ReminderEditAdapter(AccountProvider accountProvider, ReminderEditActivity activity, Reminder reminder, PublishSubject<Object> updateSubject) {
        this.accountProvider = accountProvider;
        this.reminder = reminder;
        this.activity = activity;
        this.updateSubject = updateSubject;
        // Builds the row list at once so that getItemCount is valid before the first layout.
        this.refreshServiceTypes();
    }

    final void refreshServiceTypes() {
        // A fresh list each time, so no stale entry survives after a type is removed from the map.
        this.serviceTypeList = new ArrayList();
        Iterator iterator = this.reminder.getServiceTypes().keySet().iterator();

        while (iterator.hasNext()) {
            ServiceType serviceType = (ServiceType) iterator.next();
            this.serviceTypeList.add(serviceType);
        }

    }

    // The last position holds the main reminder view, all others are service types.
    @Override
    public final int getItemViewType(int position) {
        byte viewType;
        // Example: with two service types the count is 3. Positions 0 and 1 differ from 2 and get
        // type 0, and position 2 gets type 1. With no service types only position 0 exists, and it
        // is the main row.
        if (position == this.serviceTypeList.size() + 1 - 1) {
            viewType = 1;
        } else {
            viewType = 0;
        }

        return viewType;
    }

    @Override
    public final int getItemCount() {
        // One extra row for the main view, so even a reminder without service types shows one row.
        return this.serviceTypeList.size() + 1;
    }

    /**
     * Adds the service type picked in the search screen: the first entry is the type, the rest
     * are its chosen sub types. A type already on the reminder gets the new sub types.
     */
    final void addServiceType(List<ServiceType> types) {
        if (types == null || types.isEmpty()) {
            return;
        }
        // put replaces any earlier sub type list for the same type. Example: [A, a1, a2] stores A
        // -> [a1, a2], and [A] alone stores A -> []. The sub list is copied because subList is
        // only a view of the caller's list.
        this.reminder.getServiceTypes().put(types.get(0), new ArrayList<>(types.subList(1, types.size())));
        // The name is recomputed from the map before the row list is rebuilt.
        this.reminder.updateName();
        this.refreshServiceTypes();
        this.updateSubject.onNext(this.updateToken);
    }

    @Override
    public final void deleteServiceType(ServiceType serviceType) {
        this.reminder.getServiceTypes().remove(serviceType);
        this.reminder.updateName();
        this.refreshServiceTypes();
        // Notified after refreshServiceTypes so the view reads the shortened list, and the main
        // row moves up one position.
        this.notifyDataSetChanged();
        this.updateSubject.onNext(this.updateToken);
    }

    @Override
    public final void refreshView() {
        long initialDate = this.reminder.getDate();
        // A reminder without a date opens the calendar on today.
        if (initialDate == 0L) {
            initialDate = System.currentTimeMillis();
        }

        CalendarDialog dialog = CalendarDialog.newInstance(System.currentTimeMillis(), 4611686018427387903L, initialDate);
        dialog.show(this.activity.getSupportFragmentManager(), "calendar_dialog");
        // The picked date arrives on the main thread. There it is stored, the rows are rebound to
        // show it, and the change is announced; errors go to the labelled SafeObserver.
        Observable.create(ChosenDateOnSubscribe.create(dialog)).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("show Calendar error", (Long date) -> {
            this.reminder.setDate(date.longValue());
            this.notifyDataSetChanged();
            this.updateSubject.onNext(this.updateToken);
        }));
    }

    @Override
    public final void setMileage(int mileage) {
        // Only the model and the subject are updated here; the rows are not rebound for a mileage
        // change.
        this.reminder.setMileage(mileage);
        this.updateSubject.onNext(this.updateToken);
    }

    @Override
    public final void setSaveEnabled(boolean resetDate) {
        // Setting the date to 0 returns the reminder to the no-date state that onBindViewHolder
        // checks for. The change is announced in either case.
        if (resetDate) {
            this.reminder.setDate(0L);
        }

        this.updateSubject.onNext(this.updateToken);
    }
}
