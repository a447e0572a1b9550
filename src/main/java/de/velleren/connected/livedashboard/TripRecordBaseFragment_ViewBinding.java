/*
 * Binds the nine views of the trip layout to a TripRecordBaseFragment's fields and clears them
 * again. The constructor looks up each view by id and checks its type. unbind nulls the same nine
 * fields and drops the fragment reference. No listeners are attached, so unbinding only resets
 * fields, and it may happen once per binding.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class TripRecordBaseFragment_ViewBinding implements Unbinder {
    private TripRecordBaseFragment target;

    public TripRecordBaseFragment_ViewBinding(TripRecordBaseFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The string names the field in that error message.
        target.liveDashboardDriveTime = Utils.findRequiredViewAsType(source, R.id.liveDashboardDriveTime, "field 'liveDashboardDriveTime'", TextView.class);
        target.liveDashboardStandTime = Utils.findRequiredViewAsType(source, R.id.liveDashboardStandTime, "field 'liveDashboardStandTime'", TextView.class);
        target.circleTimeView = Utils.findRequiredViewAsType(source, R.id.liveDashboardCircleTimeView, "field 'circleTimeView'", CircleTimeView.class);
        target.fragmentBaseTripTimeTV = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripTimeTV, "field 'fragmentBaseTripTimeTV'", TextView.class);
        target.fragmentBaseTripTimeUnitTV = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripTimeUnitTV, "field 'fragmentBaseTripTimeUnitTV'", TextView.class);
        target.fragmentBaseTripDistanceTV = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripDistanceTV, "field 'fragmentBaseTripDistanceTV'", TextView.class);
        target.fragmentBaseTripDistanceUnitTV = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripDistanceUnitTV, "field 'fragmentBaseTripDistanceUnitTV'", TextView.class);
        target.fragmentBaseTripTimeLayout = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripTimeLayout, "field 'fragmentBaseTripTimeLayout'", RelativeLayout.class);
        target.fragmentBaseTripDistanceLayout = Utils.findRequiredViewAsType(source, R.id.fragmentBaseTripDistanceLayout, "field 'fragmentBaseTripDistanceLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        TripRecordBaseFragment target = this.target;
        // A second unbind throws IllegalStateException. TripRecordBaseFragment.onDestroyView nulls
        // its Unbinder after the first call, so it never calls this twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the binding no longer holds the fragment once its view
        // fields are reset.
        this.target = null;
        target.liveDashboardDriveTime = null;
        target.liveDashboardStandTime = null;
        target.circleTimeView = null;
        target.fragmentBaseTripTimeTV = null;
        target.fragmentBaseTripTimeUnitTV = null;
        target.fragmentBaseTripDistanceTV = null;
        target.fragmentBaseTripDistanceUnitTV = null;
        target.fragmentBaseTripTimeLayout = null;
        target.fragmentBaseTripDistanceLayout = null;
    }
}
