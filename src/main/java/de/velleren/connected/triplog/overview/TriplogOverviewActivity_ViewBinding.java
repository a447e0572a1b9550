/*
 * Binds the overview screen's views to fields of a TriplogOverviewActivity and routes clicks on
 * the add-refuel button to addRefueling. The constructor runs the base binding first and then
 * looks up each view by id. unbind reverses this by clearing the fields and the click listener,
 * and it may run only once.
 */
package de.velleren.connected.triplog.overview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class TriplogOverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TriplogOverviewActivity target;
    private View triplogAddRefuelView;

    public TriplogOverviewActivity_ViewBinding(TriplogOverviewActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.menuMyTripsImageView = Utils.findRequiredViewAsType(source, R.id.menuMyTripsImageView, "field 'menuMyTripsImageView'", ImageView.class);
        target.mTriplogRecyclerView = Utils.findRequiredViewAsType(source, R.id.triplogRecyclerView, "field 'mTriplogRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.triplogAddRefuel, "field 'triplogAddRefuel' and method 'addRefueling'");
        target.triplogAddRefuel = Utils.castView(view, R.id.triplogAddRefuel, "field 'triplogAddRefuel'", ImageView.class);
        // Kept so that unbind can detach the click listener.
        triplogAddRefuelView = view;
        // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
        // does not run addRefueling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.addRefueling();
            }
        });
        target.pullToSync = Utils.findRequiredViewAsType(source, R.id.pullToSync, "field 'pullToSync'", SwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        TriplogOverviewActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.menuMyTripsImageView = null;
            target.mTriplogRecyclerView = null;
            target.triplogAddRefuel = null;
            target.pullToSync = null;
            triplogAddRefuelView.setOnClickListener(null);
            triplogAddRefuelView = null;
            super.unbind();
        }
    }
}
