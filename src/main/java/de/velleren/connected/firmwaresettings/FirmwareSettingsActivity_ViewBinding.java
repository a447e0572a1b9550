/*
 * Attaches the firmware settings layout to a FirmwareSettingsActivity, on top of the base
 * activity's bindings. The constructor looks up six views by ID and stores them in the activity's
 * fields. It then hooks debounced click listeners on the update and interrupted buttons, which
 * call the activity's two handlers. unbind undoes all of this, clears the base bindings last, and
 * may run only once.
 */
package de.velleren.connected.firmwaresettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class FirmwareSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which also makes it the marker that the bindings are already cleared.
   */
  private FirmwareSettingsActivity target;
  
  private View buttonUpdateView;
  
  private View interruptedButtonView;
  
  public FirmwareSettingsActivity_ViewBinding(final FirmwareSettingsActivity target, View source) {
    super(target, source);
    this.target = target;
    // Throws if the ID is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.progressBarFlashing = Utils.findRequiredViewAsType(source, R.id.progressBarFlashingProcess, "field 'progressBarFlashing'", ProgressBar.class);
    target.firmwareVersionText = Utils.findRequiredViewAsType(source, R.id.firmwareVersionText, "field 'firmwareVersionText'", TextView.class);
    target.startUpdateStageContainer = Utils.findRequiredViewAsType(source, R.id.startUpdateStage, "field 'startUpdateStageContainer'", LinearLayout.class);
    target.downloadStageContainer = Utils.findRequiredViewAsType(source, R.id.downloadStage, "field 'downloadStageContainer'", LinearLayout.class);
    target.updateStageContainer = Utils.findRequiredViewAsType(source, R.id.updateStage, "field 'updateStageContainer'", LinearLayout.class);
    target.interruptedStageContainer = Utils.findRequiredViewAsType(source, R.id.interruptedStage, "field 'interruptedStageContainer'", LinearLayout.class);
    // The button views are kept in fields only so unbind can later remove their listeners.
    View view = Utils.findRequiredView(source, R.id.buttonUpdate, "method 'buttonUpdateClick'");
    this.buttonUpdateView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not start the update handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.buttonUpdateClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.interruptedButton, "method 'buttonInterruptedClick'");
    this.interruptedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.buttonInterruptedClick();
          }
        });
  }
  
  @Override
  public final void unbind() {
    FirmwareSettingsActivity firmwareSettingsActivity = this.target;
    // A second unbind call ends here with IllegalStateException.
    if (firmwareSettingsActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    firmwareSettingsActivity.progressBarFlashing = null;
    firmwareSettingsActivity.firmwareVersionText = null;
    firmwareSettingsActivity.startUpdateStageContainer = null;
    firmwareSettingsActivity.downloadStageContainer = null;
    firmwareSettingsActivity.updateStageContainer = null;
    firmwareSettingsActivity.interruptedStageContainer = null;
    // The listeners hold the activity through their closures, so they are removed before the view
    // references are dropped.
    this.buttonUpdateView.setOnClickListener(null);
    this.buttonUpdateView = null;
    this.interruptedButtonView.setOnClickListener(null);
    this.interruptedButtonView = null;
    // The base class clears its own bindings only after this class's fields are released.
    super.unbind();
  }
}
