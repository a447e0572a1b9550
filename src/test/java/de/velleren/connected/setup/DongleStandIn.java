package de.velleren.connected.setup;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import dongle.Car;
import dongle.Dongle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dongle stand-in (stubs/dongle) on Robolectric's Bluetooth shadows: the device is in range for
 * the app's device search and bonds when the app asks; each serial port socket the app opens to it
 * ({@link Plug}, with {@code @Config(shadows = DongleStandIn.Plug.class)}) is joined to the dongle's
 * byte stream, which serves it on its own thread. The car at its plug is {@link #car}.
 */
public final class DongleStandIn {
    public static final String MAC = "00:1A:7D:DA:71:13";
    public static final String PIN = "12345678";
    /**
     * Written on the test thread and read in Plug whenever the app creates a socket; the most
     * recently built instance gets the sockets.
     */
    private static volatile DongleStandIn current;

    public final Car car = new Car();
    public final Dongle dongle = new Dongle(MAC, PIN, "MomeDongle_4711", car);
    public final BluetoothDevice device;

    public DongleStandIn() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName(dongle.name);
        // The app's bond request is answered with success.
        shadowOf(device).setCreatedBond(true);
        current = this;
    }

    /** Answers the app's device search. */
    public void inRange() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** Once the app has asked for the bond, the phone lists the dongle among its bonded devices. */
    public void bond() {
        // Until the app has asked for the bond, the phone's bonded list stays unchanged.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        }
    }

    /** Joins a socket the app opened to the dongle's stream: what the app writes, the dongle reads. */
    private void join(BluetoothSocket socket) {
        ShadowBluetoothSocket plug = Shadow.extract(socket);
        LinkedBlockingQueue<Integer> fromPhone = new LinkedBlockingQueue<>();
        // Every method of the piped stream is overridden, so no connected reader is needed; bytes
        // go to the queue instead.
        plug.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                // Masked to 0..255 as InputStream.read must return; a negative byte would read as
                // end of stream.
                fromPhone.add(b & 0xFF);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                for (int i = off; i < off + len; i++) {
                    write(b[i]);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        InputStream in = new InputStream() {
            private boolean wasConnected;

            @Override
            public int read() throws IOException {
                try {
                    while (true) {
                        // The timeout makes the loop recheck the socket's state every 100 ms.
                        Integer b = fromPhone.poll(100, TimeUnit.MILLISECONDS);
                        if (b != null) {
                            return b;
                        }
                        // End of stream comes only after the socket was connected and then closed;
                        // before it connects, reading waits.
                        wasConnected |= socket.isConnected();
                        if (wasConnected && !socket.isConnected()) {
                            return -1;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt surfaces as IOException, the only checked exception read may
                    // throw.
                    throw new IOException(e);
                }
            }
        };
        // Whatever the dongle writes here becomes the app's socket input.
        OutputStream out = plug.getInputStreamFeeder();
        Thread serving = new Thread(() -> dongle.serve(in, out), "dongle " + MAC);
        // As a daemon, a dongle thread still serving does not keep the JVM running after the
        // tests.
        serving.setDaemon(true);
        serving.start();
    }

    /** Each serial port socket the app creates to the dongle is a new one, joined to it. */
    @Implements(BluetoothDevice.class)
    public static class Plug extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // The shadow keeps one socket in a static field; clearing it makes every call create,
            // and join, a new socket.
            ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
            BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
            DongleStandIn dongle = current;
            // With no DongleStandIn built in this run, the socket is returned unjoined.
            if (dongle != null) {
                dongle.join(socket);
            }
            return socket;
        }
    }
}
