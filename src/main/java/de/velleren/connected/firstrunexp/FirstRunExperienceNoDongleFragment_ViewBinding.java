/*
 * Assigns the no-dongle page's title TextView and image container to the fragment's fields,
 * throwing if either id is missing or has another type. unbind clears both once and throws on a
 * repeated call. There are no click listeners to detach.
 */
package de.velleren.connected.firstrunexp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FirstRunExperienceNoDongleFragment_ViewBinding implements Unbinder {
    private FirstRunExperienceNoDongleFragment firstRunExperienceNoDongleFragment;

    public FirstRunExperienceNoDongleFragment_ViewBinding(FirstRunExperienceNoDongleFragment firstRunExperienceNoDongleFragment, View view) {
        this.firstRunExperienceNoDongleFragment = firstRunExperienceNoDongleFragment;
        firstRunExperienceNoDongleFragment.pageTitle = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageTitle, "field 'pageTitle'", TextView.class);
        // The image id is bound as a ViewGroup to match the field. A layout with a plain ImageView
        // under this id would fail this type check.
        firstRunExperienceNoDongleFragment.pageImage = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageImage, "field 'pageImage'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        FirstRunExperienceNoDongleFragment firstRunExperienceNoDongleFragment = this.firstRunExperienceNoDongleFragment;
        // A null fragment reference means unbind already ran.
        if (firstRunExperienceNoDongleFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.firstRunExperienceNoDongleFragment = null;
            firstRunExperienceNoDongleFragment.pageTitle = null;
            firstRunExperienceNoDongleFragment.pageImage = null;
        }
    }
}
