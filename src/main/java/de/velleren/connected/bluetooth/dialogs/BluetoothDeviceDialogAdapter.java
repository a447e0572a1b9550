/*
 * Backs the device list with one row per BluetoothDevice in devices, a list that the owner may
 * swap for its own. Rows are recycled through a view-holder tag. Each row shows a reworded device
 * name, or the device address when there is no name. It also tracks a single selected position.
 * Tapping a row moves the check mark and reports the device to selectedDeviceListener.
 */
package de.velleren.connected.bluetooth.dialogs;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class BluetoothDeviceDialogAdapter extends BaseAdapter {

    ArrayList<BluetoothDevice> devices = null;

    /**
     * The activity is held weakly, and every row inflation and string lookup goes through it.
     */
    private WeakReference<Activity> activityRef = null;
    ISelectedDevice selectedDeviceListener = null;
    /**
     * A value of -1 means no row is checked.
     */
    int selectedPosition = -1;

    public BluetoothDeviceDialogAdapter(FragmentActivity activity) {

        activityRef = new WeakReference<Activity>(activity);
        devices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since devices have no numeric key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View result = null;

        // New rows store their holder as a tag so recycled rows skip the view lookups.
        if (convertView == null) {

            result = activityRef.get().getLayoutInflater().inflate(R.layout.dialog_bluetooth_devices_list_item, null);

            holder = new ViewHolder(result);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (ViewHolder) result.getTag();
        }

        // For example, "MOMEDONGLE_LE" becomes "momedongle le". The whole word "le" is then
        // replaced by the dongle_low_energy string, and "momedongle" by the dongle_name string.
        // quoteReplacement keeps any $ or \ in the resource literal.
        BluetoothDevice device = devices.get(position);
        // show a readable device name, falling back to the address when the name is missing
        holder.textBluetoothDeviceName.setText(device.getName() != null && !device.getName().equals("") ?
                device.getName()
                        .toLowerCase()
                        .replace("_", " ")
                        .replaceAll("\\ble\\b", Matcher.quoteReplacement(activityRef.get().getString(R.string.dongle_low_energy)))
                        .replace("momedongle", activityRef.get().getString(R.string.dongle_name)) : device.getAddress());
        // Only the row at selectedPosition is checked; all others are explicitly cleared because
        // views are reused.
        holder.checkBluetoothDevice.setChecked(selectedPosition == position);

        // The listener is reset on every bind because a recycled view may now stand for a
        // different position. Calling notifyDataSetChanged redraws all rows so the check moves.
        result.setOnClickListener((v) -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (selectedDeviceListener != null)
                selectedDeviceListener.onDeviceSelected(devices.get(position));
        });

        return result;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkBluetoothDevice)
        public CheckBox checkBluetoothDevice;

        @BindView(R.id.textBluetoothDeviceName)
        public TextView textBluetoothDeviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The selected device is passed on every tap, including repeat taps on the same row.
     */
    public interface ISelectedDevice {
        void onDeviceSelected(BluetoothDevice device);
    }
}
