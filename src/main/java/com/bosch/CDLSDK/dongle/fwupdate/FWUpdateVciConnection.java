/*
 * Extends the Leopard VCI connection with the slice-by-slice write used while flashing firmware.
 * writeSlice first drains entries already waiting on channel W1, then writes one slice to the
 * driver's output stream and waits for a single ACK/RDY entry. A missing reply or a CAN bus error
 * flag becomes a VciException. The constructor keeps its own reference to the driver connection,
 * which clear disconnects and drops.
 */
package com.bosch.CDLSDK.dongle.fwupdate;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.pdu.vci.leopard.CanBusException;
import com.bosch.diax.pdu.vci.leopard.Channel;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.IVciStateCallback;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Full custom connection to fill missing methods for Flash procedure
 */
public class FWUpdateVciConnection extends VciConnection {

    private final LeopardVciConfig leopardConfig;
    private VciDriverConnection driverConnection;


    public FWUpdateVciConnection(VciDriverConnection driverConnection, LeopardVciConfig leopardConfig, ILogPrinter logPrinter, IVciStateCallback vciStateCallback) {
        super(driverConnection, leopardConfig, logPrinter, vciStateCallback);
        this.driverConnection = driverConnection;
        this.leopardConfig = leopardConfig;
    }


    public QueueEntry writeSlice(byte[] slice) throws VciException {
        OutputStream outputStream = driverConnection.getOutputStream();
        if (outputStream == null) {
            throw new VciException("Connection not open");
        }
        long currentTimeMillis = System.currentTimeMillis();
        QueueEntry queueEntry = null;

        // Reads with a last argument of 0 until read returns null, so replies left over from
        // earlier slices are not mistaken for this slice's reply; each stale entry is still
        // checked for a CAN bus error and logged with its timestamp offset from the start of this
        // call.
        do {
            queueEntry = read(Channel.W1, -1, 0L);
            if (queueEntry != null) {
                checkCanBusError(queueEntry);
                long delay = queueEntry.timestamp - currentTimeMillis;
                log(ILogPrinter.LogLevel.DEBUG, "Skipped:" + delay + " " + queueEntry.rawMessage);
            }
        } while (queueEntry != null);
        try {
            outputStream.write(slice);
            outputStream.flush();
        } catch (IOException e) {
            throw new VciException("Failed to write output stream", e);
        }

        Thread.yield();

        // Only one entry is awaited, with 5000 as the last argument instead of the 0 used while
        // draining; null means no reply came back for the slice.
        QueueEntry entry = read(Channel.W1, -1, 5000L);
        if (entry == null) {
            throw new VciException("Missing ACK/RDY! VCI communication problem detected!");
        }

        log(ILogPrinter.LogLevel.DEBUG, entry.rawMessage);

        checkCanBusError(entry);

        return entry;
    }

    private static void checkCanBusError(QueueEntry queueEntry) throws VciException {
        // Only these two type and flag pairs count as a CAN bus error; any other entry passes.
        if (("ACK".equals(queueEntry.messageType) && queueEntry.flags == 5)
                || ("RDY".equals(queueEntry.messageType) && queueEntry.flags == 3)) {

            CanBusException exception = new CanBusException(CanBusException.ERR.DETECTED, "CAN bus error detected");
            throw new VciException(exception.getMessage(), exception);
        }
    }

    @Override
    public void connect() throws VciException {
        super.connect();
    }


    private String byteFormat = " %02X";

    @Override
    public void setByteFormat() {
        // Firmware at or above 264192 gets unpadded hex, so byte 0x0A formats as " A" rather than
        // " 0A".
        if (leopardConfig.firmwareVersion >= 264192) {
            byteFormat = " %X";
        } else {
            byteFormat = " %02X";
        }

    }


    public void clear() {
        Timber.tag("FLASHING").i("FWUpdateVciConnection clear()");

        if (driverConnection != null) {
            Timber.tag("FLASHING").i("FWUpdateVciConnection clear(disconnect)");

            driverConnection.disconnect();
        }

        driverConnection = null;

    }
}
