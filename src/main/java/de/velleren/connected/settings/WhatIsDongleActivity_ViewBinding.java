package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the dongle screen's WebView after the base class has bound its own views.
 */
public final class WhatIsDongleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WhatIsDongleActivity target22;

  public WhatIsDongleActivity_ViewBinding(WhatIsDongleActivity target, View source) {
    super(target, source);
    this.target22 = target;
    // Utils.findRequiredViewAsType looks up R.id.webView in source; the label names the field in any error raised for a
    // missing or mistyped view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WhatIsDongleActivity target = this.target22;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target22 = null;
    // Clears the subclass binding before the base class clears its own, reversing the bind order.
    target.webView = null;
    super.unbind();
  }
}
