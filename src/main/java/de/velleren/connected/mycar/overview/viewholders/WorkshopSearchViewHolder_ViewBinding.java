/*
 * Binds the workshop search button into a WorkshopSearchViewHolder by id, failing if it is absent
 * or not a ViewGroup. unbind clears the target before nulling the field, so a second call throws
 * IllegalStateException.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class WorkshopSearchViewHolder_ViewBinding implements Unbinder {
  private WorkshopSearchViewHolder target;

  public WorkshopSearchViewHolder_ViewBinding(WorkshopSearchViewHolder target, View source) {
    this.target = target;

    target.workshopSearch = Utils.findRequiredViewAsType(source, R.id.workshopsSearchButton, "field 'workshopSearch'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    WorkshopSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workshopSearch = null;
  }
}
