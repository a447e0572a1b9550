/*
 * Binds the progress bar and the status-check list of a SystemCheckActivity layout to the
 * activity's fields after the base binding has run, and clears them again on unbind.
 */
package de.velleren.connected.systemcheck;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class SystemCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SystemCheckActivity target;

    public SystemCheckActivity_ViewBinding(SystemCheckActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mListStatusCheck = Utils.findRequiredViewAsType(source, R.id.listStatusCheck, "field 'mListStatusCheck'", RecyclerView.class);
    }

    /**
     * A second unbind throws, because target is nulled before the fields are cleared. The base
     * unbind runs last, after this class's own fields are cleared.
     */
    @Override
    public final void unbind() {
        SystemCheckActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressBar = null;
        target.mListStatusCheck = null;

        super.unbind();
    }
}
