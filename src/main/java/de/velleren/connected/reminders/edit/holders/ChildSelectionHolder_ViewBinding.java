/*
 * Extends the base binding for selectable child rows. After the parent constructor binds textName,
 * it binds the check box and forwards every checked-state change to the holder's changeChecked.
 * unbind nulls the check box and detaches the listener so the view no longer calls into the
 * holder, then lets the base binding clear textName.
 */
package de.velleren.connected.reminders.edit.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ChildSelectionHolder_ViewBinding extends BaseServiceTypeHolder_ViewBinding {
    private ChildSelectionHolder holder;
    private View checkBoxView;

    public ChildSelectionHolder_ViewBinding(final ChildSelectionHolder target, View source) {
        super(target, source);
        this.holder = target;
        // The view is looked up as a plain View first so one reference can be cast for the field
        // and also kept for detaching the listener in unbind.
        View view = Utils.findRequiredView(source, R.id.check, "field 'checkBox' and method 'changeChecked'");
        target.checkBox = (CheckBox)Utils.castView(view, R.id.check, "field 'checkBox'", CheckBox.class);
        this.checkBoxView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeChecked(isChecked);
            }
        });
    }

    @Override
    public final void unbind() {
        ChildSelectionHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.checkBox = null;
            ((CompoundButton)this.checkBoxView).setOnCheckedChangeListener( null);
            this.checkBoxView = null;
            super.unbind();
        }
    }
}
