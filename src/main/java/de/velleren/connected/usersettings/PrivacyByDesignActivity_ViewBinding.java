/*
 * Binds the activity's recycler view from its layout on construction, after the base class has
 * bound its own views, and clears it again on unbind before the base class clears its views.
 */
package de.velleren.connected.usersettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class PrivacyByDesignActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PrivacyByDesignActivity boundTarget;

    public PrivacyByDesignActivity_ViewBinding(PrivacyByDesignActivity target, View source) {
        super(target, source);
        this.boundTarget = target;
        // Throws, naming the field, if the layout has no view with this id or that view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.privacy_by_design_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        PrivacyByDesignActivity target = boundTarget;
        // A second unbind throws, because the first one sets boundTarget to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundTarget = null;
        target.mRecyclerView = null;
        super.unbind();
    }
}
