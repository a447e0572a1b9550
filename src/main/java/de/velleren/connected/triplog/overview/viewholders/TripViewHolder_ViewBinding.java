/*
 * Binds a TripViewHolder to the views of one trip list item. The constructor looks up each
 * required view in the source hierarchy by id, stores it in the holder's fields, and attaches
 * debounced click listeners that forward to the holder's purpose-selection and delete methods. The
 * binding keeps its own references to the four clickable views so that unbind can detach their
 * listeners later. unbind clears every field the constructor set on the holder and removes the
 * listeners; a second call throws instead of repeating the work.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.triplog.TriplogProgressCircle;

public class TripViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private TripViewHolder target;

  /**
   * Kept only so unbind can remove the delete click listener, because the holder has no field for
   * this view.
   */
  private View tripDeleteView;

  private View workRadioButtonView;

  private View businessRadioButtonView;

  private View privateRadioButtonView;

  /**
   * Every lookup uses a required finder. A missing id or a view of the wrong class makes
   * construction throw IllegalStateException with the quoted description, rather than leaving a
   * null field that fails later.
   */
  public TripViewHolder_ViewBinding(final TripViewHolder target, View source) {
    this.target = target;

    target.additionalLineBottom = Utils.findRequiredViewAsType(source, R.id.additionalLineBottom, "field 'additionalLineBottom'", FrameLayout.class);
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.lineTop, "field 'lineTop'", FrameLayout.class);
    target.lineMiddle = Utils.findRequiredViewAsType(source, R.id.lineMiddle, "field 'lineMiddle'", FrameLayout.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.lineBottom, "field 'lineBottom'", FrameLayout.class);
    target.dotTop = Utils.findRequiredViewAsType(source, R.id.dotTop, "field 'dotTop'", ImageView.class);
    target.dotBottom = Utils.findRequiredViewAsType(source, R.id.dotBottom, "field 'dotBottom'", ImageView.class);
    target.tripContent = Utils.findRequiredViewAsType(source, R.id.tripContent, "field 'tripContent'", FrameLayout.class);
    target.topShadow = Utils.findRequiredViewAsType(source, R.id.topShadowView, "field 'topShadow'", ImageView.class);
    target.lineColored = Utils.findRequiredViewAsType(source, R.id.lineColored, "field 'lineColored'", FrameLayout.class);
    // The work, business and private radio buttons are each looked up once as a plain view, then
    // cast into the holder's typed field. The same view is kept in a binding field so unbind can
    // clear the listener on that exact instance.
    View view = Utils.findRequiredView(source, R.id.workRadioButton, "field 'workRadioButton' and method 'onWorkRadioButtonClick'");
    target.workRadioButton = Utils.castView(view, R.id.workRadioButton, "field 'workRadioButton'", RadioButton.class);
    workRadioButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the current click has been
    // handled on the main thread. A rapid double tap therefore reaches onWorkRadioButtonClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onWorkRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.businessRadioButton, "field 'businessRadioButton' and method 'onBusinessRadioButtonClick'");
    target.businessRadioButton = Utils.castView(view, R.id.businessRadioButton, "field 'businessRadioButton'", RadioButton.class);
    businessRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBusinessRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateRadioButton, "field 'privateRadioButton' and method 'onPrivateRadioButtonClick'");
    target.privateRadioButton = Utils.castView(view, R.id.privateRadioButton, "field 'privateRadioButton'", RadioButton.class);
    privateRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onPrivateRadioButtonClick(v);
      }
    });
    target.startAddressTextView = Utils.findRequiredViewAsType(source, R.id.startAddressTextView, "field 'startAddressTextView'", TextView.class);
    target.endAddressTextView = Utils.findRequiredViewAsType(source, R.id.endAddressTextView, "field 'endAddressTextView'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.endTimeTextView, "field 'endTimeTextView'", TextView.class);
    target.mileageTextView = Utils.findRequiredViewAsType(source, R.id.mileageTextView, "field 'mileageTextView'", TextView.class);
    target.tripTimeTextView = Utils.findRequiredViewAsType(source, R.id.tripTimeTextView, "field 'tripTimeTextView'", TextView.class);
    target.agreggatedCostTextView = Utils.findRequiredViewAsType(source, R.id.agreggatedCostTextView, "field 'agreggatedCostTextView'", TextView.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progressCircle, "field 'progressCircle'", TriplogProgressCircle.class);
    // rootItem and radioGroupRoot are bound without a type check, so they stay plain View fields.
    target.rootItem = Utils.findRequiredView(source, R.id.tripItemMainRoot, "field 'rootItem'");
    target.radioGroupRoot = Utils.findRequiredView(source, R.id.tripPurposeRadioGroupRoot, "field 'radioGroupRoot'");
    target.occasionLayout = Utils.findRequiredViewAsType(source, R.id.occasionLayout, "field 'occasionLayout'", FrameLayout.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'optionsLayout'", FrameLayout.class);
    // The delete button is needed only for its click, but its lookup is still required. The view
    // is stored solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tripDelete, "method 'deleteTrip'");
    tripDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.deleteTrip();
      }
    });
  }

  @Override
  public final void unbind() {
    TripViewHolder target = this.target;
    // Clearing target before touching anything else makes a second unbind fail fast with this
    // exception instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the item's views, so the view hierarchy
    // can be released while the holder object lives on.
    target.additionalLineBottom = null;
    target.lineTop = null;
    target.lineMiddle = null;
    target.lineBottom = null;
    target.dotTop = null;
    target.dotBottom = null;
    target.tripContent = null;
    target.topShadow = null;
    target.lineColored = null;
    target.workRadioButton = null;
    target.businessRadioButton = null;
    target.privateRadioButton = null;
    target.startAddressTextView = null;
    target.endAddressTextView = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.mileageTextView = null;
    target.tripTimeTextView = null;
    target.agreggatedCostTextView = null;
    target.progressCircle = null;
    target.rootItem = null;
    target.radioGroupRoot = null;
    target.occasionLayout = null;
    target.optionsLayout = null;

    // Listeners are removed as well because each anonymous listener captures the holder as target.
    // Leaving them set would keep the holder reachable from the views.
    workRadioButtonView.setOnClickListener(null);
    workRadioButtonView = null;
    businessRadioButtonView.setOnClickListener(null);
    businessRadioButtonView = null;
    privateRadioButtonView.setOnClickListener(null);
    privateRadioButtonView = null;
    tripDeleteView.setOnClickListener(null);
    tripDeleteView = null;
  }
}
