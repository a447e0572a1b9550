/*
 * Binds parent service type rows. The base constructor fills textName first, then the icon and
 * arrow views are looked up. unbind releases in reverse order, nulling the two images before the
 * base binding clears textName. Each level checks its own private holder reference, so a second
 * call throws IllegalStateException.
 */
package de.velleren.connected.reminders.edit.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ParentHolder_ViewBinding extends BaseServiceTypeHolder_ViewBinding {
    private ParentHolder holder;

    public ParentHolder_ViewBinding(ParentHolder target, View source) {
        super(target, source);
        this.holder = target;
        target.imageIcon = (ImageView)Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
        target.imageArrow = (ImageView)Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'imageArrow'", ImageView.class);
    }

    @Override
    public final void unbind() {
        ParentHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.imageIcon = null;
            target.imageArrow = null;
            super.unbind();
        }
    }
}
