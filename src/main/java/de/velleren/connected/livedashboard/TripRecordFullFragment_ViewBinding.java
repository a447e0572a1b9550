/*
 * Connects TripRecordFullFragment's view fields to the views of its inflated layout. The
 * constructor looks up each required view by id, checks its type and stores it in the fragment.
 * unbind sets those fields back to null. It can run only once, because the stored fragment
 * reference is cleared on the first call.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class TripRecordFullFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private TripRecordFullFragment fragment;

    public TripRecordFullFragment_ViewBinding(TripRecordFullFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup expects the view to exist with the given type; the quoted field name labels
        // the lookup in case it fails.
        fragment.tripDuration = Utils.findRequiredViewAsType(source, R.id.tripDuration, "field 'tripDuration'", TextView.class);
        fragment.tripDistance = Utils.findRequiredViewAsType(source, R.id.tripDistance, "field 'tripDistance'", TextView.class);
        fragment.tripMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tripMaxSpeed, "field 'tripMaxSpeed'", TextView.class);
        fragment.tripAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tripAvgSpeed, "field 'tripAvgSpeed'", TextView.class);
        fragment.tripFuel = Utils.findRequiredViewAsType(source, R.id.tripFuel, "field 'tripFuel'", TextView.class);
        fragment.tripAvgFuel = Utils.findRequiredViewAsType(source, R.id.tripAvgFuel, "field 'tripAvgFuel'", TextView.class);
        fragment.refuelingLayout = Utils.findRequiredViewAsType(source, R.id.refuelingLayout, "field 'refuelingLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        TripRecordFullFragment originalFragment = fragment;
        // A second unbind finds the reference already null and throws.
        if (originalFragment == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        originalFragment.tripDuration = null;
        originalFragment.tripDistance = null;
        originalFragment.tripMaxSpeed = null;
        originalFragment.tripAvgSpeed = null;
        originalFragment.tripFuel = null;
        originalFragment.tripAvgFuel = null;
        originalFragment.refuelingLayout = null;
    }
}
