/*
 * Connects a VehicleDetailsActivity to its layout: the constructor looks up the required recycler
 * view and the edit button in the source view, and routes clicks on that button to editCarClick.
 * unbind reverses both steps and may run only once per binding.
 */
package de.velleren.connected.garage.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class VehicleDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VehicleDetailsActivity activity;
    private View editCarButton;

    public VehicleDetailsActivity_ViewBinding(final VehicleDetailsActivity target, View source) {
        super(target, source);
        this.activity = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.toolbarEdit, "method 'editCarClick'");
        this.editCarButton = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been
        // posted back on the main thread, so a fast double tap calls editCarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.editCarClick();
            }
        });
    }

    @Override
    public final void unbind() {
        VehicleDetailsActivity target = this.activity;
        // The activity field doubles as the bound flag: a second unbind finds it null and fails
        // here, before it touches the already cleared button.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.recyclerView = null;
        // The listener is removed before the reference is dropped, because the anonymous listener
        // holds the target activity.
        this.editCarButton.setOnClickListener(null);
        this.editCarButton = null;
        super.unbind();
    }
}
