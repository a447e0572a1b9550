package de.velleren.connected.mycar.overview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * Starts the screens that rows of the vehicle health list lead to.
 */
public final class VehicleHealthVHFactory {
    /**
     * This class only has static helpers and is never instantiated.
     */
    private VehicleHealthVHFactory() {
    }

    /** Opens the reminder editor for a new reminder, sliding up. */
    public static void startReminderEdit(Activity activity) {
        Intent intent = new Intent(activity, ReminderEditActivity.class);
        // ActivityCompat applies the slide-up options only where the platform supports activity
        // options. On older versions the editor opens without the animation.
        ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideUpOptions(activity).toBundle());
    }
}
