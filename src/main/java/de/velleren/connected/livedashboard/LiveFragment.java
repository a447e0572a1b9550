package de.velleren.connected.livedashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.trip.Trip;

import de.velleren.connected.ConnectedApplication;

/**
 * A page of the live screen. The pager adapter hands every page the live trip, the fuel results
 * and the fuel type; a page overrides the hooks it shows. A page may build its view in
 * onSafeCreateView instead of onCreateView. A page gets its members injected when it is attached,
 * as a screen does in BaseActivity.
 */
public abstract class LiveFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so injected members are set when the view is built.
        // Without an injector they stay null.
        ConnectedApplication application = ConnectedApplication.getInstance(context);
        if (application.componentReflectionInjector != null) {
            application.componentReflectionInjector.inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pages override onSafeCreateView. The default returns null, which gives a page without a
        // view, and the adapter never sends such a page updates.
        return onSafeCreateView(inflater, container, savedInstanceState);
    }

    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Takes a new state of the live trip; only a page with a view gets it. */
    public void updateTrip(Trip trip) {
        onTripUpdated(trip);
    }

    public void onTripUpdated(Trip trip) {
    }

    public void updateFuelResults(FuelResults results) {
        onFuelResults(results);
    }

    /**
     * Two levels of hook: a page may override onFuelResults or only onFuelResultsUpdated.
     */
    public void onFuelResults(FuelResults results) {
        onFuelResultsUpdated(results);
    }

    public void onFuelResultsUpdated(FuelResults results) {
    }

    public void onFuelTypeChanged(boolean diesel) {
    }

    public void onConnectionStateChanged(boolean connecting) {
    }

    public void onLoadingStateChanged(boolean loading) {
    }
}
