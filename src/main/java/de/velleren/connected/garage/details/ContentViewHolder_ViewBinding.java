/*
 * Binds the six views of a vehicle-details item into ContentViewHolder's fields. ButterKnife.bind
 * in the holder's constructor builds it, and it finds each view by id and checks its type. unbind
 * nulls those fields and drops the holder reference, so a binding can be cleared exactly once.
 */
package de.velleren.connected.garage.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null afterwards means the bindings are cleared.
   */
  private ContentViewHolder holder;

  public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
    this.holder = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.carDetailsImage = Utils.findRequiredViewAsType(source, R.id.carDetailsImage, "field 'carDetailsImage'", ImageView.class);
    target.carDetailsLeftColumn = Utils.findRequiredViewAsType(source, R.id.carDetailsLeftColumn, "field 'carDetailsLeftColumn'", TextView.class);
    target.carDetailsRightColumn = Utils.findRequiredViewAsType(source, R.id.carDetailsRightColumn, "field 'carDetailsRightColumn'", TextView.class);
    target.carDetailsName = Utils.findRequiredViewAsType(source, R.id.carDetailsName, "field 'carDetailsName'", TextView.class);
    target.carDetailsNumberplate = Utils.findRequiredViewAsType(source, R.id.carDetailsNumberplate, "field 'carDetailsNumberplate'", TextView.class);
    target.carDetailsTankVolumen = Utils.findRequiredViewAsType(source, R.id.carDetailsTankVolumen, "field 'carDetailsTankVolumen'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentViewHolder target = this.holder;
    // Calling unbind a second time throws, because the first call set holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.carDetailsImage = null;
    target.carDetailsLeftColumn = null;
    target.carDetailsRightColumn = null;
    target.carDetailsName = null;
    target.carDetailsNumberplate = null;
    target.carDetailsTankVolumen = null;
  }
}
