package de.velleren.connected.setup;

import android.view.View;

/**
 * Click listener that sends a click to the activity's back handling.
 */
final /* synthetic */ class SelectMissingVehicleIdentOptionActivity$$Lambda$1 implements View.OnClickListener {
    private final SelectMissingVehicleIdentOptionActivity arg$1;

    /**
     * Holds the activity strongly, so the listener must not outlive the activity's views.
     */
    private SelectMissingVehicleIdentOptionActivity$$Lambda$1(SelectMissingVehicleIdentOptionActivity selectMissingVehicleIdentOptionActivity) {
        this.arg$1 = selectMissingVehicleIdentOptionActivity;
    }

    public static SelectMissingVehicleIdentOptionActivity$$Lambda$1 create(SelectMissingVehicleIdentOptionActivity selectMissingVehicleIdentOptionActivity) {
        return new SelectMissingVehicleIdentOptionActivity$$Lambda$1(selectMissingVehicleIdentOptionActivity);
    }

    @Override
    public final void onClick(View view) {
        this.arg$1.onBackPressed();
    }
}
