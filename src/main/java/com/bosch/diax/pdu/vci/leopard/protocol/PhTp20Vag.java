package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.vci.leopard.DiagnosticProtocol;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Vag Tp 2.0 protocol handler
 */
public class PhTp20Vag extends PhCan implements PhCmdInterpreter {

    /**
     * Ecu ids we request response on
     */
    private PriorityBlockingQueue ecuIds;

    /**
     * Time [ms] used to wait for response
     */
    private long timeoutMs;

    /**
     * Number of retries to get ecu responses
     */
    private int retryCount;

    /**
     * Physical response ecu id
     */
    private int responseAddress;

    /**
     * Base physical request ecu id
     */
    private int requestBase;

    /**
     * Physical request ecu id
     */
    private int requestAddress;

    /**
     * Sequence numbers for communication
     */
    private byte sequenceNumber;

    /**
     * Sequence numbers for block communication
     */
    private byte blockSequence;

    /**
     * Indicates if we have been connected to ecu.
     */
    private boolean connected;

    /**
     * Start time [ms], used as reference for all log outputs.
     */
    private long startTime;

    /**
     * Physical request id
     */
    private int physReqId2;

    /**
     * Physical response filter key
     */
    private int respUsdtId;

    /**
     * Protocol info holding the configuration data blocks
     */
    private DDOKtsProtocolInfo ktsProtocolInfo;

    /**
     * Constructor
     *
     * @param connection      Connection handler
     * @param config          Configuration to be used
     * @param ktsProtocolInfo Protocol info to use
     */
    public PhTp20Vag(VciConnection connection, LeopardVciConfig config, DDOKtsProtocolInfo ktsProtocolInfo) {
        super(connection, config);
        this.ktsProtocolInfo = ktsProtocolInfo;

        this.ecuIds = new PriorityBlockingQueue();
    }

    /**
     * Initialize the protocol parameters from the configuration
     */
    @Override
    public final void close() {
        try {
            connection.lock();

            startTime = System.currentTimeMillis();
            log(ILogPrinter.LogLevel.DEBUG, "Init phc8");

            // Firmware at or above this value handles TP 2.0 itself. Older firmware runs raw
            // 11-bit CAN, and this class does the acknowledges and the parameter exchange.
            if (config.firmwareVersion >= 264448) {
                operationMode = OperationMode.CAN_VAG_TP20;   // Can VAG TP 2.0
            } else {
                operationMode = OperationMode.CAN_11BIT_RAW;  // Operation mode 11bit RAW
            }

            // Init values
            blockSize = 0x0f;       // Block size is 15 for vwtp2.0
            timeoutMs = 2000;       // = 2000ms

            retryCount = 1;
            responseAddress = 1;
            requestBase = 0;
            requestAddress = 0x300;
            vwtpT1 = 0xbf;          // TP 2.0 timeout T1
            vwtpT3 = 0x4a;          // TP 2.0 timeout T3

            // Older firmware uses the TP 2.0 filter only at exactly this version and only when the
            // filter is enabled; otherwise transparent mode is used.
            if ((config.firmwareVersion >= 264448)
                    || (config.diagnosticProtocolFilterEnabled && (config.firmwareVersion == 264192))
            ) {
                diagProtocolFilter = DiagnosticProtocol.VAG_TP20.protocolId; // Set VAG_TP20 filter
            } else {
                diagProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId; // Set transparent transmission filter
            }

            // Read protocol config parameters
            PhCmdParser.parse(ktsProtocolInfo.dataBlocks, this);

            configurePins(ktsProtocolInfo);
        } finally {
            connection.unlock();
        }
    }

