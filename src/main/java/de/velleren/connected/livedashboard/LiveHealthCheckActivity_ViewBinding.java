/*
 * Connects LiveHealthCheckActivity to the views of its layout in the ButterKnife style. The
 * constructor looks up sixteen views by resource id, stores them in the activity's fields and
 * attaches click handlers to the toolbar's right icon and the error detail button. unbind reverses
 * this: it clears those fields, removes both listeners and then hands off to
 * BaseActivity_ViewBinding. The constructor has to run before unbind, and unbind can run only
 * once.
 */
package de.velleren.connected.livedashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class LiveHealthCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LiveHealthCheckActivity target;
    /**
     * The clickable views are kept here, not in the activity, so unbind can detach their listeners
     * later.
     */
    private View toolbarRightIconView;
    private View errorDetailButtonView;

    /**
     * The superclass binds its own views first, so a failure there stops the binding before any
     * field of this activity is set.
     */
    public LiveHealthCheckActivity_ViewBinding(LiveHealthCheckActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup requires the id to be present in source with a view of the given class;
        // otherwise it fails, and the quoted text names the field in the error message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mErrorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'mErrorImageView'", ImageView.class);
        target.mPowertrainTextView = Utils.findRequiredViewAsType(source, R.id.powertrainTextView, "field 'mPowertrainTextView'", TextView.class);
        target.mPowertrainImageView = Utils.findRequiredViewAsType(source, R.id.powertrainImageView, "field 'mPowertrainImageView'", ImageView.class);
        target.mChassisTextView = Utils.findRequiredViewAsType(source, R.id.chassisTextView, "field 'mChassisTextView'", TextView.class);
        target.mChassisImageView = Utils.findRequiredViewAsType(source, R.id.chassisImageView, "field 'mChassisImageView'", ImageView.class);
        target.mBodyTextView = Utils.findRequiredViewAsType(source, R.id.bodyTextView, "field 'mBodyTextView'", TextView.class);
        target.mBodyImageView = Utils.findRequiredViewAsType(source, R.id.bodyImageView, "field 'mBodyImageView'", ImageView.class);
        target.mElectricityTextView = Utils.findRequiredViewAsType(source, R.id.electricityTextView, "field 'mElectricityTextView'", TextView.class);
        target.mElectricityImageView = Utils.findRequiredViewAsType(source, R.id.electricityImageView, "field 'mElectricityImageView'", ImageView.class);
        target.mSystemCheckLayout = Utils.findRequiredViewAsType(source, R.id.systemCheckLayout, "field 'mSystemCheckLayout'", LinearLayout.class);
        target.mOkTextView = Utils.findRequiredViewAsType(source, R.id.okTextView, "field 'mOkTextView'", TextView.class);
        target.mSystemCheckOkLayout = Utils.findRequiredViewAsType(source, R.id.systemCheckOkLayout, "field 'mSystemCheckOkLayout'", LinearLayout.class);
        target.mSystemCheckErrorLayout = Utils.findRequiredViewAsType(source, R.id.systemCheckErrorLayout, "field 'mSystemCheckErrorLayout'", LinearLayout.class);
        target.mVehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicleImage, "field 'mVehicleImage'", ImageView.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
        // The description names both handlers because one click drives the two of them.
        this.toolbarRightIconView = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'cancelClick' and method 'goBack'");
        // The debouncing listener drops a click that follows another one too closely, so a double
        // tap does not run cancel and back twice.
        this.toolbarRightIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // cancelClick runs before goBack, so the cancel work is started while the activity
                // is still in the foreground.
                target.cancelClick();
                target.goBack();
            }
        });
        // A view with this id must exist too, or the binding fails before this listener is
        // attached.
        this.errorDetailButtonView = Utils.findRequiredView(source, R.id.errorDetailButton, "method 'onDetailsClick'");
        this.errorDetailButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onDetailsClick();
            }
        });
    }

    /**
     * Counterpart of the constructor; it must not be called a second time.
     */
    @Override
    public final void unbind() {
        LiveHealthCheckActivity target = this.target;
        // A null target means unbind has already run, so a second call is reported as an error
        // instead of being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding stops referring to the activity
        // even while the rest of the teardown runs.
        this.target = null;
        target.mProgressBar = null;
        target.mErrorImageView = null;
        target.mPowertrainTextView = null;
        target.mPowertrainImageView = null;
        target.mChassisTextView = null;
        target.mChassisImageView = null;
        target.mBodyTextView = null;
        target.mBodyImageView = null;
        target.mElectricityTextView = null;
        target.mElectricityImageView = null;
        target.mSystemCheckLayout = null;
        target.mOkTextView = null;
        target.mSystemCheckOkLayout = null;
        target.mSystemCheckErrorLayout = null;
        target.mVehicleImage = null;
        target.tvErrorMessage = null;
        // Listeners are removed before the view references are dropped, because the anonymous
        // listeners hold a reference to the activity.
        this.toolbarRightIconView.setOnClickListener(null);
        this.toolbarRightIconView = null;
        this.errorDetailButtonView.setOnClickListener(null);
        this.errorDetailButtonView = null;
        // The superclass is unbound last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}
