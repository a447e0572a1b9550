/*
 * Binds LicensePlateIdentActivity's four view fields to views in its layout and routes continue
 * button clicks to startLicensePlateIdent, after the base class has bound its own views. Every
 * lookup is required, so a missing id or wrong view type fails at bind time rather than leaving a
 * null field. unbind clears these bindings before calling the base unbind.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class LicensePlateIdentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LicensePlateIdentActivity target;
    /**
     * Kept only so that unbind can remove the click listener from the button.
     */
    private View continueButtonView;

    public LicensePlateIdentActivity_ViewBinding(final LicensePlateIdentActivity target, final View source) {
        super(target, source);
        this.target = target;

        target.licensePlateEditText = Utils.findRequiredViewAsType(source, R.id.licensePlateIdentEditText, "field 'licensePlateEditText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.licensePlateIdentButton, "field 'continueButton' and method 'startLicensePlateIdent'");
        target.continueButton = Utils.castView(view, R.id.licensePlateIdentButton, "field 'continueButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener filters out rapid repeated taps before they reach
        // startLicensePlateIdent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startLicensePlateIdent();
            }
        });
        target.licensePlateContainer = Utils.findRequiredViewAsType(source, R.id.licensePlateIdentLinearLayout, "field 'licensePlateContainer'", LinearLayout.class);
        target.licensePlateCountry = Utils.findRequiredViewAsType(source, R.id.licensePlateIdentCountry, "field 'licensePlateCountry'", TextView.class);
    }

    @Override
    public final void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running again.
        LicensePlateIdentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.licensePlateEditText = null;
        target.continueButton = null;
        target.licensePlateContainer = null;
        target.licensePlateCountry = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;

        super.unbind();
    }
}
