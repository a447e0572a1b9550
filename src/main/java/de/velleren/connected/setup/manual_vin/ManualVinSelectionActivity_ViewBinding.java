/*
 * Binds the add-car image view for ManualVinSelectionActivity and routes its clicks to
 * addCarClick. unbind clears both, so the binding holds no reference to the activity after
 * teardown.
 */
package de.velleren.connected.setup.manual_vin;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ManualVinSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ManualVinSelectionActivity target;

  private View addCarView;

  public ManualVinSelectionActivity_ViewBinding(ManualVinSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and names the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.garageAddCar, "field 'addCar' and method 'addCarClick'");
    target.addCar = Utils.castView(view, R.id.garageAddCar, "field 'addCar'", ImageView.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.addCarClick(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    ManualVinSelectionActivity target = this.target;
    // A second unbind call throws because target is cleared on the first; the base bindings are
    // released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCar = null;

    addCarView.setOnClickListener(null);
    addCarView = null;

    super.unbind();
  }
}
