/*
 * Wires a LastTripViewHolder's views and handlers from an inflated layout, and tears them down
 * again. The constructor looks up each required view by id, stores the four trip text views and
 * three mileage controls in the holder's fields, and attaches click and focus listeners that call
 * the holder's handler methods. The five views that get listeners are also kept in this object's
 * own fields, so unbind can detach each listener before dropping the references. unbind can
 * succeed only once, because it nulls target first and throws when target is already null.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class LastTripViewHolder_ViewBinding implements Unbinder {
    private LastTripViewHolder target;
    /**
     * These view fields exist only so unbind can remove listeners; the details button and close
     * view have no holder field, so this is the only reference to them.
     */
    private View mileageOkView;
    private View mileageEditTextView;
    private View mileageEditView;
    private View detailsButtonView;
    private View closeView;

    public LastTripViewHolder_ViewBinding(final LastTripViewHolder target, View source) {
        this.target = target;
        target.lastTripDate = Utils.findRequiredViewAsType(source, R.id.dashboardLastTripDate, "field 'lastTripDate'", TextView.class);
        target.lastTripMileage = Utils.findRequiredViewAsType(source, R.id.dashboardLastTripMileage, "field 'lastTripMileage'", TextView.class);
        target.lastTripDuration = Utils.findRequiredViewAsType(source, R.id.dashboardLastTripDuration, "field 'lastTripDuration'", TextView.class);
        target.lastTripDistance = Utils.findRequiredViewAsType(source, R.id.dashboardLastTripDistance, "field 'lastTripDistance'", TextView.class);
        // The view is looked up once and then cast, so the same instance fills the holder field
        // and receives the listener; the description names both for the error raised when the id
        // is missing.
        View view = Utils.findRequiredView(source, R.id.dashboardLastTripMileageOk, "field 'lastTripMileageOk' and method 'editOkClick'");
        target.lastTripMileageOk = Utils.castView(view, R.id.dashboardLastTripMileageOk, "field 'lastTripMileageOk'", ImageView.class);
        this.mileageOkView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and calls doClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // Only editOkClick receives the clicked view; the other click handlers take no
                // argument.
                target.editOkClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboardLastTripMileageEditText, "field 'lastTripMileageEditText' and method 'onFocusChangeEditText'");
        target.lastTripMileageEditText = Utils.castView(view, R.id.dashboardLastTripMileageEditText, "field 'lastTripMileageEditText'", EditText.class);
        this.mileageEditTextView = view;
        // Focus changes on the mileage edit text go to onFocusChangeEditText with the view and the
        // new focus state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean b) {
                target.onFocusChangeEditText(p0, b);
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboardLastTripMileageEdit, "field 'dashboardLastTripMileageEdit' and method 'editMileageClick'");
        target.dashboardLastTripMileageEdit = Utils.castView(view, R.id.dashboardLastTripMileageEdit, "field 'dashboardLastTripMileageEdit'", ImageView.class);
        this.mileageEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.editMileageClick();
            }
        });
        // The details button and close view are bound only for clicks and are not stored in the
        // holder.
        view = Utils.findRequiredView(source, R.id.dashboardLastTripButton, "method 'detailsButtonClick'");
        this.detailsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.detailsButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboardLastTripClose, "method 'setLastTripCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.setLastTripCloseClick();
            }
        });
    }

    @Override
    public final void unbind() {
        LastTripViewHolder target = this.target;
        // A second unbind call reaches this check with target already null and fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lastTripDate = null;
        target.lastTripMileage = null;
        target.lastTripDuration = null;
        target.lastTripDistance = null;
        target.lastTripMileageOk = null;
        target.lastTripMileageEditText = null;
        target.dashboardLastTripMileageEdit = null;
        // Each listener is cleared before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep calling into the holder.
        this.mileageOkView.setOnClickListener(null);
        this.mileageOkView = null;
        this.mileageEditTextView.setOnFocusChangeListener(null);
        this.mileageEditTextView = null;
        this.mileageEditView.setOnClickListener(null);
        this.mileageEditView = null;
        this.detailsButtonView.setOnClickListener(null);
        this.detailsButtonView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
