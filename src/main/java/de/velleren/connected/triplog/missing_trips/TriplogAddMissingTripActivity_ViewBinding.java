/*
 * Connects the views of the add-missing-trip screen to fields and handlers of
 * TriplogAddMissingTripActivity, and later detaches them. The constructor looks up each required
 * view by id in source and stores it in the activity's field where there is one. It attaches
 * listeners that forward clicks, focus changes and text edits to activity methods. It keeps its
 * own reference to each listened view so unbind can remove the listeners. unbind clears the fields
 * and listeners, then calls the base unbind, and may only run once.
 */
package de.velleren.connected.triplog.missing_trips;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class TriplogAddMissingTripActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, so it also marks whether the bindings are still live.
     */
    private TriplogAddMissingTripActivity target;
    private View toolbarRightIconView;
    /**
     * Kept because removeTextChangedListener needs the very instance that was added.
     */
    private TextWatcher distanceChangeEditTextWatcher;
    private View dateChangeNameEditView;
    private View distanceChangeEditView;
    private View privateRadioButtonView;
    private View businessRadioButtonView;
    private View workRadioButtonView;

    public TriplogAddMissingTripActivity_ViewBinding(TriplogAddMissingTripActivity target, View source) {
        // The base binding handles the base-class views before this screen's views are bound.
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is missing from source. The description string names
        // the field and method only for that error message.
        View view = Utils.findRequiredView(source, R.id.dateChangeNameEdit, "field 'dateChangeNameEdit' and method 'clickDateChangeNameEdit'");
        target.dateChangeNameEdit = Utils.castView(view, R.id.dateChangeNameEdit, "field 'dateChangeNameEdit'", EditText.class);
        this.dateChangeNameEditView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // one tap cannot trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickDateChangeNameEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.distanceChangeEdit, "field 'distanceChangeEdit', method 'distanceFocus', and method 'onDistanceTextChange'");
        target.distanceChangeEdit = Utils.castView(view, R.id.distanceChangeEdit, "field 'distanceChangeEdit'", EditText.class);
        this.distanceChangeEditView = view;
        // Forwards the view and its new has-focus flag to the activity.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.distanceFocus(p0, p1);
            }
        });
        // Only onTextChanged forwards to the activity, and it fires on every change to the text,
        // typed or set in code. The other two callbacks do nothing.
        this.distanceChangeEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onDistanceTextChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p) {
            }
        };
        ((TextView) view).addTextChangedListener(this.distanceChangeEditTextWatcher);
        // The seek bar gets a field but no listener, so no separate view reference is kept for
        // unbind.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarRightIcon' and method 'saveTrip'");
        target.toolbarRightIcon = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarRightIcon'", ToolbarExtraView.class);
        this.toolbarRightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.saveTrip();
            }
        });
        // All three radio buttons share onRadioButton, which receives the clicked view so it can
        // tell them apart.
        view = Utils.findRequiredView(source, R.id.workRadioButton, "method 'onRadioButton'");
        this.workRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRadioButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.businessRadioButton, "method 'onRadioButton'");
        this.businessRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRadioButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privateRadioButton, "method 'onRadioButton'");
        this.privateRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRadioButton(p0);
            }
        });
        // The array order is private, business, work, the reverse of the order the listeners were
        // set up in. Any code indexing radioButtons depends on this order.
        target.radioButtons = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.privateRadioButton, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.businessRadioButton, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.workRadioButton, "field 'radioButtons'", RadioButton.class));
    }

    @Override
    public final void unbind() {
        // A local copy of target is taken so the field can be nulled while the fields below are
        // still cleared through it.
        TriplogAddMissingTripActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind fail at the check above.
        this.target = null;
        target.dateChangeNameEdit = null;
        target.distanceChangeEdit = null;
        target.seekBar = null;
        target.toolbarRightIcon = null;
        target.radioButtons = null;
        // The listeners are anonymous classes holding the activity. Removing them stops the views
        // from keeping the activity reachable after unbind.
        this.dateChangeNameEditView.setOnClickListener(null);
        this.dateChangeNameEditView = null;
        this.distanceChangeEditView.setOnFocusChangeListener(null);
        ((TextView) this.distanceChangeEditView).removeTextChangedListener(this.distanceChangeEditTextWatcher);
        this.distanceChangeEditTextWatcher = null;
        this.distanceChangeEditView = null;
        this.toolbarRightIconView.setOnClickListener(null);
        this.toolbarRightIconView = null;
        this.workRadioButtonView.setOnClickListener(null);
        this.workRadioButtonView = null;
        this.businessRadioButtonView.setOnClickListener(null);
        this.businessRadioButtonView = null;
        this.privateRadioButtonView.setOnClickListener(null);
        this.privateRadioButtonView = null;
        // The base unbind runs last, after this screen's own bindings are gone.
        super.unbind();
    }
}