    /**
     * Start communication over the prepared protocol, add
     * ComParams to the leopard VCI
     *
     * @throws EcuException Usually thrown if there is no ecu response
     * @throws VciException Usually an interface access error
     */
    @Override
    public final void start() throws EcuException, VciException {
        log(ILogPrinter.LogLevel.DEBUG, "Connecting phc8");
        try {
            connection.lock();

            // Create and set the keys to the corresponding value
            physReqId2 = 0x200 + (requestBase & 0xff);
            respUsdtId = 0x200 + (responseAddress & 0xff);
            respUsdtIdMask = 0x7ff;
            connected = false;

            sendRst();

            setComParam(PhCan.ComParams.CP_RxTimeout.getId(), 3000, Ph.CP.CLEAR);

            if (config.firmwareVersion >= 264448) {
                setComParam(PhCan.ComParams.CP_CanOperationMode.getId(), operationMode.id, Ph.CP.ADD);
                setComParam(PhCan.ComParams.CP_BlockSize.getId(), blockSize, Ph.CP.ADD);
                setComParam(PhCan.ComParams.CPM_VWTP20_T1.getId(), vwtpT1, Ph.CP.ADD); // CAN TP2.0 T1 timeout
                setComParam(PhCan.ComParams.CPM_VWTP20_T3.getId(), vwtpT3, Ph.CP.ADD); // Can TP2.0 T3 timeout
            }

            setComParam(PhCan.ComParams.CP_DiagnosticProtocolFilter.getId(), diagProtocolFilter, Ph.CP.ADD);

            // Clear the old received data
            connection.clearQueue(channel, respUsdtId);
            setComParam(PhCan.ComParams.CP_CanPhysReqId.getId(), physReqId2, Ph.CP.ADD);
            setComParam(PhCan.ComParams.CP_CanRespUSDTId.getId(), respUsdtId, Ph.CP.ADD);
            setComParam(PhCan.ComParams.CP_CanRespUSDTIdMask.getId(), respUsdtIdMask, Ph.CP.WRITE);
            sendCon1();

            int[] resp;
            String pattern;
            try {

                // Generate string for session initialization
                pattern = "REQ" + byteFormat + byteFormat + byteFormat + byteFormat + byteFormat
                        + byteFormat + byteFormat;
                String cmd = String.format(pattern,
                        responseAddress & 0xff,
                        0xc0,
                        0,
                        0x10,
                        requestAddress & 0xff,
                        (requestAddress >> 8) & 0xff, 1);

                // Let's try to get a response...
                resp = sendAndReceive(cmd, 3000);
            } finally {
                // Active channel is set off
                sendStp();
            }

            // A reply of five bytes or fewer is treated as no session, so start() fails with the
            // ignition message and goes through the cleanup below.
            if (resp != null && resp.length > 5) {
                // The channel ids are assembled little endian from the setup reply, low byte
                // first. For example, resp[3]=0x40 and resp[4]=0x07 give physReqId2 0x740.
                physReqId2 = (resp[4] << 8) + resp[3];
                respUsdtId = (resp[2] << 8) + resp[1];

                sequenceNumber = 0;
                blockSequence = 0;

                connection.clearQueue(channel, respUsdtId);

                // Older firmware needs the real ids and the channel parameters (block size, T1,
                // T3) to be sent explicitly over the new channel.
                if (config.firmwareVersion < 264448) {
                    setComParam(PhCan.ComParams.CP_CanPhysReqId.getId(), physReqId2, Ph.CP.CLEAR);
                    setComParam(PhCan.ComParams.CP_CanRespUSDTId.getId(), respUsdtId, Ph.CP.WRITE);

                    // Build parameter string
                    pattern = "REQ A0" + byteFormat + byteFormat + " FF" + byteFormat + " FF";

                    try {
                        sendAndReceive(String.format(pattern, blockSize, vwtpT1, vwtpT3), 3000);
                    } finally {
                        sendStp();
                    }
                }

                connected = true;
            } else {
                throw new VciException("@Ignition is off");
            }
        } catch (VciException ex) {
            // Any failure resets the state to not connected and sends a disconnect. A secondary
            // error here is swallowed so the original exception is what gets thrown.
            try {
                physReqId2 = 0;
                connected = false;

                sendCon0();
            } catch (VciException exi) {
                // Keep the original exception
            }

            throw ex;
        } catch (EcuException ex) {
            try {
                physReqId2 = 0;
                connected = false;

                sendCon0();
            } catch (VciException e) {
                // Keep the original exception
            }

            throw ex;
        } finally {
            connection.unlock();
        }
    }

