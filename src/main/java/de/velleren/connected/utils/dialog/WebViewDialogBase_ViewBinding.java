/*
 * Connects a WebViewDialogBase to the views of its inflated layout. The constructor looks up each
 * view by id, casts it to the field's type and stores it on the target, and gives the two buttons
 * click listeners that forward to the target's click methods. unbind reverses this by clearing the
 * target fields and removing the listeners, and it works only once per binding.
 */
package de.velleren.connected.utils.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class WebViewDialogBase_ViewBinding implements Unbinder {
  private WebViewDialogBase target;

  private View buttonNegativeView;
  private View buttonPositiveView;

  /**
   * Each lookup throws when the id is absent from the source view, and the quoted description
   * names the field in that error.
   */
  public WebViewDialogBase_ViewBinding(final WebViewDialogBase target, View source) {
    this.target = target;

    View view;
    target.titleDialog = Utils.findRequiredViewAsType(source, R.id.titleDialog, "field 'titleDialog'", TextView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
    target.dialogWebView = Utils.findRequiredViewAsType(source, R.id.dialogWebView, "field 'dialogWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.buttonNegative, "field 'buttonNegative' and method 'buttonNegativeClick'");
    target.buttonNegative = Utils.castView(view, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
    // The button view is kept here so unbind can still remove its listener after the target's
    // field has been nulled.
    buttonNegativeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.buttonNegativeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPositive, "field 'buttonPositive' and method 'buttonPositiveClick'");
    target.buttonPositive = Utils.castView(view, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
    buttonPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.buttonPositiveClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    WebViewDialogBase target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleDialog = null;
    target.messageLayout = null;
    target.dialogWebView = null;
    target.buttonNegative = null;
    target.buttonPositive = null;
    target.progress = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    buttonNegativeView.setOnClickListener(null);
    buttonNegativeView = null;
    buttonPositiveView.setOnClickListener(null);
    buttonPositiveView = null;
  }
}
