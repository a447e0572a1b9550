/*
 * Binds ten view fields of TriplogAddMissingTripNoCarDataActivity and wires its clicks. One shared
 * listener sends all three occasion buttons to onRadioButton, and the toolbar icon triggers
 * saveTrip. The four views that get a listener are collected in an array. unbind uses it to detach
 * those listeners in one loop, then nulls the fields and unbinds the base.
 */
package de.velleren.connected.triplog.missing_trips;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

/**
 * Binds the input fields, the three occasion buttons and the save icon of
 * TriplogAddMissingTripNoCarDataActivity on top of the base bindings.
 */
public class TriplogAddMissingTripNoCarDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind; a second unbind then throws.
   */
  private TriplogAddMissingTripNoCarDataActivity target;

  /**
   * The four views that have listeners, copied from the activity's fields while they are still
   * set, so unbind can reach them after those fields are nulled.
   */
  private View[] clickViews;

  public TriplogAddMissingTripNoCarDataActivity_ViewBinding(final TriplogAddMissingTripNoCarDataActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.dateChangeNameEdit, "field 'dateEdit'", EditText.class);
    target.startMileageEdit = Utils.findRequiredViewAsType(source, R.id.startMileageEdit, "field 'startMileageEdit'", EditText.class);
    target.endMileageEdit = Utils.findRequiredViewAsType(source, R.id.endMileageEdit, "field 'endMileageEdit'", EditText.class);
    target.startAddressEdit = Utils.findRequiredViewAsType(source, R.id.startAddressEdit, "field 'startAddressEdit'", EditText.class);
    target.endAddressEdit = Utils.findRequiredViewAsType(source, R.id.endAddressEdit, "field 'endAddressEdit'", EditText.class);
    target.privateRadioButton = Utils.findRequiredViewAsType(source, R.id.privateRadioButton, "field 'privateRadioButton' and method 'onRadioButton'", RadioButton.class);
    target.businessRadioButton = Utils.findRequiredViewAsType(source, R.id.businessRadioButton, "field 'businessRadioButton' and method 'onRadioButton'", RadioButton.class);
    target.workRadioButton = Utils.findRequiredViewAsType(source, R.id.workRadioButton, "field 'workRadioButton' and method 'onRadioButton'", RadioButton.class);
    target.mileageErrorText = Utils.findRequiredViewAsType(source, R.id.mileageErrorText, "field 'mileageErrorText'", TextView.class);
    target.toolbarRightIcon = Utils.findRequiredViewAsType(source, R.id.toolbarRightIcon, "field 'toolbarRightIcon' and method 'saveTrip'", ToolbarExtraView.class);
    // One debounced listener serves all three buttons; onRadioButton tells them apart by the view
    // passed in.
    DebouncingOnClickListener radio = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton(p0);
      }
    };
    target.privateRadioButton.setOnClickListener(radio);
    target.businessRadioButton.setOnClickListener(radio);
    target.workRadioButton.setOnClickListener(radio);
    target.toolbarRightIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTrip();
      }
    });
    // Built after the listeners are attached, and lists the same four views.
    clickViews = new View[] {target.privateRadioButton, target.businessRadioButton, target.workRadioButton, target.toolbarRightIcon};
  }

  @Override
  public void unbind() {
    TriplogAddMissingTripNoCarDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Detaches all four listeners, including the one shared by the three occasion buttons.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.dateEdit = null;
    target.startMileageEdit = null;
    target.endMileageEdit = null;
    target.startAddressEdit = null;
    target.endAddressEdit = null;
    target.privateRadioButton = null;
    target.businessRadioButton = null;
    target.workRadioButton = null;
    target.mileageErrorText = null;
    target.toolbarRightIcon = null;
    // The base class unbinds last, after this class has released its own bindings.
    super.unbind();
  }
}
