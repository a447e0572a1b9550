/*
 * Looks up the activity's two recycler lists, the toolbar confirm icon and the support-call view
 * in the inflated layout and assigns them to the activity's fields. Taps on the icon go through a
 * debounced listener to confirmChosenData. unbind reverses this: it nulls the fields, detaches the
 * click listener and hands over to the base binding, and a second call throws
 * IllegalStateException.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.CallSupportView;
import de.velleren.connected.utils.ToolbarExtraView;

/**
 * Binding that sets views.
 */
public class SemiAutomaticVehicleIdentificationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which then treats a null value as bindings already released.
     */
    private SemiAutomaticVehicleIdentificationActivity activity;
    /**
     * Kept apart from the activity field so unbind can still remove the click listener after
     * toolbarOk has been nulled.
     */
    private View toolbarOkView;

    public SemiAutomaticVehicleIdentificationActivity_ViewBinding(final SemiAutomaticVehicleIdentificationActivity target, View source) {
        super(target, source);
        activity = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_semi_auto_car_ident_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewAdac = Utils.findRequiredViewAsType(source, R.id.activity_semi_auto_car_ident_recyclerview_adac, "field 'recyclerViewAdac'", RecyclerView.class);
        // Fetched as a plain View first so one reference serves both the typed toolbarOk field and
        // the click listener below.
        View view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarOk' and method 'confirmChosenData'");
        target.toolbarOk = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarOk'", ToolbarExtraView.class);
        toolbarOkView = view;
        // The debouncing listener ignores rapid repeated taps, so confirmChosenData is not
        // triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.confirmChosenData();
            }
        });
        target.callSupportView = Utils.findRequiredViewAsType(source, R.id.callSupportSemi, "field 'callSupportView'", CallSupportView.class);
    }

    @Override
    public final void unbind() {
        SemiAutomaticVehicleIdentificationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.recyclerView = null;
        activity.recyclerViewAdac = null;
        activity.toolbarOk = null;
        activity.callSupportView = null;

        // Clearing the listener drops the anonymous class's hold on target, so the activity is no
        // longer reachable through the view.
        toolbarOkView.setOnClickListener(null);
        toolbarOkView = null;

        // The base class's bindings are released only after this subclass's own fields.
        super.unbind();
    }
}
