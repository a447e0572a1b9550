/*
 * Connects VehicleImageActivity to its inflated layout after the base-class bindings are in place:
 * it finds the toolbar icon, image, root frame, progress bar and thumbnail views by id, stores
 * them in the activity's fields, and routes toolbar-icon clicks to toolbarOkClick. unbind undoes
 * this in reverse: it clears this class's fields and listener first, then calls the base unbind.
 */
package de.velleren.connected.garage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class VehicleImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleImageActivity activity;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View toolbarView;

  public VehicleImageActivity_ViewBinding(final VehicleImageActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // Utils.findRequiredView throws when the id is not in the layout, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'mToolbarOk' and method 'toolbarOkClick'");
    target.mToolbarOk = Utils.castView(view, R.id.toolbarRightIcon, "field 'mToolbarOk'", ToolbarExtraView.class);
    toolbarView = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has been
    // handled, so a fast double tap calls toolbarOkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toolbarOkClick();
      }
    });
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicleImage, "field 'vehicleImage'", PreviewImageView.class);
    target.vehicleImageRoot = Utils.findRequiredViewAsType(source, R.id.vehicleImageRoot, "field 'vehicleImageRoot'", FrameLayout.class);
    target.mVehicleImageProgressBar = Utils.findRequiredViewAsType(source, R.id.vehicleImageProgressBar, "field 'mVehicleImageProgressBar'", ProgressBar.class);
    target.thumbnailPreview = Utils.findRequiredViewAsType(source, R.id.vehicleImageThumbnailPreview, "field 'thumbnailPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    VehicleImageActivity target = this.activity;
    // A second unbind call fails here, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mToolbarOk = null;
    target.vehicleImage = null;
    target.vehicleImageRoot = null;
    target.mVehicleImageProgressBar = null;
    target.thumbnailPreview = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;

    // Runs last so that BaseActivity_ViewBinding clears its own bindings only after this subclass
    // has cleared its bindings.
    super.unbind();
  }
}
