/*
 * Binds the four views of a tenant list row to its view holder's fields when constructed, and
 * clears them again in unbind(). The adapter's view holder triggers this through ButterKnife.bind
 * in its constructor.
 */
package de.velleren.connected.tenantselection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class TenantsSelectionAdapter$ChooseTenantResourceViewHolder_ViewBinding implements Unbinder {
    private TenantsSelectionAdapter.ChooseTenantResourceViewHolder target;

    public TenantsSelectionAdapter$ChooseTenantResourceViewHolder_ViewBinding(TenantsSelectionAdapter.ChooseTenantResourceViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the row layout lacks the id or the view
        // has another type. The quoted field name appears in that message.
        target.parent = Utils.findRequiredViewAsType(source, R.id.list_item_choose_tenant_parent, "field 'parent'", RelativeLayout.class);

        target.tenantFlag = Utils.findRequiredViewAsType(source, R.id.list_item_choose_country_image_view, "field 'tenantFlag'", ImageView.class);

        target.tenantName = Utils.findRequiredViewAsType(source, R.id.list_item_choose_country_text_view, "field 'tenantName'", TextView.class);

        target.tenantChecked = Utils.findRequiredViewAsType(source, R.id.list_item_choose_country_check_image_view, "field 'tenantChecked'", ImageView.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unbind() {
        TenantsSelectionAdapter.ChooseTenantResourceViewHolder target = this.target;
        // A second unbind() fails because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parent = null;

        target.tenantFlag = null;

        target.tenantName = null;

        target.tenantChecked = null;
    }
}
