/*
 * Connects FuelPricePickerViewHolder's fields and its close handler to views in the item layout,
 * as the ButterKnife.bind call in that holder's constructor expects. The constructor looks up each
 * required view by id, casts it to the field's type, and routes clicks on the close icon through a
 * debouncing listener to closeTheView; unbind undoes this.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.CustomNumberPicker;

public class FuelPricePickerViewHolder_ViewBinding implements Unbinder {
  private FuelPricePickerViewHolder target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View closeView;

  public FuelPricePickerViewHolder_ViewBinding(final FuelPricePickerViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dashboardFuelPricePickerClose, "field 'closeFuelPickerImageView' and method 'closeTheView'");
    target.closeFuelPickerImageView = Utils.castView(view, R.id.dashboardFuelPricePickerClose, "field 'closeFuelPickerImageView'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.closeTheView();
      }
    });
    target.fuelPriceTitle = Utils.findRequiredViewAsType(source, R.id.currentFuelPriceTextView, "field 'fuelPriceTitle'", TextView.class);
    target.fuelPricePicker = Utils.findRequiredViewAsType(source, R.id.currentFuelPriceNumberPicker, "field 'fuelPricePicker'", CustomNumberPicker.class);
  }

  @Override
  public final void unbind() {
    FuelPricePickerViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target
            .closeFuelPickerImageView = null;
    target.fuelPriceTitle = null;
    target.fuelPricePicker = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
