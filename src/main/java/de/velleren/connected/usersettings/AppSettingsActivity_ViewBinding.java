/*
 * Binds views from an AppSettingsActivity layout to fields of the activity and routes four clicks
 * to its handler methods. The constructor lets the base binding run first, then looks up each
 * required view by id; the Utils lookups fail with the given description if a view is missing or
 * of the wrong type. Views that carry a listener are kept in fields so unbind can detach them
 * later. unbind clears the activity's view fields and listeners, then runs the base unbind, and a
 * second call throws.
 */
package de.velleren.connected.usersettings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class AppSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null once unbind has run; unbind uses that as its marker that the bindings are gone.
     */
    private AppSettingsActivity target;
    private View gaTrackingView;
    private View firmwareUpdateView;
    private View privacyByDesignView;
    private View systemCheckView;

    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
        super(target, source);
        this.target = target;
        // The description names both the field and the click method, so a missing view reports
        // every binding that depends on it.
        View view = Utils.findRequiredView(source, R.id.appSettingsSystemCheck, "field 'appSettingsSystemCheck' and method 'systemCheckClick'");
        target.appSettingsSystemCheck = Utils.castView(view, R.id.appSettingsSystemCheck, "field 'appSettingsSystemCheck'", TextView.class);
        this.systemCheckView = view;
        // ButterKnife's debouncing listener drops a click that follows another one too quickly, so
        // a double tap does not start the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.systemCheckClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.appSettingsFirmwareUpdate, "field 'appSettingsFirmwareUpdate' and method 'firmwareUpdateClick'");
        target.appSettingsFirmwareUpdate = Utils.castView(view, R.id.appSettingsFirmwareUpdate, "field 'appSettingsFirmwareUpdate'", LinearLayout.class);
        this.firmwareUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.firmwareUpdateClick();
            }
        });
        // These two views are stored on the activity but have no listener, so the binding keeps no
        // reference to them.
        target.appSettingsFirmwareUpdateDesc = Utils.findRequiredViewAsType(source, R.id.appSettingsFirmwareUpdateDesc, "field 'appSettingsFirmwareUpdateDesc'", TextView.class);
        target.obdViewGroup = Utils.findRequiredViewAsType(source, R.id.obdViewGroup, "field 'obdViewGroup'", ViewGroup.class);
        // This view and the tracking view below get only a click handler and no field on the
        // activity, so the binding alone holds them.
        this.privacyByDesignView = Utils.findRequiredView(source, R.id.appSettingsPrivacyByDesign, "method 'privacyByDesignClick'");
        this.privacyByDesignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.privacyByDesignClick();
            }
        });
        this.gaTrackingView = Utils.findRequiredView(source, R.id.gatrackingView, "method 'gaTrackingViewClick'");
        this.gaTrackingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.gaTrackingViewClick();
            }
        });
    }

    @Override
    public final void unbind() {
        AppSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a repeated unbind stops at the check
        // above instead of touching nulled views.
        this.target = null;
        target.appSettingsSystemCheck = null;
        target.appSettingsFirmwareUpdate = null;
        target.appSettingsFirmwareUpdateDesc = null;
        target.obdViewGroup = null;
        this.systemCheckView.setOnClickListener(null);
        this.systemCheckView = null;
        this.firmwareUpdateView.setOnClickListener(null);
        this.firmwareUpdateView = null;
        this.privacyByDesignView.setOnClickListener(null);
        this.privacyByDesignView = null;
        this.gaTrackingView.setOnClickListener(null);
        this.gaTrackingView = null;
        // The base unbind runs last, after this class has released everything it bound.
        super.unbind();
    }
}
