/*
 * Binds the service card's root view and text view into a ServiceViewHolder by id, and each lookup
 * fails if its view is missing or of the wrong type. unbind clears the target first, so calling it
 * twice throws, and then nulls both fields.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ServiceViewHolder_ViewBinding implements Unbinder {
  private ServiceViewHolder target;

  public ServiceViewHolder_ViewBinding(ServiceViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.carHealthServiceRoot, "field 'rootView'", ViewGroup.class);
    target.serviceTextView = Utils.findRequiredViewAsType(source, R.id.carHealthServiceText, "field 'serviceTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    ServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.serviceTextView = null;
  }
}
