/*
 * Connects a BaseServiceTypeHolder to its row view by looking up the required textName view, and
 * undoes that later. unbind may run only once: it clears the stored holder before nulling the
 * field, so a second call throws IllegalStateException.
 */
package de.velleren.connected.reminders.edit.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class BaseServiceTypeHolder_ViewBinding implements Unbinder {
    private BaseServiceTypeHolder holder;

    public BaseServiceTypeHolder_ViewBinding(BaseServiceTypeHolder target, View source) {
        this.holder = target;
        target.textName = (TextView)Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseServiceTypeHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.textName = null;
        }
    }
}
