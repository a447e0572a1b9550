/*
 * Manages the terms checkbox on the register screen: it binds the checkbox and its related views
 * to the activity and colors the checkbox with one of two tint lists. The constructor builds both
 * lists; setChecked chooses between them, and termsChanged resets the choice and hides the error
 * text whenever the box is toggled. showNoNetworkDialog is shared with the link spans, which call
 * it when there is no connection.
 */
package de.velleren.connected.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import de.velleren.connected.R;
import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

import java.lang.ref.WeakReference;

public class CheckTerms {

    @BindView(R.id.termsCheckBox)
    public CheckBox termsCheckBox;
    @BindView(R.id.newsletterCheckBox)
    public CheckBox newsletterCheckBox;
    @BindView(R.id.termsCheckBoxTextView)
    public TextView termsCheckBoxTextView;
    @BindView(R.id.termsErrorTextView)
    public TextView termsErrorTextView;

    /**
     * This flag records which tint list is applied, not whether the box is ticked; it starts
     * false, so a first setChecked(false) applies nothing.
     */
    private boolean checked = false;

    private Context context;

    private ColorStateList uncheckedTint;
    private ColorStateList checkedTint;


    /**
     * The activity must still be alive, since get() is dereferenced at once; only the application
     * context is kept, so this object holds no reference to the activity.
     */
    public CheckTerms(WeakReference<RegisterActivity> activity) {
        ButterKnife.bind(this, activity.get());
        context = activity.get().getApplicationContext();
        // The empty array matches every state, so it must come last; the list's first matching
        // entry wins.
        int[][] states = {{android.R.attr.state_checked}, new int[0]};

        // Both lists share the same color for the ticked state and differ only in the color used
        // when the box is not ticked.
        uncheckedTint = new ColorStateList(states,
                new int[]{0xFF009640, 0xFF666666});
        checkedTint = new ColorStateList(states,
                new int[]{0xFF009640, 0xFFE20015});
    }

    public final void setChecked(boolean b) {
        // Returning early on an unchanged value avoids reloading and re-tinting the drawable on
        // older platforms.
        if (checked == b) {
            return;
        }
        checked = b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            termsCheckBox.setButtonTintList(checked ? checkedTint : uncheckedTint);
        } else {
            // Before Lollipop there is no setButtonTintList, so the checkbox drawable is loaded,
            // wrapped by DrawableCompat so it accepts a tint list, and set back as the button.
            Drawable checkBoxIcon = ContextCompat.getDrawable(context, R.drawable.abc_btn_check_material);

            // Change icon color
            Drawable tmp = DrawableCompat.wrap(checkBoxIcon);
            DrawableCompat.setTintList(tmp, checked ? checkedTint : uncheckedTint);

            // Inject modded icon back to checkbox
            termsCheckBox.setButtonDrawable(tmp);

        }
    }

    @OnCheckedChanged(R.id.termsCheckBox)
    void termsChanged() {
        // Any toggle, whether on or off, hides the error and switches back to the default tint
        // list.
        termsErrorTextView.setVisibility(View.GONE);
        setChecked(false);
    }


    /**
     * Returns quietly if the activity has already been collected; otherwise it shows a dialog that
     * uses the same string as both title and message, with an OK button that does nothing.
     */
    protected final void showNoNetworkDialog(final WeakReference<FragmentActivity> implementsFragmentManager) {
        if (implementsFragmentManager.get() == null) {
            return;
        }

        final FragmentActivity baseActivity = implementsFragmentManager.get();

        final CustomDialogFragment customDialogFragment =
                CustomDialogFragment.createWithStrings(baseActivity, baseActivity.getString(R.string.no_intenet_available),
                        baseActivity.getString(R.string.no_intenet_available), R.string.dialog_ok,
                        new CustomDialogFragment.OnClickListener() {
                            @Override
                            public final void onClick() {
                                // nothing to be done here
                            }
                        });
        customDialogFragment.show(baseActivity.getSupportFragmentManager(), "NO_NET_TAG");
    }
}
