package com.bosch.pdu.vci.leopard.android.le;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class BtLeService extends Service
{
    //--- OBJECT FIELDS ---

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Stays null until initialize() finds an adapter that is present and enabled; connect() and
     * ensureReady() reject every call while it is null.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    private ILogPrinter logPrinter;
    /**
     * Receives notification payloads and disconnect signals from the GATT callback; it may be
     * null, in which case both are dropped.
     */
    BtLeInputStream inputStream;
    /**
     * Written from the Bluetooth callback thread and polled by waitForState() on the calling
     * thread, so it must stay volatile for the poll to see updates.
     */
    volatile CONNECTION_STATE connectionState;
    /**
     * Set true just before each GATT request and cleared by the matching callback; ensureReady()
     * refuses new requests while it is set, so only one GATT operation is in flight at a time.
     */
    volatile boolean busy;
    private boolean highPriorityConnection;

    //--- CONSTRUCTION ---

    /**
     * Singleton: private constructor to enforce external creation through <code>getInstance</code>.
     *
     * @see #getInstance
     */
    private BtLeService()
    {
        connectionState = CONNECTION_STATE.DISCONNECTED;
        busy = false;
        highPriorityConnection = true;
    }

    /**
     * Singleton: returns the single instance of the service.
     *
     * @return the single instance of the service.
     */
    public static BtLeService getInstance()
    {
        return InstanceHolder.instance;
    }

    //--- METHODS ---

    /**
     * Initialize a reference to the local Bluetooth adapter.
     * @return the adapter if it is available and enabled, null otherwise.
     */
    public final BluetoothAdapter initialize()
    {
        // Cleared first so that disconnect() can pass ensureReady() even if an earlier request
        // never got its callback.
        busy = false;
        try
        {
            // Any failure here, including having no connection, is ignored because the goal is
            // only to reach a known disconnected state.
            disconnect();
        }
        catch(IOException ioex)
        {
        }
        // Runs after disconnect() because close() nulls gatt, and disconnect() needs it.
        close();
        connectionState = CONNECTION_STATE.DISCONNECTED;
        busy = false;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null || !bluetoothAdapter.isEnabled())
        {
            return null;
        }

        return bluetoothAdapter;
    }

    /**
     * Connect to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     */
    public final void connect(String address) throws IOException
    {
        if(bluetoothAdapter == null || address == null)
        {
            throw new IOException("BluetoothAdapter not connected or unspecified address");
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if(device == null)
        {
            throw new IOException("Device not connected - device not found");
        }

        // We want to directly connect to the device, so we are setting the autoConnect parameter to false
        connectionState = CONNECTION_STATE.CONNECTING;
        // Blocks this thread until onConnectionStateChange reports STATE_CONNECTED, for up to
        // about 10 seconds; a failed connect never sets CONNECTED, so the call ends with a
        // timeout.
        gatt = device.connectGatt(this, false, gattCallback);
        waitForState(CONNECTION_STATE.CONNECTED);

        // Discovery only starts after the link is up; requesting services earlier returns false.
        if(!gatt.discoverServices())
        {
            throw new IOException("Device not connected - failed to start service discovery");
        }
        // Until DISCOVERED, getServices() returns no usable services, so callers must not look up
        // characteristics before connect() returns.
        waitForState(CONNECTION_STATE.DISCOVERED);

        if(highPriorityConnection && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
        {
            if(!gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH))
            {
                throw new IOException("Device not connected - failed to request for CONNECTION_PRIORITY_HIGH");
            }
            // requestConnectionPriority gives no completion callback, so the fixed pause of about
            // 0.5 s lets the new interval take effect before traffic starts.
            sleepBriefly();
        }
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public final void disconnect() throws IOException
    {
        // This throws while busy or with no gatt, so a disconnect during a pending read or write
        // fails instead of interrupting it.
        ensureReady();

        if(highPriorityConnection && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
        {
            // The priority is dropped back to BALANCED before disconnecting so the high-duty link
            // setting is not left on the device.
            if(!gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED))
            {
                throw new IOException("Failed to revert back to CONNECTION_PRIORITY_BALANCED");
            }
            sleepBriefly();
        }

        gatt.disconnect();
        // Returns only after the callback reports DISCONNECTED; a non-success status leaves the
        // state unchanged, and this wait then times out.
        waitForState(CONNECTION_STATE.DISCONNECTED);
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public final void close()
    {
        if(gatt == null)
        {
            return;
        }

        gatt.close();
        gatt = null;

        // wait about one second after closing
        int timeout = 100;
        // Counts 99 sleeps of 10 ms, about 1 s, not 100, because of the pre-decrement; interrupts
        // are swallowed, so the pause always runs to the end.
        while(--timeout > 0)
        {
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported
     * asynchronously through the {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic - Characteristic to read from the remote device
     */
    public final void readCharacteristic(BluetoothGattCharacteristic characteristic) throws IOException
    {
        ensureReady();

        // Must be set before the request is issued, because the callback may fire and clear it
        // before the request call returns.
        busy = true;
        // On a false return busy stays true, and every later call that goes through ensureReady()
        // fails until initialize() or a callback clears it.
        if(!gatt.readCharacteristic(characteristic))
        {
            throw new IOException("Device not connected - failed to request read characteristic");
        }
        waitIdle();
    }

    /**
     * Request to write a given {@code BluetoothGattCharacteristic} to the associated
     * remote device. The write result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicWrite(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic - Characteristic to write on the remote device
     */
    public final void writeCharacteristic(BluetoothGattCharacteristic characteristic) throws IOException
    {
        ensureReady();

        busy = true;
        if(!gatt.writeCharacteristic(characteristic))
        {
            throw new IOException("Device not connected - failed to request write characteristic");
        }
        waitIdle();
    }

    /**
     * Enables or disables indication for a given characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable indication.  False otherwise.
     */
    public final void setCharacteristicIndication(BluetoothGattCharacteristic characteristic, boolean enabled) throws IOException
    {
        ensureReady();

        // This only enables local delivery to onCharacteristicChanged; the remote device starts
        // sending indications only after the CCC descriptor write below.
        gatt.setCharacteristicNotification(characteristic, enabled);

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BtLeAttributes.CLIENT_CHARACTERISTIC_CONFIG);
        if(descriptor == null)
        {
            // With no CCC descriptor the local setting is still changed, but nothing is written to
            // the device and no error is raised.
            return;
        }

        if(enabled)
        {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        else
        {
            // Disabling writes the all-zero CCC value, which turns off indications as well as
            // notifications.
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        busy = true;
        if(!gatt.writeDescriptor(descriptor))
        {
            throw new IOException("Device not connected - failed to set characteristic indication " +
                    "with UUID=" + characteristic.getUuid().toString());
        }
        waitIdle();
    }

    public final boolean isCharacteristicIndicationEnabled(BluetoothGattCharacteristic characteristic) throws IOException
    {
        boolean result = false;

        ensureReady();

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BtLeAttributes.CLIENT_CHARACTERISTIC_CONFIG);
        if(descriptor == null)
        {
            return false;
        }

        busy = true;
        // The read result arrives in onDescriptorRead; descriptor.getValue() is assumed to hold it
        // once waitIdle() returns.
        if(!gatt.readDescriptor(descriptor))
        {
            throw new IOException("Failed to read descriptor of characteristic indication " +
                    "with UUID=" + characteristic.getUuid().toString());
        }
        waitIdle();

        byte[] rawValue = descriptor.getValue();
        ByteArray value = new ByteArray(rawValue);
        Hex.toHex(value, true);

        // Only the exact indication-enabled CCC value, 0x02 0x00, counts as enabled; the
        // notification value 0x01 0x00 or a missing or short value gives false.
        if(value.length == 2 && value.byteAt(0) == 0x02 && value.byteAt(1) == 0x00)
        {
            result = true;
        }

        return result;
    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public final List<BluetoothGattService> getSupportedGattServices() throws IOException
    {
        ensureReady();
        return gatt.getServices();
    }

    public final void setInputStream(final BtLeInputStream in)
    {
        this.inputStream = in;
    }

    //--- PRIVATE METHODS ---

    /**
     * Ensures the GATT service is ready for interaction
     *
     * @exception IOException Thrown when the service is not ready
     */
    private void ensureReady() throws IOException
    {
        if(bluetoothAdapter == null)
        {
            throw new IOException("BluetoothAdapter not connected");
        }

        if(gatt == null)
        {
            throw new IOException("BluetoothGatt not connected");
        }

        if(busy)
        {
            throw new IOException("BluetoothLeService busy");
        }
    }

    private void waitIdle() throws IOException
    {
        waitForIdle();
    }

    private void waitForIdle() throws IOException
    {
        int timeout = 100;
        // Polls every 10 ms for 99 rounds, about 1 s, before giving up; busy stays true after a
        // timeout.
        while(--timeout > 0)
        {
            if(!busy)
            {
                return;
            }

            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
            }
        }

        throw new IOException("Timeout: IDLE state not reached");
    }

    private void waitForState(CONNECTION_STATE state) throws IOException
    {
        // Polls every 10 ms for 999 rounds, about 10 s in all.
        int timeout = 1000;  // give BT stack up to 10 seconds to responde
        while(--timeout > 0)
        {
            if(connectionState.equals(state))
            {
                return;
            }

            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
            }
        }

        throw new IOException("Timeout: " + state + " state not reached");
    }

    private static void sleepBriefly()
    {
        int timeout = 50;
        // Sleeps 49 times for 10 ms, about 0.49 s.
        while(--timeout > 0)
        {
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    /**
     * Selects the connection priority requested on connect
     *
     * @param highPriority - true to use HIGH priority; false to use BALANCED priority
     */
    public final void setHighPriorityConnection(boolean highPriority)
    {
        highPriorityConnection = highPriority;
    }

    /**
     * Implements callback methods for GATT events that the app cares about.  For example,
     * connection change and services discovered.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
    {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            // Every callback clears busy, including ones with an error status, so a failed
            // operation still releases the service.
            busy = false;

            BtLeStatus.get(status);

            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                if(newState == BluetoothProfile.STATE_CONNECTED)
                {
                    connectionState = CONNECTION_STATE.CONNECTED;
                }
                else if(newState == BluetoothProfile.STATE_DISCONNECTED)
                {
                    connectionState = CONNECTION_STATE.DISCONNECTED;

                    if(inputStream != null)
                    {
                        // A disconnect tells the reader to stop waiting for data.
                        inputStream.setDisconnected();
                    }
                }
            }
            else
            {
                // Any non-success status counts as a lost link for the stream, but connectionState
                // is left unchanged, so a pending waitForState() runs until it times out.
                if(inputStream != null)
                {
                    inputStream.setDisconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            busy = false;

            BtLeStatus.get(status);

            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                connectionState = CONNECTION_STATE.DISCOVERED;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            busy = false;

            BtLeStatus.get(status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status)
        {
            busy = false;

            BtLeStatus.get(status);
        }

        @Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            if(inputStream != null)
            {
                inputStream.write(characteristic);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            busy = false;

            BtLeStatus.get(status);

            if(descriptor != null && BtLeAttributes.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid()))
            {
                byte[] rawValue = descriptor.getValue();
                ByteArray value = new ByteArray(rawValue);
                Hex.toHex(value, true);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            busy = false;

            BtLeStatus.get(status);
        }

    };

    @Override
    public final IBinder onBind(final Intent intent)
    {
        // A null binder means the service cannot be bound through an Intent; callers use
        // getInstance() directly.
        return null;
    }

    /**
     * Class privately implements thread safe singleton
     *
     */
    private static final class InstanceHolder
    {
        /** The single instance of the class. */
        private static final BtLeService instance = new BtLeService();

    }

    enum CONNECTION_STATE
    {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCOVERED
    }

    public final void setLogPrinter(final ILogPrinter logPrinter)
    {
        this.logPrinter = logPrinter;
    }

    public final void log(ILogPrinter.LogLevel logLevel, String message)
    {
        // Messages below DEBUG are dropped, so only DEBUG and higher levels reach the printer.
        if(logPrinter != null && logLevel.ordinal() >= ILogPrinter.LogLevel.DEBUG.ordinal())
        {
            logPrinter.log(logLevel, message);
        }
    }

}
