/*
 * Binds the activity's web view on top of the bindings set up by BaseActivity_ViewBinding. The
 * base class binds first, and on unbind this class clears its own field before the base class
 * clears its own.
 */
package de.velleren.connected.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class DataUsageWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataUsageWebActivity target;

  public DataUsageWebActivity_ViewBinding(DataUsageWebActivity target, View source) {
    // The base class binds its fields before this subclass looks up the web view.
    super(target, source);

    this.target = target;

    target.dataUsageWebView = Utils.findRequiredViewAsType(source, R.id.dataUsageWebView, "field 'dataUsageWebView'", WebView.class);
  }

  @Override
  public final void unbind() {
    DataUsageWebActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataUsageWebView = null;

    // Called last, so the base class clears its bindings after this subclass has released its own.
    super.unbind();
  }
}
