/*
 * Binds StoreCDLVehicleActivity's views with ButterKnife. The constructor looks up the
 * RecyclerView and CallSupportView by id and wires the toolbar's right icon to the activity's
 * save(). unbind() reverses all of this before handing over to the base binding.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.CallSupportView;

public class StoreCDLVehicleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StoreCDLVehicleActivity activity;
    /**
     * Kept only so unbind() can detach the click listener from the same view it was set on.
     */
    private View saveView;

    public StoreCDLVehicleActivity_ViewBinding(final StoreCDLVehicleActivity target, View source) {
        super(target, source);
        this.activity = target;
        target.recyclerDatum = Utils.findRequiredViewAsType(source, R.id.recyclerDatum, "field 'recyclerDatum'", RecyclerView.class);
        target.callSupportView = Utils.findRequiredViewAsType(source, R.id.callSupportAuto, "field 'callSupportView'", CallSupportView.class);
        this.saveView = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'save'");
        // DebouncingOnClickListener drops clicks that follow too soon after one already handled,
        // so one rapid double tap calls save() once.
        this.saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.save();
            }
        });
    }

    @Override
    public final void unbind() {
        // A second unbind() finds activity already null and throws IllegalStateException.
        StoreCDLVehicleActivity target = this.activity;
        if (target != null) {
            this.activity = null;
            target.recyclerDatum = null;
            target.callSupportView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            // The base binding is cleared after this class's own fields.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
