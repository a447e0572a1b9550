/*
 * Wires the generic page's layout to its fragment. The constructor finds the title, image and link
 * views by id and assigns them to the fragment's fields. It also gives the link a debouncing
 * listener that calls moreQuestionsClick. unbind reverses this and throws if the bindings were
 * already cleared. Unlike the activity's binding, it has no base binding to delegate to.
 */
package de.velleren.connected.firstrunexp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FirstRunExperienceGenericFragment_ViewBinding implements Unbinder {
    private FirstRunExperienceGenericFragment firstRunExperienceGenericFragment;
    /**
     * Held here so unbind can remove the link's listener after the fragment reference has been
     * cleared.
     */
    private View linkView;

    public FirstRunExperienceGenericFragment_ViewBinding(FirstRunExperienceGenericFragment firstRunExperienceGenericFragment, View view) {
        this.firstRunExperienceGenericFragment = firstRunExperienceGenericFragment;
        firstRunExperienceGenericFragment.pageTitle = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageTitle, "field 'pageTitle'", TextView.class);
        firstRunExperienceGenericFragment.pageImage = Utils.findRequiredViewAsType(view, R.id.firstRunExperiencePageImage, "field 'pageImage'", ImageView.class);
        // A single lookup serves both the field and the click listener. A missing id throws with
        // this description.
        View view1 = Utils.findRequiredView(view, R.id.linkTextView, "field 'linkTextView' and method 'moreQuestionsClick'");
        firstRunExperienceGenericFragment.linkTextView = Utils.castView(view1, R.id.linkTextView, "field 'linkTextView'", TextView.class);
        linkView = view1;
        // Repeated quick taps on the link run moreQuestionsClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doer) {
                firstRunExperienceGenericFragment.moreQuestionsClick();
            }
        });
    }

    @Override
    public final void unbind() {
        FirstRunExperienceGenericFragment firstRunExperienceGenericFragment = this.firstRunExperienceGenericFragment;
        // A null fragment reference marks a binding that has already been unbound.
        if (firstRunExperienceGenericFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.firstRunExperienceGenericFragment = null;
            firstRunExperienceGenericFragment.pageTitle = null;
            firstRunExperienceGenericFragment.pageImage = null;
            firstRunExperienceGenericFragment.linkTextView = null;
            linkView.setOnClickListener(null);
            linkView = null;
        }
    }
}
