/*
 * Lets SyncManager synchronize only while Utils.isNetworkAvailable reports a network for the
 * stored application context, and offers a long Toast with the no-internet message for display.
 */
package de.velleren.connected.utils.webservice;

import android.content.Context;
import android.widget.Toast;

import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;

public final class NetworkAvailabilityPrecondition implements SyncManager.Precondition {

    private final Context appContext;

    public NetworkAvailabilityPrecondition(Context context) {
        // Keeps the application context rather than the passed one, so holding this precondition
        // does not retain an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isSynchronizationAllowed() {
        return Utils.isNetworkAvailable(appContext);
    }

    @Override
    public void showErrorMessage(Context context) {
        Toast.makeText(context, R.string.no_intenet_available, Toast.LENGTH_LONG).show();
    }
}
