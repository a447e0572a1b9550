/*
 * Connects the firmware download layout to fields of AutoFirmwareDownloadActivity after the
 * BaseActivity binding has run. Taps on the next button reach clickOnNext() through a debouncing
 * listener. unbind() clears the fields, detaches the listener and then lets the base binding clean
 * up; it may run only once.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the firmware download screen's views and its next button to the activity; unbind()
 * reverses every step.
 */
public class AutoFirmwareDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind(). A null value marks the binding as already
   * cleared.
   */
  private AutoFirmwareDownloadActivity target;

  /**
   * Kept only so unbind() can remove the click listener from that same view.
   */
  private View nextView;

  public AutoFirmwareDownloadActivity_ViewBinding(final AutoFirmwareDownloadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.tvFlashingMessage = Utils.findRequiredViewAsType(source, R.id.tvFlashingMessage, "field 'tvFlashingMessage'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", ImageView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", ProgressBar.class);
    target.flatProgressBar = Utils.findRequiredViewAsType(source, R.id.flatProgressBar, "field 'flatProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickOnNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    // Butter Knife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap does not call clickOnNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnNext();
      }
    });
    target.triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'triangle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AutoFirmwareDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlashingMessage = null;
    target.tvUpdate = null;
    target.ok = null;
    target.circleProgressBar = null;
    target.flatProgressBar = null;
    target.next = null;
    target.triangle = null;

    // The anonymous listener captures target, so it is detached here to stop the view from keeping
    // the activity reachable.
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
