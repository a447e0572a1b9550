/*
 * Connects the activity's layout to its fields and click methods. The constructor looks up the
 * pager, indicator and back button by id and assigns them. It then gives the back, login and
 * register views debouncing click listeners that call backClick, onLoginClick and onRegisterClick.
 * It keeps those three views so unbind can detach their listeners, clear the activity's fields and
 * then let the base binding clear its own. A second unbind throws.
 */
package de.velleren.connected.firstrunexp;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.livedashboard.CircularCirclePageIndicator;

public class FirstRunExperienceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private FirstRunExperienceActivity firstRunExperienceActivity;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View backButtonView;
    private View loginButtonView;
    private View registerButtonView;

    public FirstRunExperienceActivity_ViewBinding(FirstRunExperienceActivity firstRunExperienceActivity, View src) {
        // The base binding runs first, so whatever the superclass binds is in place before this
        // class assigns its own fields.
        super(firstRunExperienceActivity, src);

        this.firstRunExperienceActivity = firstRunExperienceActivity;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        firstRunExperienceActivity.firstRunExperienceViewPager = Utils.findRequiredViewAsType(src, R.id.firstRunExperienceViewPager, "field 'firstRunExperienceViewPager'", ViewPager.class);
        firstRunExperienceActivity.firstRunExperiencePageIndicator = Utils.findRequiredViewAsType(src, R.id.firstRunExperiencePageIndicator, "field 'firstRunExperiencePageIndicator'", CircularCirclePageIndicator.class);
        // The back button is both a field and a click target, so a single lookup serves both, and
        // the description names both for the error message.
        View view = Utils.findRequiredView(src, R.id.firstRunExperienceBackButton, "field 'firstRunExperienceBackButton' and method 'backClick'");
        firstRunExperienceActivity.firstRunExperienceBackButton = Utils.castView(view, R.id.firstRunExperienceBackButton, "field 'firstRunExperienceBackButton'", Button.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doer) {
                firstRunExperienceActivity.backClick();
            }
        });
        // The login and register buttons have no fields, only click methods, so they are looked up
        // but never cast.
        view = Utils.findRequiredView(src, R.id.firstRunExperienceLoginBtn, "method 'onLoginClick'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doer) {
                firstRunExperienceActivity.onLoginClick();
            }
        });
        view = Utils.findRequiredView(src, R.id.firstRunExperienceRegisterBtn, "method 'onRegisterClick'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doer) {
                firstRunExperienceActivity.onRegisterClick();
            }
        });
    }

    @Override
    public final void unbind() {
        FirstRunExperienceActivity firstRunExperienceActivity = this.firstRunExperienceActivity;
        if (firstRunExperienceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.firstRunExperienceActivity = null;
            firstRunExperienceActivity.firstRunExperienceViewPager = null;
            firstRunExperienceActivity.firstRunExperiencePageIndicator = null;
            firstRunExperienceActivity.firstRunExperienceBackButton = null;
            // Detaching the listener before dropping the view removes the listener's path back to
            // the activity.
            backButtonView.setOnClickListener(null);
            backButtonView = null;
            loginButtonView.setOnClickListener(null);
            loginButtonView = null;
            registerButtonView.setOnClickListener(null);
            registerButtonView = null;
            // This subclass's bindings are cleared first, then the base binding clears its own.
            super.unbind();
        }
    }
}
