/*
 * Looks up the start page's title, subtitle and image views by id and assigns them to the
 * fragment's fields, throwing if any is absent or of another type. unbind nulls the three fields
 * and the fragment reference. A second call throws because that reference is already null.
 */
package de.velleren.connected.firstrunexp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FirstRunExperienceStartFragment_ViewBinding implements Unbinder {
    private FirstRunExperienceStartFragment firstRunExperienceStartFragment;

    /**
     * No click listeners are attached here, so unbind has nothing to detach.
     */
    public FirstRunExperienceStartFragment_ViewBinding(FirstRunExperienceStartFragment firstRunExperienceStartFragment, View view) {
        this.firstRunExperienceStartFragment = firstRunExperienceStartFragment;
        firstRunExperienceStartFragment.pageTitle = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageTitle, "field 'pageTitle'", TextView.class);
        firstRunExperienceStartFragment.pageSubtitle = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageSubtitle, "field 'pageSubtitle'", TextView.class);
        firstRunExperienceStartFragment.pageImage = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageImage, "field 'pageImage'", ImageView.class);
    }

    @Override
    public final void unbind() {
        FirstRunExperienceStartFragment firstRunExperienceStartFragment = this.firstRunExperienceStartFragment;
        // A null reference shows that unbind already ran for this binding.
        if (firstRunExperienceStartFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.firstRunExperienceStartFragment = null;
            firstRunExperienceStartFragment.pageTitle = null;
            firstRunExperienceStartFragment.pageSubtitle = null;
            firstRunExperienceStartFragment.pageImage = null;
        }
    }
}
