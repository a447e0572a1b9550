package de.velleren.connected.reminders.edit.holders;

import android.view.View;

/**
 * View holder for sub {@link com.bosch.CDLSDK.model.reminders.ServiceType} items.
 */
public class ChildHolder extends BaseServiceTypeHolder {

    /**
     * Adds nothing to the base; only textName is bound.
     */
    public ChildHolder(View itemView) {
        super(itemView);
    }
}
