/*
 * Connects TripRecordSpeedFragment's gauge views and text views to its inflated layout. The
 * constructor looks up each required view by id, checks its type and stores it in the fragment.
 * unbind clears those fields and the fragment reference, so a second call throws. onDestroyView
 * calls unbind through the stored Unbinder.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class TripRecordSpeedFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards.
     */
    private TripRecordSpeedFragment fragment;

    public TripRecordSpeedFragment_ViewBinding(TripRecordSpeedFragment fragment, View source) {
        this.fragment = fragment;
        // The gauge is looked up under the id liveDashboardCircleSpeedView and stored in the field
        // circleSpeedView.
        fragment.circleSpeedView = Utils.findRequiredViewAsType(source, R.id.liveDashboardCircleSpeedView, "field 'circleSpeedView'", CircleSpeedView.class);
        fragment.circleSpeedBackgroundView = Utils.findRequiredViewAsType(source, R.id.circleSpeedBackgroundView, "field 'circleSpeedBackgroundView'", CircleSpeedBackgroundView.class);
        fragment.fragmentRecordSpeedTV = Utils.findRequiredViewAsType(source, R.id.fragmentRecordSpeedTV, "field 'fragmentRecordSpeedTV'", TextView.class);
        fragment.liveDashboardMaxSpeed = Utils.findRequiredViewAsType(source, R.id.liveDashboardMaxSpeed, "field 'liveDashboardMaxSpeed'", TextView.class);
        fragment.liveDashboardAverageSpeed = Utils.findRequiredViewAsType(source, R.id.liveDashboardAverageSpeed, "field 'liveDashboardAverageSpeed'", TextView.class);
    }

    @Override
    public final void unbind() {
        TripRecordSpeedFragment originalFragment = fragment;
        // Guards against releasing the bindings twice.
        if (originalFragment == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        originalFragment.circleSpeedView = null;
        originalFragment.circleSpeedBackgroundView = null;
        originalFragment.fragmentRecordSpeedTV = null;
        originalFragment.liveDashboardMaxSpeed = null;
        originalFragment.liveDashboardAverageSpeed = null;
    }
}
