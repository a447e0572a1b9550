/*
 * Chooses a reminder drawable from two flags: overdue selects the red variant, and a non-editable
 * reminder selects the auto variant, giving four icons in all.
 */
package de.velleren.connected.mycar;

import com.bosch.CDLSDK.model.reminders.Reminder;

import de.velleren.connected.R;

public final class ReminderIconFactory {

    public static int getReminderIcon(final Reminder reminder) {
        if (reminder.isOverdue()) {
            if (reminder.isEditable()) {
                return R.drawable.reminder_red;
            } else {
                return R.drawable.auto_reminder_red;
            }
        } else {
            if (reminder.isEditable()) {
                return R.drawable.reminder;
            } else {
                return R.drawable.auto_reminder;
            }
        }
    }
}
