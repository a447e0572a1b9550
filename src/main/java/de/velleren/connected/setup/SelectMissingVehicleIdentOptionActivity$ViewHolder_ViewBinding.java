/*
 * Fills a list row holder's parentLine and textView fields from a row view; unbind clears them
 * again and throws if it is called a second time.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class SelectMissingVehicleIdentOptionActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectMissingVehicleIdentOptionActivity.ViewHolder target;

  public SelectMissingVehicleIdentOptionActivity$ViewHolder_ViewBinding(SelectMissingVehicleIdentOptionActivity.ViewHolder target,
      View source) {
    this.target = target;

    // parentLine is kept as a plain View with no cast, while textView must be a TextView.
    target.parentLine = Utils.findRequiredView(source, R.id.list_item_missing_option_parent_line, "field 'parentLine'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.list_item_missing_option_no_arrow_title, "field 'textView'", TextView.class);
  }

  @Override
  public final void unbind() {
    SelectMissingVehicleIdentOptionActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind fails fast.
    this.target = null;

    target.parentLine = null;
    target.textView = null;
  }
}