    /**
     * Stop communication over the prepared protocol, remove
     * ComParams to the leopard VCI
     *
     * @throws VciException Usually thrown if there is an interface access error
     */
    @Override
    public final void stop() throws VciException {
        // Disable the given channel
        log(ILogPrinter.LogLevel.DEBUG, "Disonnecting phc8");
        try {
            connection.lock();
            // The disconnect frame is sent only when the VCI link is up; the local state is reset
            // in any case.
            if (connection.isConnected()) {
                try {
                    // Send the disconnect message to the VCI
                    try {
                        try {
                            connection.lock();

                            sendAndReceive("REQ A8", 0);
                        } finally {
                            // Active channel is set off
                            sendStp();
                        }
                    } finally {
                        connection.unlock();
                    }
                } finally {
                    sendCon0();
                }
            }
        } catch (EcuException ex) {
            log(ILogPrinter.LogLevel.DEBUG, ex.getMessage());
        } finally {
            // Set physical request ID not available as well as
            // to mark as not connected
            connected = false;
            physReqId2 = 0;

            connection.unlock();
        }
    }

    /**
     * Request data from an adapter
     *
     * @param request Specified bytes to be sent
     * @return Response returned
     * @throws EcuException Usually thrown if there is no ecu response
     * @throws VciException Usually an interface access error
     */
    @Override
    protected final ArrayList handleRequest(int[] request) throws EcuException, VciException {
        ArrayList result = new ArrayList();

        try {
            connection.lock();

            StringBuffer byteBuffer = new StringBuffer();
            byteBuffer.append(String.format("REQ" + byteFormat + byteFormat + byteFormat,
                    0x10 | blockSequence,
                    0,
                    request.length));

            // The block counter is advanced before sending and wraps 0..15 so that it fits into
            // the low nibble of 0x10.
            blockSequence = (byte) ((blockSequence + 1) % 16);
            for (int aRequest : request) {
                byteBuffer.append(String.format(byteFormat, aRequest));
            }

            int[] response = null;
            ByteArray message = new ByteArray(256);

            // retryCount = 1 gives two attempts in total. A null reply only happens after a read
            // timeout.
            for (int i = 0; i < (retryCount + 1); i++) {
                response = sendAndReceive(byteBuffer.toString().trim(), 3000);
                if (response != null) {
                    break;
                }
            }

            int headerOffset = 2;
            while (response != null) {
                // Response available?
                if (response.length > 0 && (response[0] & 0x80) == 0x80) {
                    // Response pending received?
                    if (response.length == 5 && response[2] == 0x7f && response[4] == 0x78) { // return 7F XX 78 here
                        log(ILogPrinter.LogLevel.DEBUG, "Got ResponsePending (0x78)");
                        // If so, then repeat...
                        response = sendAndReceive("", 3000);

                        continue;
                    }

                    // Segmented message
                    log(ILogPrinter.LogLevel.DEBUG, "Got segmented message");

                    for (int i = headerOffset; i < response.length; i++) {
                        message.appendByte(response[i]);
                    }

                    // Now get the real response
                    headerOffset = 3;
                    response = sendAndReceive("", 3000);

                    continue;
                }

                // Response available?
                if (response.length >= 3) {
                    // Is our response data complete?
                    log(ILogPrinter.LogLevel.DEBUG, "Got (last segmented) message");
                    for (int i = headerOffset; i < response.length; i++) {
                        message.appendByte(response[i]);
                    }
                } else {
                    log(ILogPrinter.LogLevel.DEBUG, "Got empty payload");
                }

                break;
            }

            // An empty payload is treated the same as no answer at all.
            if (message.length > 0) {
                IntEcuAddress address = new IntEcuAddress(respUsdtId);

                result.add(new EcuResponse(address, message));
            } else {
                throw new EcuException("No response from ECU or empty payload!");
            }
        } finally {
            try {
                // Active channel is set off
                sendStp();
            } finally {
                connection.unlock();
            }
        }

        log(ILogPrinter.LogLevel.DEBUG, "Service result: " + result.toString());

        return result;
    }

