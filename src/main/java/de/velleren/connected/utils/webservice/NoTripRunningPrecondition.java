/*
 * Allows SyncManager synchronization only while the TripProvider reports no current trip mode;
 * showErrorMessage displays a long Toast with the refresh-token string.
 */
package de.velleren.connected.utils.webservice;

import android.content.Context;
import android.widget.Toast;

import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;

import de.velleren.connected.R;

public final class NoTripRunningPrecondition implements SyncManager.Precondition {

    private TripProvider tripProvider;

    public NoTripRunningPrecondition(TripProvider tripProvider) {
        this.tripProvider = tripProvider;
    }

    @Override
    public boolean isSynchronizationAllowed() {
        // Any non-null trip mode, whatever its value, blocks synchronization; a null tripProvider
        // would throw NullPointerException here.
        return tripProvider.getCurrentTripMode() == null;
    }

    @Override
    public void showErrorMessage(Context context) {
        Toast.makeText(context, R.string.refreshtoken_toast, Toast.LENGTH_LONG).show();
    }
}
