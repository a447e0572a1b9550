/*
 * Assigns the six views of DiagnosticCheckViewHolder from the given root view by id, and unbind()
 * clears those fields again. The target reference is kept so that unbind knows which holder to
 * clear.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class DiagnosticCheckViewHolder_ViewBinding implements Unbinder
{
    private DiagnosticCheckViewHolder target;
    
    /**
     * Each lookup throws if the id is missing or the view has another type, so a layout change
     * fails here rather than in bind.
     */
    public DiagnosticCheckViewHolder_ViewBinding(final DiagnosticCheckViewHolder target, final View view) {
        this.target = target;
        target.lastCheckView = Utils.findRequiredViewAsType(view, R.id.dashboardCarLastCheck, "field 'lastCheckView'", TextView.class);
        target.carStatusView = Utils.findRequiredViewAsType(view, R.id.notificationDescriptionTextView, "field 'carStatusView'", TextView.class);
        target.carSubtitle = Utils.findRequiredViewAsType(view, R.id.notificationTitleTextView, "field 'carSubtitle'", TextView.class);
        target.notificationHeaderTextView = Utils.findRequiredViewAsType(view, R.id.notificationHeaderTextView, "field 'notificationHeaderTextView'", TextView.class);
        target.statusIconView = Utils.findRequiredViewAsType(view, R.id.notificationImageView, "field 'statusIconView'", ImageView.class);
        target.statusRootView = Utils.findRequiredViewAsType(view, R.id.notificationRoot, "field 'statusRootView'", ViewGroup.class);
    }
    
    @Override
    public void unbind() {
        // A second call finds target already null and throws. Each binding can be released only
        // once.
        final DiagnosticCheckViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, which marks the binding as cleared.
        this.target = null;
        target.lastCheckView = null;
        target.carStatusView = null;
        target.carSubtitle = null;
        target.notificationHeaderTextView = null;
        target.statusIconView = null;
        target.statusRootView = null;
    }
}
