/*
 * Drives the main settings row of the reminder edit list. It reacts to clicks and text edits on
 * the note, mileage, date, service and delete controls, and passes mileage and save state to the
 * ReminderEditAdapter. Mileage input is checked against the activity's current mileage before it
 * reaches the adapter. Note and service editing start other activities for results, so the
 * activity and reminder fields must be assigned before any click or text change arrives.
 */
package de.velleren.connected.reminders.edit.holders;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bosch.CDLSDK.model.reminders.Reminder;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.reminders.detail.MoreContentTextView;
import de.velleren.connected.reminders.edit.DeleteReminderClickListener;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.reminders.edit.ReminderEditAdapter;
import de.velleren.connected.reminders.edit.ServiceTypesSearchActivity;
import de.velleren.connected.triplog.TripEditNoteActivity;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

/**
 * View holder for the main {@link Reminder} settings in {@link de.velleren.connected.reminders.edit.ReminderEditActivity}'s {@link RecyclerView}.
 * Contains mainly the basic settings for the reminder like note, description, mileage and date inputs.
 */
public final class MainViewReminderHolder extends BaseEditHolder {
    @BindView(R.id.addNoteView) public TextView addNoteView;
    @BindView(R.id.noteEdit) public ImageView imageNote;

    @BindView(R.id.addReminderMoreInfo) TextView moreInfo;
    @BindView(R.id.addReminderMoreContent) MoreContentTextView moreInfoContent;
    @BindView(R.id.reminderDelete) public TextView deleteReminder;

    @BindView(R.id.editMileage) public EditText editMileage;
    @BindView(R.id.textDate) public TextView textDate;
    @BindView(R.id.reminderEditMileageMin) TextView minMileage;

    private ReminderEditAdapter adapter;
    /**
     * Passed with each mileage value to the LiveFormatter scaling calls.
     */
    private final String tenant;
    public ReminderEditActivity activity;
    public Reminder reminder;
    /**
     * Tracks whether moreInfoContent is expanded. It starts collapsed and flips on each
     * moreInfoClick.
     */
    private boolean moreInfoExpanded = false;

    public MainViewReminderHolder(View itemView, ReminderEditAdapter adapter, String tenant) {
        super(itemView);
        this.adapter = adapter;
        this.tenant = tenant;

        ButterKnife.bind(this, itemView);
    }

    /**
     * Swaps the arrow drawable to match the new state before toggling the content, then flips the
     * flag so the next click does the opposite.
     */
    @OnClick final void moreInfoClick() {
        if(moreInfoExpanded) {
            moreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.day_closed, 0);
            moreInfoContent.collapse();
        } else {
            moreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.day_open, 0);
            moreInfoContent.expand();
        }
        moreInfoExpanded = !moreInfoExpanded;
    }

    @OnClick final void clickDate() {
        if(adapter != null) {
            adapter.refreshView();
        }
    }

    @OnClick final void clickDeleteMileage() {
        // Clearing the text fires the mileage watcher, so mileageChange then stores 0 and hides
        // the minimum hint.
        editMileage.setText("");
    }

    @OnClick final void clickDeleteDate() {
        // Clearing the text fires the date watcher, so dateChange reports the now-empty date to
        // the adapter.
        textDate.setText("");
    }

    @OnClick final void removeReminderClick() {
        // The dialog's confirm action goes to a DeleteReminderClickListener built for the
        // activity. The dialog is shown under the tag DeleteReminder.
        CustomDialogFragment.createWithResources(activity, R.string.edit_reminder_delete_title, R.string.edit_reminder_delete_message, R.string.edit_reminder_delete_confirm, R.string.dialog_cancel, new DeleteReminderClickListener(activity)).show(activity.getSupportFragmentManager(), "DeleteReminder");
    }

    /**
     * The add-note text and the edit-note icon both open the same note editor.
     */
    @OnClick final void clickAddNote() {
        openNoteEditor();
    }

    @OnClick final void clickEditNote() {
        openNoteEditor();
    }

    /**
     * Runs on every text change of editMileage, including programmatic clears. Empty text stores 0
     * and hides the hint. Unparsable text stores 0 and returns, leaving the hint as it was. A
     * value at or below the activity's current mileage, scaled down per tenant, shows the hint and
     * stores 0. A larger value hides the hint and stores the scaled-up value rounded to int. For
     * example, with a scaled-down current mileage of 12000, typing 12000 shows the hint, while
     * typing 12001 stores round(scaleUpIfBcsse(12001, tenant)).
     */
    @OnTextChanged final void mileageChange() {
        if(TextUtils.isEmpty(editMileage.getText())) {
            adapter.setMileage(0);
            minMileage.setVisibility(View.GONE);
        } else {
            // Text that is not a plain int, such as digits beyond int range, is stored as 0.
            int mileageValue;
            try {
                mileageValue = Integer.parseInt(editMileage.getText().toString());
            } catch (NumberFormatException e) {
                adapter.setMileage(0);
                return;
            }
            if(mileageValue <= LiveFormatter.scaleDownIfBcsse(activity.mileage, tenant)) {
                minMileage.setVisibility(View.VISIBLE);
                // The hint inserts the activity's current mileage, formatted with the distance
                // unit and rounding, into the mileage_input_greater string.
                minMileage.setText(String.format(activity.getString(R.string.mileage_input_greater), StringTools.formatConvertedWithUnitAndFormat(activity.mileage, Unit.DISTANCE, Format.ROUND)));
                adapter.setMileage(0);
            } else {
                minMileage.setVisibility(View.GONE);
                adapter.setMileage((int)Math.round(LiveFormatter.scaleUpIfBcsse(mileageValue, tenant)));
            }
        }
    }

    @OnTextChanged final void dateChange() {
        boolean dateEmpty =TextUtils.isEmpty(textDate.getText());
        adapter.setSaveEnabled(dateEmpty);
    }

    /**
     * Starts the service type search for a result with request code 24213; the result returns to
     * the activity under that code.
     */
    @OnClick final void clickAddService() {
        ActivityOptionsCompat options = TransitionAnimation.slideOptions(activity);
        Intent addServiceType = new Intent(activity, ServiceTypesSearchActivity.class);
        ActivityCompat.startActivityForResult(activity, addServiceType, 24213, options.toBundle());
    }

    /**
     * Opens TripEditNoteActivity for a result with request code 8888. The editor is prefilled with
     * the reminder's note only when that note is non-null and non-empty. reminder must be set,
     * because its note is read unconditionally.
     */
    private void openNoteEditor() {
        ActivityOptionsCompat options = TransitionAnimation.slideOptions(activity);
        Intent noteIntent = new Intent(activity, TripEditNoteActivity.class);
        if(reminder.getNote() != null && reminder.getNote().length() > 0){
            noteIntent.putExtra("text_content_key", reminder.getNote());
        }
        ActivityCompat.startActivityForResult(activity,
                noteIntent, 8888, options.toBundle());
    }
}
