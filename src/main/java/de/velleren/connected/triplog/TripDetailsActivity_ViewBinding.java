/*
 * Connects TripDetailsActivity's fields to the views of the inflated layout and sends taps on six
 * of those views to the activity's handlers, on top of what the base binding sets up. The
 * constructor finds each required view by id and checks its type. For each clickable view it keeps
 * the raw View in a private field so the listener can be removed later. unbind reverses this: it
 * clears every field it set on the activity, detaches the six listeners and then lets the base
 * class unbind. A binding can be unbound only once, because the nulled target is what a second
 * call trips over.
 */
package de.velleren.connected.triplog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import de.velleren.connected.utils.ToolbarExtraView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the trip detail views and their click handlers for TripDetailsActivity on top of the base bindings.
 */
public class TripDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; it is null afterwards, and that null is what makes a second unbind
   * throw.
   */
  private TripDetailsActivity target;

  /**
   * Raw references to the six views that get a click listener, kept so unbind can still reach them
   * after it has nulled the activity's typed fields for the same views.
   */
  private View toolbarRightIconView;
  private View addNoteViewView;
  private View noteEditViewView;
  private View workRadioButtonView;
  private View businessRadioButtonView;
  private View privateRadioButtonView;

  public TripDetailsActivity_ViewBinding(final TripDetailsActivity target, View source) {
    // The base class binds its views from the same source first; this class then adds its own.
    super(target, source);
    this.target = target;
    View view;
    // findRequiredView throws if the id is not in the layout, so a layout without one of these
    // views fails at bind time rather than later on a null field; the description string names the
    // field and the handler in that error.
    view = Utils.findRequiredView(source, R.id.workRadioButton, "field 'workRadioButton' and method 'onWorkRadioButtonClick'");
    // castView throws, naming the field, if the found view is not a RadioButton.
    target.workRadioButton = Utils.castView(view, R.id.workRadioButton, "field 'workRadioButton'", RadioButton.class);
    workRadioButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after a click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler receives the radio button itself.
        target.onWorkRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.businessRadioButton, "field 'businessRadioButton' and method 'onBusinessRadioButtonClick'");
    target.businessRadioButton = Utils.castView(view, R.id.businessRadioButton, "field 'businessRadioButton'", RadioButton.class);
    businessRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateRadioButton, "field 'privateRadioButton' and method 'onPrivateRadioButtonClick'");
    target.privateRadioButton = Utils.castView(view, R.id.privateRadioButton, "field 'privateRadioButton'", RadioButton.class);
    privateRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateRadioButtonClick(p0);
      }
    });
    // Views without a handler are found and type-checked in one call; no raw reference is kept for
    // them because no listener needs removing.
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.startTimeView, "field 'startTimeView'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.endTimeView, "field 'endTimeView'", TextView.class);
    target.startingMileageView = Utils.findRequiredViewAsType(source, R.id.startingMileageView, "field 'startingMileageView'", TextView.class);
    target.endMileageView = Utils.findRequiredViewAsType(source, R.id.endMileageView, "field 'endMileageView'", TextView.class);
    target.durationHeaderView = Utils.findRequiredViewAsType(source, R.id.durationHeaderView, "field 'durationHeaderView'", TextView.class);
    target.timeStandingHeaderView = Utils.findRequiredViewAsType(source, R.id.timeStandingHeaderView, "field 'timeStandingHeaderView'", TextView.class);
    target.distanceHeaderView = Utils.findRequiredViewAsType(source, R.id.distanceHeaderView, "field 'distanceHeaderView'", TextView.class);
    target.costView = Utils.findRequiredViewAsType(source, R.id.costView, "field 'costView'", TextView.class);
    target.avgCostView = Utils.findRequiredViewAsType(source, R.id.avgCostView, "field 'avgCostView'", TextView.class);
    target.maxSpeedView = Utils.findRequiredViewAsType(source, R.id.maxSpeedView, "field 'maxSpeedView'", TextView.class);
    target.avgSpeedView = Utils.findRequiredViewAsType(source, R.id.avgSpeedView, "field 'avgSpeedView'", TextView.class);
    target.avgFuelConsumptionView = Utils.findRequiredViewAsType(source, R.id.avgFuelConsumptionView, "field 'avgFuelConsumptionView'", TextView.class);
    target.fuelConsumptionView = Utils.findRequiredViewAsType(source, R.id.fuelConsumptionView, "field 'fuelConsumptionView'", TextView.class);
    target.fuelLayout = Utils.findRequiredViewAsType(source, R.id.fuelLayout, "field 'fuelLayout'", LinearLayout.class);
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.costLayout, "field 'costLayout'", LinearLayout.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detailsLayout, "field 'detailsLayout'", LinearLayout.class);
    target.mapContainerView = Utils.findRequiredViewAsType(source, R.id.mapContainerView, "field 'mapContainerView'", FrameLayout.class);
    target.startLocationView = Utils.findRequiredViewAsType(source, R.id.startLocationView, "field 'startLocationView'", TextView.class);
    target.endLocationView = Utils.findRequiredViewAsType(source, R.id.endLocationView, "field 'endLocationView'", TextView.class);
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.speedLayout, "field 'speedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addNoteView, "field 'addNoteView' and method 'onAddNoteClick'");
    target.addNoteView = Utils.castView(view, R.id.addNoteView, "field 'addNoteView'", TextView.class);
    addNoteViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the radio button handlers, this handler and the two below take no argument, so
        // the clicked view is dropped.
        target.onAddNoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noteEditView, "field 'noteEditView' and method 'onEditNoteClick'");
    target.noteEditView = Utils.castView(view, R.id.noteEditView, "field 'noteEditView'", ImageView.class);
    noteEditViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarRightIcon' and method 'onTripEditClick'");
    // The toolbar icon must be a ToolbarExtraView or the cast throws; its click goes to
    // onTripEditClick.
    target.toolbarRightIcon = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarRightIcon'", ToolbarExtraView.class);
    toolbarRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // set to null.
    TripDetailsActivity target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on raw view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workRadioButton = null;
    target.businessRadioButton = null;
    target.privateRadioButton = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.startingMileageView = null;
    target.endMileageView = null;
    target.durationHeaderView = null;
    target.timeStandingHeaderView = null;
    target.distanceHeaderView = null;
    target.costView = null;
    target.avgCostView = null;
    target.maxSpeedView = null;
    target.avgSpeedView = null;
    target.avgFuelConsumptionView = null;
    target.fuelConsumptionView = null;
    target.fuelLayout = null;
    target.costLayout = null;
    target.detailsLayout = null;
    target.mapContainerView = null;
    target.startLocationView = null;
    target.endLocationView = null;
    target.speedLayout = null;
    target.addNoteView = null;
    target.noteEditView = null;
    target.toolbarRightIcon = null;
    // Listeners are removed through the kept raw views, since the activity's fields for these
    // views were nulled just above.
    toolbarRightIconView.setOnClickListener(null);
    toolbarRightIconView = null;
    addNoteViewView.setOnClickListener(null);
    addNoteViewView = null;
    noteEditViewView.setOnClickListener(null);
    noteEditViewView = null;
    workRadioButtonView.setOnClickListener(null);
    workRadioButtonView = null;
    businessRadioButtonView.setOnClickListener(null);
    businessRadioButtonView = null;
    privateRadioButtonView.setOnClickListener(null);
    privateRadioButtonView = null;

    // The base class unbinds last, after this class has released everything it added.
    super.unbind();
  }
}
