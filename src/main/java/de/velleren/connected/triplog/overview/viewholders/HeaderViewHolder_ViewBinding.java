/*
 * Looks up the four header views by id and assigns them to HeaderViewHolder, clearing them on
 * unbind. The lookups are optional, so an id absent from the layout leaves its field null, which
 * is why the holder checks each view before use.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder boundHolder;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.boundHolder = target;
    target.monthNameTextView = Utils.findOptionalViewAsType(source, R.id.monthNameTextView, "field \'monthNameTextView\'",  TextView.class);
    target.monthOverviewRoot = Utils.findOptionalViewAsType(source, R.id.monthOverviewRoot, "field 'monthOverviewRoot'", ViewGroup.class);
    target.dayNameTextView = Utils.findOptionalViewAsType(source, R.id.dayNameTextView, "field 'dayNameTextView'", TextView.class);
    target.dayOverviewRoot = Utils.findOptionalViewAsType(source, R.id.dayOverviewRoot, "field 'dayOverviewRoot'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    HeaderViewHolder target = this.boundHolder;
    // A second unbind throws, because the first call clears the holder reference before nulling
    // the fields.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.boundHolder = null;
      target.monthNameTextView = null;
      target.monthOverviewRoot = null;
      target.dayNameTextView = null;
      target.dayOverviewRoot = null;
    }
  }
}
