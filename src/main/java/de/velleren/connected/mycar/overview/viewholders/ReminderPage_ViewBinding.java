/*
 * Connects a ReminderPage to its inflated layout. The constructor looks up seven views by id and
 * stores each in the matching page field, and unbind reverses that. The target reference is
 * cleared first, so a second unbind throws instead of running twice.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class ReminderPage_ViewBinding implements Unbinder {
  private ReminderPage target;

  public ReminderPage_ViewBinding(ReminderPage target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view is not of the requested type.
    target.pagedItemDate = Utils.findRequiredViewAsType(source, R.id.pagedItemDate, "field 'pagedItemDate'", TextView.class);
    target.pagedItemCenterImage = Utils.findRequiredViewAsType(source, R.id.pagedItemCenterImage, "field 'pagedItemCenterImage'", ImageView.class);
    target.pagedItemBottom = Utils.findRequiredViewAsType(source, R.id.pagedItemBottom, "field 'pagedItemBottom'", TextView.class);
    target.reminderPreviousArrow = Utils.findRequiredViewAsType(source, R.id.reminderPreviousArrow, "field 'reminderPreviousArrow'", ImageView.class);
    target.reminderNextArrow = Utils.findRequiredViewAsType(source, R.id.reminderNextArrow, "field 'reminderNextArrow'", ImageView.class);
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.pagedItemStatusImage, "field 'statusImageView'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.pagedItemRoot, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    ReminderPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the page drop its views once its view is destroyed.
    target.pagedItemDate = null;
    target.pagedItemCenterImage = null;
    target.pagedItemBottom = null;
    target.reminderPreviousArrow = null;
    target.reminderNextArrow = null;
    target.statusImageView = null;
    target.rootView = null;
  }
}
