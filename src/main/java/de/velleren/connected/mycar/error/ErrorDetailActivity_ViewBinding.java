/*
 * Binds ErrorDetailActivity's recycleWorkshops field to the R.id.recycleWorkshops view after the
 * base class binds its own views, and clears that field again in unbind.
 */
package de.velleren.connected.mycar.error;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class ErrorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ErrorDetailActivity target;

    public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has another type, naming the
        // field in its message.
        target.recycleWorkshops = Utils.findRequiredViewAsType(source, R.id.recycleWorkshops, "field 'recycleWorkshops'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ErrorDetailActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recycleWorkshops = null;
        super.unbind();
    }
}
