/*
 * Connects DongleUsageActivity to its inflated layout. The constructor looks up the back-button
 * image and three buttons, stores the image in the activity and routes each button's clicks to an
 * activity method. unbind later detaches the listeners and clears the references, and it may run
 * only once per binding.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class DongleUsageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DongleUsageActivity target;
    /**
     * The button views are kept only so that unbind can remove their listeners.
     */
    private View addDongleCarView;
    private View addManualCarView;
    private View aboutView;

    public DongleUsageActivity_ViewBinding(DongleUsageActivity target, View source) {
        super(target, source);
        this.target = target;
        // Butterknife's findRequiredView throws when the id is absent from the layout, and the
        // quoted text names the field or method in that error message.
        target.dongleUsageBackbutton = Utils.findRequiredViewAsType(source, R.id.dongleUsageBackbutton, "field 'dongleUsageBackbutton'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.buttonAddDongleCar, "method 'addDongleCarClick'");
        this.addDongleCarView = view;
        // Butterknife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a fast double tap calls addDongleCarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.addDongleCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonAddManualCar, "method 'addManualCarClick'");
        this.addManualCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.addManualCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonAbout, "method 'buttonAbout'");
        this.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.buttonAbout();
            }
        });
    }

    @Override
    public final void unbind() {
        // target is nulled before anything else, so a second call hits the IllegalStateException.
        // The superclass is released last, after this class's own views.
        DongleUsageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.dongleUsageBackbutton = null;
        this.addDongleCarView.setOnClickListener(null);
        this.addDongleCarView = null;
        this.addManualCarView.setOnClickListener(null);
        this.addManualCarView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
        super.unbind();
    }
}
