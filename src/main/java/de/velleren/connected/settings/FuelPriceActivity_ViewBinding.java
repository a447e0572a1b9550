/*
 * Binds the fuel price text view and number picker of FuelPriceActivity on top of the base
 * activity bindings, and releases them again on unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.CustomNumberPicker;

public class FuelPriceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FuelPriceActivity target;

  public FuelPriceActivity_ViewBinding(final FuelPriceActivity target, View source) {
    // The base class binds its own views before this class looks up its two.
    super(target, source);
    this.target = target;

    target.currentFuelPriceTextView =
        Utils.findRequiredViewAsType(source, R.id.currentFuelPriceTextView, "field 'currentFuelPriceTextView'",
            TextView.class);
    target.currentFuelPriceNumberPicker = Utils.findRequiredViewAsType(source, R.id.currentFuelPriceNumberPicker,
        "field 'currentFuelPriceNumberPicker'", CustomNumberPicker.class);
  }

  @Override
  public final void unbind() {
    final FuelPriceActivity target = this.target;

    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The target is cleared before the fields, so a repeat call throws; the base bindings are
    // released last, after this class's fields.
    this.target = null;

    target.currentFuelPriceTextView = null;
    target.currentFuelPriceNumberPicker = null;
    super.unbind();
  }
}
