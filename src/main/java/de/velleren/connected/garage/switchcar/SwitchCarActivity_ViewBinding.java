/*
 * Binds the vehicle list view into SwitchCarActivity.garageCarsRecycler and wires the toolbar's
 * right icon to save(). unbind undoes both and may run only once.
 */
package de.velleren.connected.garage.switchcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class SwitchCarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SwitchCarActivity target;
    private View saveButton;

    public SwitchCarActivity_ViewBinding(final SwitchCarActivity target, View source) {
        super(target, source);
        this.target = target;
        target.garageCarsRecycler = Utils.findRequiredViewAsType(source, R.id.carsInGarage, "field 'garageCarsRecycler'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'save'");
        this.saveButton = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks calls save()
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.save();
            }
        });
    }

    @Override
    public final void unbind() {
        SwitchCarActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.garageCarsRecycler = null;
        // The click listener is removed before the view reference is dropped, so the released
        // activity gets no further save calls.
        this.saveButton.setOnClickListener(null);
        this.saveButton = null;
        super.unbind();
    }
}
