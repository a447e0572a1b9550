/*
 * Butter Knife binding: after the base activity's views are bound, it finds the toolbar and
 * recycler view in the source view by id and assigns them to the activity's fields, and unbind
 * clears them again.
 */
package de.velleren.connected.tenantselection;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class TenantSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TenantSelectionActivity target;

    public TenantSelectionActivity_ViewBinding(TenantSelectionActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_choose_tenant_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TenantSelectionActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so the binding no longer
        // holds the activity.
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
        super.unbind();
    }
}