    /**
     * Indicate if the physical link is established; always reported as established
     *
     * @return True if the layer is in a connected state
     */
    @Override
    public final boolean isConnected() {
        // This always reports true, even before start() or after stop().
        return true;
    }

    /**
     * Send a channel test to the ECU if connected and return the
     * timeout value for receive actions.
     *
     * @return The timeout value [ms]
     */
    @Override
    public final long getDuration() throws EcuException, VciException {
        try {
            connection.lock();
            // The channel test is sent only while the VCI link is up and a session exists; stop()
            // and a failed start() set physReqId2 to 0.
            if (connection.isConnected() && physReqId2 != 0) {
                try {
                    sendAndReceive("REQ A3", 3000);
                } finally {
                    sendStp();
                }
            }
        } finally {
            connection.unlock();
        }

        return timeoutMs;
    }

    /**
     * Send and receive message
     *
     * @param cmd       Command message to send for request
     * @param timeoutMs Time to wait for answer
     * @return Raw response
     * @throws EcuException Thrown of there is no response from ecu
     * @throws VciException Thrown in case of interface access error
     */
    private int[] sendAndReceive(String cmd, int timeoutMs) throws EcuException, VciException {
        // Let's send the message
        if (cmd.length() > 0) {
            // The expected response id has to be registered before writing so the reply is routed
            // to this channel's queue.
            connection.setEcuId(channel, respUsdtId, ecuIds);

            long sStart = System.currentTimeMillis();
            log(ILogPrinter.LogLevel.DEBUG,
                    String.format("%04d", sStart - startTime) + " Send: " + cmd);

            // Send the message to the VCI
            connection.write(channel, respUsdtId, cmd);

            long sStop = System.currentTimeMillis();
            log(ILogPrinter.LogLevel.DEBUG,
                    String.format("%04d", sStop - startTime) + " Send done after :" + (sStop - sStart));

            long runTime = sStop - sStart;
            // This only logs a warning when the send is slow; nothing is aborted.
            if (runTime > 200) {
                log(ILogPrinter.LogLevel.WARNING, "Send request took: " + runTime);
            }

            // A command without "REQ" is only written; it returns null without waiting for an
            // answer.
            if (!cmd.contains("REQ")) {
                return null;
            }
        }

        // Now, for our response which is coming
        boolean received = false;
        int[] result = null;
        QueueEntry entry;
        boolean sentAck = false;

        do {
            entry = connection.read(channel, respUsdtId, timeoutMs);

            // Did we get a message?
            if (entry != null) {
                // Messages for other ids are skipped
                if (respUsdtId == entry.address) {
                    String rawMessage = entry.rawMessage;

                    long rStart = System.currentTimeMillis();
                    result = entry.toIntArray();
                    log(ILogPrinter.LogLevel.DEBUG,
                            String.format("%04d", rStart - startTime)
                                    + " Received: " + (rStart - entry.timestamp)
                                    + " " + rawMessage);

                    boolean hasData = false;
                    int pci = 0;

                    if (entry.data.size() > 0) {
                        pci = entry.data.get(0);
                    }

                    // Only the high nibble of the first byte selects the branch; the low nibble is
                    // the sequence counter. A first byte of 0xA8 is a disconnect from the ECU and
                    // aborts with an EcuException; 0xA1 ends the read loop.
                    switch (pci & 0xf0) {
                        case 0xa0:
                            if (pci == 0xa8) {
                                throw new EcuException("ECU unexpected termination!");
                            }

                            if (pci == 0xa1) {
                                received = true;
                            }
                            break;
                        case 0xb0:
                            // Nothing to do
                            break;
                        case 0x10:
                            hasData = (pci != 0);
                            received = (pci != 0);
                            sentAck = received;
                            break;
                        case 0x90:
                            received = true;
                            result = null;
                            break;
                        case 0x20:
                            hasData = (pci != 0);
                            break;
                        // When not connected this case falls through to default, so the frame is
                        // taken as the final result. When connected, the frame is acknowledged and
                        // the wait goes on.
                        case 0x00:
                            // ECU has sent a new message
                            if (connected) {
                                hasData = (pci != 0);
                                sentAck = (pci != 0);

                                // Remember sequence number and increase sequence number for ack
                                byte t = sequenceNumber;
                                sequenceNumber = (byte) ((sequenceNumber + 1) % 16);

                                long wStart = System.currentTimeMillis();
                                if (config.firmwareVersion < 264448) {
                                    String req = String.format("REQ" + byteFormat,
                                            (0xb0 | sequenceNumber) & 0xff);
                                    connection.write(channel, respUsdtId, req);

                                    log(ILogPrinter.LogLevel.DEBUG,
                                            String.format("%04d", wStart - startTime) + " Send ack:" + req);
                                }

                                sequenceNumber = t;
                                break;
                            }
                        default:
                            // Received the final result, so finishing the loop now
                            received = true;
                            hasData = (pci != 0);
                            break;
                    }

                    // Frames of one byte or frames without data leave the counter unchanged. The
                    // counter is kept mod 16 because it is 4 bits on the wire.
                    if (entry.data.size() > 1 && hasData) {
                        sequenceNumber = (byte) ((sequenceNumber + 1) % 16);
                    }
                }
            } else {
                // Nothing received within the timeout
                received = true;
            }
        } while (!received);

        // This final acknowledge is repeated for as long as reading new 0x0X frames keeps moving
        // sequenceNumber. Each read waits 100 ms, and the loop stops once a read times out without
        // a change.
        if (sentAck && config.firmwareVersion < 264448) {
            byte t;

            do {
                t = sequenceNumber;

                long wStart = System.currentTimeMillis();
                String req = String.format("REQ" + byteFormat,
                        (0xb0 | sequenceNumber) & 0xff);
                connection.write(channel, respUsdtId, req);

                log(ILogPrinter.LogLevel.DEBUG,
                        String.format("%04d", wStart - startTime) + " Send ack:" + req);

                do {
                    entry = connection.read(channel, respUsdtId, 100);
                    if (entry != null) {
                        int pci = 0;
                        if (entry.data.size() > 0) {
                            pci = entry.data.get(0);
                        }

                        if ((pci & 0xf0) == 0x00) {
                            sequenceNumber = (byte) ((sequenceNumber + 1) % 16);
                            break;
                        }
                    }
                } while (entry != null);
            } while (sequenceNumber != t);
        }

        return result;
    }

    @Override
    public final void onMessage(ByteArray array) {
        if (array.length > 0) {
            log(ILogPrinter.LogLevel.DEBUG, "PH command: " + Hex.toHex(array, true));
            switch (array.byteAt(0)) {
                case 6:
                    if (array.length == 3) {
                        // The address is given as low byte then high byte, e.g. 00 03 gives 0x300.
                        // Commands with the wrong length fall through to the break and are ignored
                        // without a log entry.
                        requestAddress = array.byteAt(1) + (array.byteAt(2) << 8);

                        return;
                    }
                    break;

                case 7:
                    if (array.length == 2) {
                        requestBase = array.byteAt(1);

                        return;
                    }
                    break;

                case 2:
                    if (array.length == 2) {
                        responseAddress = array.byteAt(1);

                        return;
                    }
                    break;

                case 1:
                    if (array.length == 3) {
                        // Bytes are given as little-endian seconds; e.g. 02 00 gives 2000.
                        timeoutMs = (array.byteAt(1) + (array.byteAt(2) << 8)) * 1000;

                        return;
                    }
                    break;

                default:
                    log(ILogPrinter.LogLevel.DEBUG, String.format("PH command %02X not (yet) supported!", array.byteAt(0)));
            }
        }
    }
}
