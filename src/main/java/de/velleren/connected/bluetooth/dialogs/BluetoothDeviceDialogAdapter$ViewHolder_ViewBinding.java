/*
 * Fills a device row holder's check box and name label from its row view, and unbind clears them
 * again. Both lookups are required, so a row layout without either id makes the lookup throw.
 */
package de.velleren.connected.bluetooth.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class BluetoothDeviceDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BluetoothDeviceDialogAdapter.ViewHolder target;

  public BluetoothDeviceDialogAdapter$ViewHolder_ViewBinding(BluetoothDeviceDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBluetoothDevice = Utils.findRequiredViewAsType(source, R.id.checkBluetoothDevice, "field 'checkBluetoothDevice'", CheckBox.class);
    target.textBluetoothDeviceName = Utils.findRequiredViewAsType(source, R.id.textBluetoothDeviceName, "field 'textBluetoothDeviceName'", TextView.class);
  }

  @Override
  public final void unbind() {
    BluetoothDeviceDialogAdapter.ViewHolder target = this.target;
    // The target is nulled first, so calling unbind twice fails with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBluetoothDevice = null;
    target.textBluetoothDeviceName = null;
  }
}
