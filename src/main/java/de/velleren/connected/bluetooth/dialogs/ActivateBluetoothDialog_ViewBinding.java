/*
 * Connects the Bluetooth activation dialog to its layout. The two status images are looked up as
 * optional views, and a click on layoutDialogBluetooth is routed to enableBluetoothClick. unbind
 * undoes all of this and then lets the base binding clear the shared dialog views.
 */
package de.velleren.connected.bluetooth.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.BaseDialog_ViewBinding;

public class ActivateBluetoothDialog_ViewBinding extends BaseDialog_ViewBinding {
  private ActivateBluetoothDialog target;

  private View layoutDialogBluetoothView;

  public ActivateBluetoothDialog_ViewBinding(final ActivateBluetoothDialog target, View source) {
    super(target, source);

    this.target = target;

    target.imageBluetoothStatus = Utils.findOptionalViewAsType(source, R.id.imageBluetoothStatus, "field 'imageBluetoothStatus'", ImageView.class);
    target.imageBluetoothStatusIcon = Utils.findOptionalViewAsType(source, R.id.imageBluetoothStatusIcon, "field 'imageBluetoothStatusIcon'", ImageView.class);
    View view;
    // When the layout has no such view, no listener is set and layoutDialogBluetoothView stays
    // null, so unbind skips it.
    view = source.findViewById(R.id.layoutDialogBluetooth);
    if (view != null) {
      layoutDialogBluetoothView = view;
      // The debouncing listener ignores rapid repeat taps, so one burst of taps does not toggle
      // Bluetooth several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View p0) {
          target.enableBluetoothClick();
        }
      });
    }
  }

  @Override
  public final void unbind() {
    ActivateBluetoothDialog target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBluetoothStatus = null;
    target.imageBluetoothStatusIcon = null;

    if (layoutDialogBluetoothView != null) {
      layoutDialogBluetoothView.setOnClickListener(null);
      layoutDialogBluetoothView = null;
    }

    super.unbind();
  }
}
