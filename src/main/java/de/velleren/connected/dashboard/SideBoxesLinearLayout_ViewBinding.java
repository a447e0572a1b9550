/*
 * Binds and clears the two text views of a SideBoxesLinearLayout. A missing or mistyped view fails
 * at construction, and unbinding works once only.
 */
package de.velleren.connected.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class SideBoxesLinearLayout_ViewBinding implements Unbinder {
    private SideBoxesLinearLayout target;

    public SideBoxesLinearLayout_ViewBinding(SideBoxesLinearLayout target, View source) {
        this.target = target;
        target.leftBox = Utils.findRequiredViewAsType(source, R.id.leftBox, "field 'leftBox'", TextView.class);
        target.rightBox = Utils.findRequiredViewAsType(source, R.id.rightBox, "field 'rightBox'", TextView.class);
    }

    /**
     * A second unbind finds the target already null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
        SideBoxesLinearLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.leftBox = null;
        target.rightBox = null;
    }
}
