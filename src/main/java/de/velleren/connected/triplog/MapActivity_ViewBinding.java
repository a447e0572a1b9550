/*
 * Adds MapActivity's cancel image to the bindings of its base activity. The binding stores the
 * view in imageCancel and routes its taps through a debouncing listener to imageCancelClick.
 * Calling unbind clears the activity's field and the view's listener before handing over to the
 * base unbind.
 */
package de.velleren.connected.triplog;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MapActivity boundActivity;

    private View cancelView;

    public MapActivity_ViewBinding(MapActivity target, View source) {
        super(target, source);
        boundActivity = target;
        // The view is required: findRequiredView throws when the id is missing, and the message
        // names the field and method involved.
        View view = Utils.findRequiredView(source, R.id.imageCancel, "field 'imageCancel' and method 'imageCancelClick'");
        target.imageCancel = Utils.castView(view, R.id.imageCancel, "field 'imageCancel'", ImageView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.imageCancelClick();
            }
        });
    }

    @Override
    public final void unbind() {
        MapActivity activity = this.boundActivity;
        // A second unbind throws, because boundActivity was nulled by the first.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.boundActivity = null;
        activity.imageCancel = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        // The parent bindings are released last, after this class's own references are cleared.
        super.unbind();
    }
}
