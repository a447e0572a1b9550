/*
 * Wires a MainViewReminderHolder to its row view. Each required view is looked up by id and cast
 * into the holder's field where there is one, and it gets a listener that calls the matching
 * handler. Every view that gets a listener is also kept in a private field, along with both text
 * watchers, so unbind can detach exactly what was attached and then drop all references.
 */
package de.velleren.connected.reminders.edit.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.reminders.detail.MoreContentTextView;

public final class MainViewReminderHolder_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private MainViewReminderHolder holder;
    private View addNoteClickView;
    private View noteEditView;
    private View editMileageView;
    /**
     * The watcher instance is kept because removeTextChangedListener removes only the same object
     * that was added.
     */
    private TextWatcher mileageWatcher;
    private View textDateView;
    private TextWatcher dateWatcher;
    private View moreInfoView;
    private View deleteReminderView;
    private View addServiceView;
    private View deleteMileageView;
    private View deleteDateView;

    public MainViewReminderHolder_ViewBinding(final MainViewReminderHolder target, View source) {
        this.holder = target;
        // findRequiredView fails with an exception quoting the description string if the layout
        // has no view with this id. castView does the same when the view has a different type.
        View view = Utils.findRequiredView(source, R.id.addNoteView, "field 'addNoteView' and method 'clickAddNote'");
        target.addNoteView = (TextView)Utils.castView(view, R.id.addNoteView, "field 'addNoteView'", TextView.class);
        this.addNoteClickView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, which guards the
        // handlers that open dialogs and activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickAddNote();
            }
        });
        // The note icon routes to clickEditNote, which opens the same editor as the add-note text.
        view = Utils.findRequiredView(source, R.id.noteEdit, "field 'imageNote' and method 'clickEditNote'");
        target.imageNote = (ImageView)Utils.castView(view, R.id.noteEdit, "field 'imageNote'", ImageView.class);
        this.noteEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickEditNote();
            }
        });
        view = Utils.findRequiredView(source, R.id.editMileage, "field 'editMileage' and method 'mileageChange'");
        target.editMileage = (EditText)Utils.castView(view, R.id.editMileage, "field 'editMileage'", EditText.class);
        this.editMileageView = view;
        // mileageChange is called on every edit, including setText calls such as the one in
        // clickDeleteMileage.
        this.mileageWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.mileageChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(this.mileageWatcher);
        // textDate is the one view with two bindings: a click listener for clickDate and a text
        // watcher for dateChange. unbind removes both.
        view = Utils.findRequiredView(source, R.id.textDate, "field 'textDate', method 'clickDate', and method 'dateChange'");
        target.textDate = (TextView)Utils.castView(view, R.id.textDate, "field 'textDate'", TextView.class);
        this.textDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickDate();
            }
        });
        this.dateWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.dateChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(this.dateWatcher);
        view = Utils.findRequiredView(source, R.id.addReminderMoreInfo, "field 'moreInfo' and method 'moreInfoClick'");
        target.moreInfo = (TextView)Utils.castView(view, R.id.addReminderMoreInfo, "field 'moreInfo'", TextView.class);
        this.moreInfoView = view;
        // The header text toggles the expandable content through moreInfoClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.moreInfoClick();
            }
        });
        // moreInfoContent and minMileage only fill fields and get no listener, so unbind just
        // nulls them.
        target.moreInfoContent = (MoreContentTextView)Utils.findRequiredViewAsType(source, R.id.addReminderMoreContent, "field 'moreInfoContent'", MoreContentTextView.class);
        view = Utils.findRequiredView(source, R.id.reminderDelete, "field 'deleteReminder' and method 'removeReminderClick'");
        target.deleteReminder = (TextView)Utils.castView(view, R.id.reminderDelete, "field 'deleteReminder'", TextView.class);
        this.deleteReminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.removeReminderClick();
            }
        });
        target.minMileage = (TextView)Utils.findRequiredViewAsType(source, R.id.reminderEditMileageMin, "field 'minMileage'", TextView.class);
        // The add-service button and both delete icons have handlers but no holder field. Their
        // views are stored only so unbind can clear their listeners.
        view = Utils.findRequiredView(source, R.id.textAddService, "method 'clickAddService'");
        this.addServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickAddService();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageDeleteMileage, "method 'clickDeleteMileage'");
        this.deleteMileageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickDeleteMileage();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageDeleteDate, "method 'clickDeleteDate'");
        this.deleteDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickDeleteDate();
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. It nulls the holder's fields first, then
     * removes each click listener and text watcher from the stored views and drops those
     * references, so the views no longer call into the holder.
     */
    @Override
    public final void unbind() {
        MainViewReminderHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.addNoteView = null;
            target.imageNote = null;
            target.editMileage = null;
            target.textDate = null;
            target.moreInfo = null;
            target.moreInfoContent = null;
            target.deleteReminder = null;
            target.minMileage = null;
            this.addNoteClickView.setOnClickListener(null);
            this.addNoteClickView = null;
            this.noteEditView.setOnClickListener(null);
            this.noteEditView = null;
            ((TextView)this.editMileageView).removeTextChangedListener(this.mileageWatcher);
            this.mileageWatcher = null;
            this.editMileageView = null;
            // Both the click listener and the watcher on textDate are removed before its reference
            // is dropped.
            this.textDateView.setOnClickListener(null);
            ((TextView)this.textDateView).removeTextChangedListener(this.dateWatcher);
            this.dateWatcher = null;
            this.textDateView = null;
            this.moreInfoView.setOnClickListener(null);
            this.moreInfoView = null;
            this.deleteReminderView.setOnClickListener(null);
            this.deleteReminderView = null;
            this.addServiceView.setOnClickListener(null);
            this.addServiceView = null;
            this.deleteMileageView.setOnClickListener(null);
            this.deleteMileageView = null;
            this.deleteDateView.setOnClickListener(null);
            this.deleteDateView = null;
        }
    }
}
