/*
 * Wires the delete-account screen's views to DeleteAccountActivity. The constructor looks up the
 * description text and the delete button, stores them in the activity's fields and routes button
 * taps to deleteUserAccountClick. unbind undoes all of this exactly once.
 */
package de.velleren.connected.useraccount.deleteaccount;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class DeleteAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeleteAccountActivity target;
    /**
     * Kept apart from the activity's button field so unbind can detach the click listener from the
     * same view object.
     */
    private View deleteUserAccountView;

    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View source) {
        super(target, source);
        this.target = target;
        target.deleteAccountText = Utils.findRequiredViewAsType(source, R.id.deleteUserAccountText, "field 'deleteAccountText'", TextView.class);
        // Each lookup fails with the quoted field and method names when the layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.deleteUserAccountButton, "field 'deleteUserAccountButton' and method 'deleteUserAccountClick'");
        target.deleteUserAccountButton = Utils.castView(view, R.id.deleteUserAccountButton, "field 'deleteUserAccountButton'", Button.class);
        this.deleteUserAccountView = view;
        // Taps pass through a debouncing listener before they reach deleteUserAccountClick, so
        // taps in quick succession are not all delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.deleteUserAccountClick();
            }
        });
    }

    @Override
    public final void unbind() {
        DeleteAccountActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.deleteAccountText = null;
        target.deleteUserAccountButton = null;
        // Removing the listener drops the view's hold on the anonymous listener, which captured
        // the activity.
        this.deleteUserAccountView.setOnClickListener(null);
        this.deleteUserAccountView = null;
        // The superclass releases its bindings last, after this class's own fields.
        super.unbind();
    }
}
