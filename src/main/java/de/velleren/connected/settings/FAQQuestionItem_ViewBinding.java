/*
 * Fills the two text fields of an FAQ item by id from the given view when the binding is built,
 * and clears them again in unbind; a binding can be cleared only once.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class FAQQuestionItem_ViewBinding implements Unbinder {

    private FAQQuestionItem target;

    public FAQQuestionItem_ViewBinding(final FAQQuestionItem target, final View source) {

        this.target = target;

        target.textQuestion = Utils.findRequiredViewAsType(source, R.id.textQuestion, "field 'textQuestion'", TextView.class);
        target.textAnswer = Utils.findRequiredViewAsType(source, R.id.textAnswer, "field 'textAnswer'", TextView.class);
    }

    @Override
    public final void unbind() {

        final FAQQuestionItem target = this.target;

        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.textQuestion = null;
        target.textAnswer = null;
    }
}
