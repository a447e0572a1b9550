/*
 * Builds the standard one-button alert for an action that is not allowed, taking its title and
 * message from string resources.
 */
package de.velleren.connected.utils.dialog;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;

public class ActionBlockedDialog {

    public static AlertDialog create(BaseActivity activity) {
        return AlertDialog.createFromResources(activity, R.string.cannot_downgrade_during_trip_dialog_title, R.string.generic_action_not_allowed_message);
    }
}
