/*
 * ButterKnife binding. After the base binding runs, it looks up the view with id
 * recycleViewModelList and stores it in recycleViewYearList. unbind clears that field before
 * clearing the base binding's fields.
 */
package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class VehicleIdentManualYearActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleIdentManualYearActivity target32;

  public VehicleIdentManualYearActivity_ViewBinding(VehicleIdentManualYearActivity target, View source) {
    super(target, source);

    this.target32 = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recycleViewYearList = Utils.findRequiredViewAsType(source, R.id.recycleViewModelList, "field 'recycleViewYearList'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    VehicleIdentManualYearActivity target32 = this.target32;
    // A second unbind throws, because target32 is set to null on the first.
    if (target32 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target32 = null;

    target32.recycleViewYearList = null;

    super.unbind();
  }
}
