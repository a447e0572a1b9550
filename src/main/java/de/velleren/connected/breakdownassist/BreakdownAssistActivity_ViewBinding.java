/*
 * Binds the breakdown-assist screen's views to fields of the given activity and sends clicks on
 * the GPS-track image and the call button to its click methods. unbind undoes all of this. The
 * constructor runs the base binding first and looks up each view by id inside the supplied root
 * view. It keeps the two clickable views so their listeners can be removed later.
 */
package de.velleren.connected.breakdownassist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class BreakdownAssistActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses it to detect bindings that were already
     * cleared.
     */
    private BreakdownAssistActivity activity;
    private View gpsTrackButtonView;
    private View callButtonView;

    public BreakdownAssistActivity_ViewBinding(final BreakdownAssistActivity target, View view) {
        super(target, view);
        this.activity = target;
        target.carLocationView = Utils.findRequiredViewAsType(view, R.id.breakdownAssistLocation, "field 'carLocationView'", TextView.class);
        target.carLocationTitleView = Utils.findRequiredViewAsType(view, R.id.breakdownAssistLocationTitle, "field 'carLocationTitleView'", TextView.class);
        // A single lookup serves both the gpsTrackView field and its click handler, so the same
        // view object is cast, stored and given the listener.
        View obj = Utils.findRequiredView(view, R.id.breakdownAssistGpsTrack, "field 'gpsTrackView' and method 'currentLocationClick'");
        target.gpsTrackView = Utils.castView(obj, R.id.breakdownAssistGpsTrack, "field 'gpsTrackView'", ImageView.class);
        this.gpsTrackButtonView = obj;
        // ButterKnife's debouncing listener filters out rapid repeated clicks before it calls
        // doClick.
        obj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.currentLocationClick();
            }
        });
        target.mapContainerView = Utils.findRequiredView(view, R.id.breakdownAssistMapContainer, "field 'mapContainerView'");
        target.mapView = Utils.findRequiredView(view, R.id.breakdownAssistMap, "field 'mapView'");
        // The call button has no field on the activity; it is looked up only to attach its click
        // handler.
        View obj2 = Utils.findRequiredView(view, R.id.breakdownAssistCallButton, "method 'callButtonClick'");
        this.callButtonView = obj2;
        obj2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.callButtonClick();
            }
        });
    }

    @Override
    public final void unbind() {
        BreakdownAssistActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before anything else, so any later unbind fails the check
        // above.
        this.activity = null;
        target.carLocationView = null;
        target.carLocationTitleView = null;
        target.gpsTrackView = null;
        target.mapContainerView = null;
        target.mapView = null;
        // Each listener captures the activity, so removing it stops the view from keeping the
        // activity reachable.
        this.gpsTrackButtonView.setOnClickListener(null);
        this.gpsTrackButtonView = null;
        this.callButtonView.setOnClickListener(null);
        this.callButtonView = null;
        super.unbind();
    }
}
