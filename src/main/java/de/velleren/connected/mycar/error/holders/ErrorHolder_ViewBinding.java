/*
 * Connects ErrorHolder's view fields to the views of one row and releases them again.
 * ButterKnife.bind in the base constructor finds this class by the holder's class name and runs
 * this constructor. The constructor assigns each looked-up view straight into the holder's
 * package-visible fields, and unbind clears them.
 */
package de.velleren.connected.mycar.error.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ErrorHolder_ViewBinding implements Unbinder {
  private ErrorHolder target;

  public ErrorHolder_ViewBinding(ErrorHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message, so a layout mismatch surfaces when the row is created rather than later in
    // bind.
    target.textShortInfo = Utils.findRequiredViewAsType(source, R.id.textShortInfo, "field 'textShortInfo'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.textInfoExtra = Utils.findRequiredViewAsType(source, R.id.textInfoExtra, "field 'textInfoExtra'", TextView.class);
    target.textRecentlyRecognized = Utils.findRequiredViewAsType(source, R.id.textRecentlyRecognized, "field 'textRecentlyRecognized'", TextView.class);
    target.textFirstDetected = Utils.findRequiredViewAsType(source, R.id.textFirstDetected, "field 'textFirstDetected'", TextView.class);
    target.workshopsTitle = Utils.findRequiredViewAsType(source, R.id.errorsWorkshopTitle, "field 'workshopsTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    target.imageError = Utils.findRequiredViewAsType(source, R.id.imageError, "field 'imageError'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ErrorHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textShortInfo = null;
    target.textName = null;
    target.textInfo = null;
    target.textInfoExtra = null;
    target.textRecentlyRecognized = null;
    target.textFirstDetected = null;
    target.workshopsTitle = null;
    target.layoutTitle = null;
    target.layoutError = null;
    target.imageError = null;
  }
}
