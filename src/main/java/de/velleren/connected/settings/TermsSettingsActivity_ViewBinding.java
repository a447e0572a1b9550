package de.velleren.connected.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the terms screen's WebView after the base class has bound its own views.
 */
public final class TermsSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsSettingsActivity target21;

  public TermsSettingsActivity_ViewBinding(TermsSettingsActivity target, View source) {
    super(target, source);
    this.target21 = target;
    // Utils.findRequiredViewAsType looks up R.id.webView in source; the label names the field in any error raised for a
    // missing or mistyped view.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsSettingsActivity target = this.target21;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target21 = null;
    // Clears the subclass binding before the base class clears its own, reversing the bind order.
    target.mWebView = null;
    super.unbind();
  }
}
