/*
 * Binds DashboardActivity's view fields to the views found under a layout root, wires the
 * start/stop trip button's click to the activity, and undoes all of it on unbind. The constructor
 * lets the base binding run first, then looks up each required view by id. It keeps the button
 * view so unbind can detach its listener. unbind may run only once after construction, because it
 * clears the target reference first and a second call throws.
 */
package de.velleren.connected.dashboard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DashboardActivity activity;
    private View startTripButtonView;

    public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
        super(target, source);
        this.activity = target;
        target.menuDashboardImageView = Utils.findRequiredViewAsType(source, R.id.menuDashboardImageView, "field 'menuDashboardImageView'", ImageView.class);
        target.rootDashboard = Utils.findRequiredViewAsType(source, R.id.rootDashboard, "field 'rootDashboard'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mileageLayout = Utils.findRequiredViewAsType(source, R.id.mileageLayout, "field 'mileageLayout'", FrameLayout.class);
        target.mileageTextView = Utils.findRequiredViewAsType(source, R.id.mileageTextView, "field 'mileageTextView'", TextView.class);
        target.pullToSync = Utils.findRequiredViewAsType(source, R.id.pullToSync, "field 'pullToSync'", SwipeRefreshLayout.class);
        // The button backs both a field and a click handler, so it is looked up once untyped and
        // cast afterwards; the message names both uses, so a missing id reports them together.
        View view = Utils.findRequiredView(source, R.id.startTripButton, "field 'startTripButton' and method 'onTripStartStopClick'");
        target.startTripButton = Utils.castView(view, R.id.startTripButton, "field 'startTripButton'", ImageView.class);
        this.startTripButtonView = view;
        // ButterKnife's debouncing listener keeps a quick double tap from calling
        // onTripStartStopClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onTripStartStopClick();
            }
        });
    }

    @Override
    public final void unbind() {
        DashboardActivity target = this.activity;
        // A null activity means unbind has already run for this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.menuDashboardImageView = null;
        target.rootDashboard = null;
        target.recyclerView = null;
        target.mileageLayout = null;
        target.mileageTextView = null;
        target.pullToSync = null;
        target.startTripButton = null;
        // The listener is removed before the reference is dropped, so the button no longer holds
        // the anonymous listener that captures the activity.
        this.startTripButtonView.setOnClickListener(null);
        this.startTripButtonView = null;
        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
