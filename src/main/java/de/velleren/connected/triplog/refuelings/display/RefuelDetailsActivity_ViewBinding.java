/*
 * Connects the views of a refuel details layout to the fields of the given screen and routes taps
 * on the toolbar's right icon to editClick. The constructor looks up each view by id, casting it
 * to the field's type, and keeps the icon view so unbind can detach its listener. unbind reverses
 * all of this once; a second call throws.
 */
package de.velleren.connected.triplog.refuelings.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import de.velleren.connected.utils.ToolbarExtraView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the refueling detail views and the edit icon for RefuelDetailsActivity on top of the base bindings.
 */
public class RefuelDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; null marks the bindings as released.
   */
  private RefuelDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View toolbarRightIconView;

  public RefuelDetailsActivity_ViewBinding(final RefuelDetailsActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // Fails with an exception when the id is absent or the view has another type; the quoted text
    // names the field in that message.
    target.mGasStationImageView = Utils.findRequiredViewAsType(source, R.id.mGasStationImageView, "field 'mGasStationImageView'", ImageView.class);
    target.mGasStationTextView = Utils.findRequiredViewAsType(source, R.id.mGasStationTextView, "field 'mGasStationTextView'", TextView.class);
    target.mTextLitres = Utils.findRequiredViewAsType(source, R.id.mTextLitres, "field 'mTextLitres'", TextView.class);
    target.mTextCost = Utils.findRequiredViewAsType(source, R.id.mTextCost, "field 'mTextCost'", TextView.class);
    target.mTextCostPerLiter = Utils.findRequiredViewAsType(source, R.id.mTextCostPerLiter, "field 'mTextCostPerLiter'", TextView.class);
    target.mTextMileage = Utils.findRequiredViewAsType(source, R.id.mTextMileage, "field 'mTextMileage'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.mTextDate, "field 'mTextDate'", TextView.class);
    target.fuelNote = Utils.findRequiredViewAsType(source, R.id.fuelNote, "field 'fuelNote'", TextView.class);
    target.noteTitle = Utils.findRequiredViewAsType(source, R.id.noteTitle, "field 'noteTitle'", TextView.class);
    // Looked up without a type first because the same view serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'mToolbarRightIcon' and method 'editClick'");
    target.mToolbarRightIcon = Utils.castView(view, R.id.toolbarRightIcon, "field 'mToolbarRightIcon'", ToolbarExtraView.class);
    toolbarRightIconView = view;
    // Debouncing drops a repeat tap that follows too quickly, so editClick is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
  }

  @Override
  public void unbind() {
    RefuelDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.mGasStationImageView = null;
    target.mGasStationTextView = null;
    target.mTextLitres = null;
    target.mTextCost = null;
    target.mTextCostPerLiter = null;
    target.mTextMileage = null;
    target.mTextDate = null;
    target.fuelNote = null;
    target.noteTitle = null;
    target.mToolbarRightIcon = null;
    toolbarRightIconView.setOnClickListener(null);
    toolbarRightIconView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
