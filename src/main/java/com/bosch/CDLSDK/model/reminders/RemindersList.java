package com.bosch.CDLSDK.model.reminders;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Serving as a POJO for serialised Json response from backend service.
 *
 */
public class RemindersList {
    /**
     * Gson reads and writes this under the name reminderList, not the accessor names.
     */
    @Expose
    private List<Reminder> reminderList;

    public List<Reminder> getReminders() {
        return reminderList;
    }

    public void setReminders(List<Reminder> reminders) {
        reminderList = reminders;
    }

}
