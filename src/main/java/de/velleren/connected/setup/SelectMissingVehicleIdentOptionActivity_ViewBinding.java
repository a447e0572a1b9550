package de.velleren.connected.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

/**
 * Binds the option list and the toolbar's right icon for the missing-identification options
 * screen.
 */
public class SelectMissingVehicleIdentOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectMissingVehicleIdentOptionActivity target;

  public SelectMissingVehicleIdentOptionActivity_ViewBinding(SelectMissingVehicleIdentOptionActivity target,
      View source) {
    super(target, source);
    this.target = target;
    // Looks up the view by id and casts it to RecyclerView; a layout without this id fails at bind
    // time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_missing_options_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The toolbar's right icon is exposed to the activity as its OK control.
    target.toolbarOk = Utils.findRequiredViewAsType(source, R.id.toolbarRightIcon, "field 'toolbarOk'", ToolbarExtraView.class);
  }

  @Override
  public final void unbind() {
    SelectMissingVehicleIdentOptionActivity target = this.target;
    // A repeated unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.toolbarOk = null;
    // Subclass fields are cleared before the base bindings.
    super.unbind();
  }
}
