/*
 * Drives diagnostic request/response traffic over an 11-bit ISO 15765 CAN channel of the VCI
 * connection, using ASCII commands such as REQ. close() resets the bus and session defaults and
 * then applies the PH commands parsed from the protocol info through onMessage. start() pushes
 * those parameters to the VCI and opens the link, handleRequest() performs each exchange, and
 * stop() closes it. Every public operation holds the connection lock, and the connected flag
 * decides whether later PH commands are also written to the VCI at once. Per-key response lengths
 * live in a map shared with the configuration and are learned from 0xE8 responses.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.vci.leopard.DiagnosticProtocol;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter.LogLevel;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public class PhPhc105 extends PhCan implements PhCmdInterpreter {

    /**
     * Source of the data blocks parsed in close() and of the pin configuration.
     */
    private DDOKtsProtocolInfo ktsInfo;
    /**
     * Request bytes sent after CON1 when session messages are enabled; null disables it.
     */
    private int[] connectRequest;
    /**
     * Request bytes sent before CON0 in stop(); null by default, so nothing is sent unless a 0x07
     * PH command sets it.
     */
    private int[] disconnectRequest;
    private int[] testerPresentRequest;
    /**
     * ECU timeout in milliseconds, reported by getDuration().
     */
    private int ecuTimeout;
    /**
     * Per-read timeout in milliseconds for a normal request.
     */
    private int readTimeout;
    /**
     * Number of extra attempts handleRequest makes when the first read returns nothing.
     */
    private int retryCount;
    /**
     * Filled by PH command 0x25.
     */
    private int[] cmd37Data;
    /**
     * Expected response length per key byte (the second response byte); the same map object as
     * config.phc105Config.responseLengths, so entries learned here are visible through the config.
     */
    private Map<Integer, Integer> lengthMap;

    /**
     * Reference time for the millisecond offsets printed in the send and receive debug logs.
     */
    private long startTime;
    /**
     * True only between a successful start() and stop(); while true, PH commands also write the
     * changed parameters to the VCI.
     */
    private boolean connected;

    /**
     * Queue registered with the connection for the response id before each write.
     */
    private PriorityBlockingQueue pendingQueue;

    /**
     * Only stores its inputs; the protocol parameters are set by close(), not here.
     */
    public PhPhc105(VciConnection connection, LeopardVciConfig config, DDOKtsProtocolInfo ktsInfo) {
        super(connection, config);
        this.ktsInfo = ktsInfo;
        // Takes the config's map itself rather than a copy, so updateLengthMap() changes the
        // shared configuration.
        lengthMap = config.phc105Config.responseLengths;
        pendingQueue = new PriorityBlockingQueue();
    }

    /**
     * Sets every parameter to its default value, chooses the diagnostic protocol filter, and then
     * lets the parsed PH commands override those values, all while holding the connection lock.
     */
    @Override
    public final void close() {
        try {
            connection.lock();

            // Resets the timing base so that later log offsets count from this initialisation.
            startTime = System.currentTimeMillis();
            log(LogLevel.DEBUG, "Init phc105");
            operationMode = OperationMode.CAN_11BIT_ISO15765;
            baudrate = 500000;
            physReqId = 0x7E0;
            respUsdtId = 0x7E8;
            respUsdtIdMask = 0x7FF;
            blockSize = 0;
            stMin = 10;
            bitRate = 50;
            readTimeout = 500;
            retryCount = 0;
            ecuTimeout = 3000;
            testerPresentRequest = new int[]{0x3E};
            fillerByteHandling = 1;
            fillerByte = 0;
            extendedAddress = 0;
            connectRequest = new int[]{0x10,0x02};
            disconnectRequest = null;

            boolean supportFilter;
            // Firmware 0x040900 and above always filters; below that, filtering needs the config
            // flag and exactly firmware 0x040800. Any other older firmware uses the transparent
            // protocol.
            if (config.firmwareVersion >= 0x040900) {
                supportFilter = true;
            } else {
                supportFilter = config.diagnosticProtocolFilterEnabled;
                if (supportFilter) {
                    supportFilter = config.firmwareVersion == 0x040800;
                }
            }
            if (supportFilter) {
                diagProtocolFilter = DiagnosticProtocol.UDS_KWP.protocolId;
            } else {
                diagProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId;
            }

            // The defaults above must be set before this call, so that the commands handed to this
            // object's onMessage replace them and are not overwritten.
            PhCmdParser.parse(ktsInfo.dataBlocks, this);

            configurePins(ktsInfo);
        } finally {
            connection.unlock();
        }
    }

    /**
     * Opens the session: it clears stale messages for the response id, sends RST, writes the
     * parameters and sends CON1, then the optional connect request. If any step throws, it sends
     * CON0 as a best effort and rethrows the original exception.
     */
    @Override
    public final void start() throws EcuException, VciException, InterruptedException {
        log(LogLevel.DEBUG, "Connecting phc105");
        try {
            connection.lock();

            connection.clearQueue(channel, respUsdtId);

            /* Send RST on start */
            sendRst();

            applyComParams();

            sendCon1();
            if (config.diagnosticSessionMessageEnabled && connectRequest != null) {
                sendRequest(connectRequest);
            }
            // The connected flag is set only when the connection itself reports a link, so a
            // failed open leaves PH commands unapplied to the VCI.
            if (connection.isConnected()) {
                connected = true;
            }
        } catch (VciException e) {
            // A failure of CON0 is swallowed so that the original VCI error reaches the caller.
            try {
                sendCon0();
            } catch (VciException e2) {
                //only ignore
            }
            throw e;
        } catch (EcuException e) {
            try {
                sendCon0();
            } catch (VciException e2) {
                //only ignore
            }
            throw e;
        } finally {
            connection.unlock();
        }
    }

    /**
     * Sends the disconnect request when configured. An ECU error from it is only logged, and CON0
     * is sent in the finally block even if that request fails. A VciException from the request
     * still propagates after CON0.
     */
    @Override
    public final void stop() throws VciException, InterruptedException {
        log(LogLevel.DEBUG, "Disconnecting phc105");
        try {
            connection.lock();
            if (connection.isConnected()) {
                try {
                    if (config.diagnosticSessionMessageEnabled && disconnectRequest != null) {
                        sendRequest(disconnectRequest);
                    }
                } catch (EcuException e) {
                    log(LogLevel.DEBUG, e.getMessage());
                } finally {
                    sendCon0();
                }
            }
            // Cleared even when the connection was already down, so later PH commands stop writing
            // parameters.
            connected = false;
        } finally {
            connection.unlock();
        }
    }

    /**
     * Builds one REQ command line from the request bytes, sends it and gathers every frame-level
     * response that follows. Each response is wrapped as an EcuResponse addressed with respUsdtId,
     * and STP is always sent before the lock is released.
     */
    @Override
    protected final ArrayList<EcuResponse> handleRequest(int[] request)
            throws EcuException, VciException {

            ArrayList<EcuResponse> responses = new ArrayList<>();
            int dataBlockSize;
            List<int[]> rawResponses = new ArrayList<int[]>();

        try {
            connection.lock();
            StringBuffer reqBuffer;
            int[] rawResponse;

            reqBuffer = new StringBuffer();
            reqBuffer.append("REQ");
            // Counts the bytes in front of the payload: the length byte, plus one if an extended
            // address is present.
            dataBlockSize = 1;

            if (extendedAddress > 0) {
                reqBuffer.append(String.format(byteFormat, extendedAddress));
                dataBlockSize++;
            }
            reqBuffer.append(String.format(byteFormat, request.length));
            for (int i = 0; i < request.length; i++) {
                reqBuffer.append(String.format(byteFormat, request[i]));
            }
            // Older firmware gets the frame padded to 8 bytes here. Example: a 2-byte request
            // without extended address starts at 1 + 2 = 3, so 5 filler bytes are added for
            // indexes 3 to 7.
            if (config.firmwareVersion < 0x040800 &&
                    fillerByteHandling == 1) {
                for (int i = dataBlockSize + request.length; i < 8; i++) {
                    reqBuffer.append(String.format(byteFormat, fillerByte));
                }
            }

            /* Send request */
            rawResponse = readResponse(reqBuffer.toString().trim());

            // A response starting with 0xE8 carries the length table. A response starting with
            // 0x61 is padded to the length learned for its key.
            if ((rawResponse != null) && (rawResponse.length > 0) && (rawResponse[0] == 0xe8)) {
                lengthMap = updateLengthMap(rawResponse);
            } else if ((rawResponse != null) && (rawResponse.length > 0) && (rawResponse[0] == 0x61)) {
                rawResponse = appendMissingBytes(rawResponse);
            }

            /* Get response */
            /* If repeat flag is set, repeat request as long as number of repeats is not reached */
            int repeatCount = retryCount;
            // Each retry resends the whole REQ line and waits readTimeout again; with retryCount 0
            // a silent ECU gets no second try.
            while (rawResponse == null && repeatCount > 0) {
                log(LogLevel.DEBUG, "No response from ECU. Repeat request!");
                rawResponse = readResponse(reqBuffer.toString().trim());
                repeatCount--;
            }
            /* If response is == 0x7f xx 78, wait for response or timeout */
            while (rawResponse != null && rawResponse.length >= 3 && rawResponse[0] == 0x7f
                    && rawResponse[2] == 0x78) {
                log(LogLevel.DEBUG, "Got ResponsePending 0x78. Waiting for positive response!");
                rawResponse = sendAndRead("", 5000);
            }

            if (rawResponse != null) {
                // Further responses to the same request, such as from several ECUs or frames, are
                // picked up in 50 ms windows after the first.
                collectResponses(rawResponses, rawResponse);
            }

            if (rawResponse != null) {
                for (int[] rsp : rawResponses) {
                    if (rsp == null) {
                        throw new EcuException("No response from ECU!");
                    }
                    IntEcuAddress address;
                    ByteArray respBytes;

                    // Every response is given the configured response id, not an address taken
                    // from the received frame.
                    address = new IntEcuAddress(respUsdtId);
                    respBytes = new ByteArray(rsp.length);
                    for (int i = 0; i < rsp.length; i++) {
                        respBytes.appendByte(rsp[i]);
                    }
                    responses.add(new EcuResponse(address, respBytes));
                }
            }

        } finally {
            try {
                // STP runs even when the exchange throws, and the unlock sits in an inner finally
                // so that a failing STP cannot leave the connection locked.
                sendStp();
            } finally {
                connection.unlock();
            }
        }
        // Reached with no responses when every attempt returned nothing, which is reported as an
        // ECU error.
        if (responses.size() == 0) {
            throw new EcuException("No response from ECU!");
        }

        log(LogLevel.DEBUG, "Service result: " + responses.toString());

        return responses;
    }

    /**
     * Reads key/length pairs from a 0xE8 response, starting at index 2 and skipping each entry's
     * data bytes. Example: E8 00 12 03 a b c 15 02 d e stores 0x12→3 and 0x15→2, with the cursor
     * going 2 → 7 → 11, then stopping because 12 is not below 11.
     */
    private Map<Integer, Integer> updateLengthMap(int[] response) {
        if (response[0] == 0xE8) {
            int responseLengthPosition = 2;// Cursor
            // Requires both the key and the length byte to be inside the array; a truncated
            // trailing pair is ignored.
            while (responseLengthPosition + 1 < response.length) {
                int key = response[responseLengthPosition];
                int length = response[responseLengthPosition + 1];
                lengthMap.put(key, length);
                responseLengthPosition = responseLengthPosition + length + 2;
            }
        }
        return lengthMap;
    }

    /**
     * Extends a 0x61 response with zero-valued ints up to the length stored for its key byte, not
     * counting the first two bytes. Example: map 0x12→6 and response 61 12 a b give 6 − 2 = 4
     * missing bytes, so the result has 8 entries ending in four zeros. Without a matching key, or
     * when nothing is missing, the same array is returned.
     */
    private int[] appendMissingBytes(int[] rawResponse) {
        int[] responseBySize;
        // Initially Fetch missingByteLength from the keyNotResponseCode received
        Set set = lengthMap.entrySet();
        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry lengthEntry = (Map.Entry) iterator.next();

            if (lengthEntry.getKey().equals(rawResponse[1])) { // Compare key with keyNotFoundCode(rawResponse[1]), which need to be equal
                int responseLength = rawResponse.length - 2;
                int missingByteLength = (Integer) lengthEntry.getValue() - responseLength;
                log(LogLevel.DEBUG, missingByteLength + "Byte of response need to be appended for " + rawResponse[1] + " to complete actual values response!!!!!!");

                if (missingByteLength > 0) {
                    responseBySize = rawResponse;
                    rawResponse = new int[responseBySize.length + missingByteLength];
                    System.arraycopy(responseBySize, 0, rawResponse, 0, responseBySize.length);
                }
            }
        }
        return rawResponse;
    }

    /**
     * Appends the response, then reads with an empty request and a 50 ms timeout and recurses for
     * each further response. It stops when a read returns null or a VciException ends collection
     * silently, which keeps the responses already gathered. Recursion depth grows by one per extra
     * response.
     */
    private void collectResponses(List<int[]> rawResponses, int[] rawResponse) {

            try {
                rawResponses.add(rawResponse);
                int[] morerawResponse = sendAndRead("", 50);
                if (morerawResponse != null) {
                    collectResponses(rawResponses, morerawResponse);
                }
            } catch (VciException e) {
                return;
            }

    }

    /**
     * Returns true unconditionally; the connected field is not read.
     */
    @Override
    public final boolean isConnected() {
        return true;
    }

    @Override
    public final long getDuration() {
        return ecuTimeout;
    }

    /**
     * Normal send-and-read using the configurable read timeout.
     */
    private int[] readResponse(String request) throws VciException {
        return sendAndRead(request, readTimeout);
    }

    /**
     * Sends the request if there is one, then reads frames for the response id until the length
     * from the ISO 15765 PCI is reached or a read times out. An empty request only reads, which
     * the pending and collection loops rely on. A non-empty request without REQ is written but
     * returns null at once without reading.
     */
    private int[] sendAndRead(String request, int timeout) throws VciException {
        int[] responseBuffer;

        responseBuffer = null;
        if (request.length() > 0) {
            // The pending queue is registered before writing, so a fast reply has somewhere to go.
            connection.setEcuId(channel, respUsdtId, pendingQueue);
            long sendStartTime = System.currentTimeMillis();
            log(LogLevel.DEBUG, String.format("%04d", sendStartTime - startTime) + " Send: " + request);
            connection.write(channel, respUsdtId, request);
            long sendDoneTime = System.currentTimeMillis();
            log(LogLevel.DEBUG, String.format("%04d", sendDoneTime - startTime) + " Send done after :" + (sendDoneTime - sendStartTime));

            if (sendDoneTime - sendStartTime > 200) {
                log(LogLevel.WARNING, "Send request took: " + (sendDoneTime - sendStartTime));
            }

            if (!request.contains("REQ")) {
                return null;
            }
        }

        // 0x1000 marks the expected length as not yet known
        int respLenExp = 0x1000;
        int respLenAct = 0;
        boolean finished = false;
        do {
            QueueEntry element = connection.read(channel, respUsdtId, timeout);
            if (element != null) {
                // Frames for another id are ignored and the loop reads again with the same
                // timeout.
                if (element.address == respUsdtId) {
                    long msgRecvTime = System.currentTimeMillis();
                    log(LogLevel.DEBUG, String.format("%04d", msgRecvTime - startTime) + " Received: " +
                            (msgRecvTime - element.timestamp) + " " + element.rawMessage);

                    int pciTypePos = 0;
                    int dataOffset = 1;
                    // With an extended address, byte 0 is the address, so the PCI moves to index 1
                    // and the data to index 2.
                    if (extendedAddress > 0) {
                        dataOffset = 2;
                        pciTypePos = 1;
                    }

                    int pciTypeByte = 0;
                    if (element.data.size() > pciTypePos) {
                        pciTypeByte = element.data.get(pciTypePos);
                    }

                    // Only single and first frames set the expected length, and only the first
                    // time; consecutive frames (0x20) and any other type leave it unchanged.
                    switch (pciTypeByte & 0x30) {
                        case 0x00:
                            if (respLenExp == 0x1000) {
                                int pciDataByte = 0;
                                if (element.data.size() > pciTypePos) {
                                    pciDataByte = element.data.get(pciTypePos);
                                }
                                // Single frame: the low nibble is the payload length, for example
                                // PCI 0x03 gives 3.
                                respLenExp = pciDataByte & 0x0f;
                            }
                            break;
                        case 0x10:
                            if (respLenExp == 0x1000) {
                                int pciDataByte = 0;
                                if (element.data.size() > pciTypePos) {
                                    pciDataByte = element.data.get(pciTypePos);
                                }
                                // First frame: a 12-bit length from the PCI low nibble and the
                                // next byte, for example 0x10 0x14 gives 20. The data offset moves
                                // past the second length byte.
                                respLenExp = (pciDataByte & 0x0F) << 8;
                                pciTypePos++;

                                pciDataByte = 0;
                                if (element.data.size() > pciTypePos) {
                                    pciDataByte = element.data.get(pciTypePos);
                                }
                                respLenExp = respLenExp + pciDataByte;
                                dataOffset++;
                            }
                            break;
                    }

                    responseBuffer = element.appendDataTo(responseBuffer, dataOffset, respLenExp);
                    if (responseBuffer != null) {
                        respLenAct = responseBuffer.length;
                        // Completion is the exact-equality case; a buffer that stays shorter ends
                        // only when a read returns null.
                        if (respLenExp == respLenAct) {
                            finished = true;
                        }
                    } else {
                        finished = true;
                    }
                }
            } else {
                // A timed-out read ends the loop and returns whatever has been gathered, or null
                // if nothing was.
                finished = true;
            }
        } while (!finished);

        return responseBuffer;
    }

    /**
     * Applies one PH command whose first byte selects the parameter. A wrong length usually leaves
     * the old value unchanged. Commands that change bus parameters also write them to the VCI
     * while connected, ignoring write errors. Unknown command bytes are only logged.
     */
    @Override
    public final void onMessage(final ByteArray phCommandMessage) {

            if (phCommandMessage.length > 0) {
                log(LogLevel.DEBUG, "PH command: " + Hex.toHex(phCommandMessage, true));
                switch (phCommandMessage.byteAt(0)) {
                    case 0x01: // baudrate init
                        if (phCommandMessage.length != 3) {
                            //Miss configured
                            break;
                        }
                        // Two little-endian bytes in kbit/s, for example F4 01 gives 500, which
                        // becomes 500000. The values 0x21, 0x53 and 0x5F instead select the
                        // fractional rates below.
                        baudrate = (phCommandMessage.byteAt(1) + (phCommandMessage.byteAt(2) << 8));
                        switch (baudrate) {
                            case 0x21:
                                baudrate = 33333;
                                break;
                            case 0x53:
                                baudrate = 83333;
                                break;
                            case 0x5F:
                                baudrate = 95238;
                                break;
                            default:
                                baudrate = baudrate * 1000;
                                break;
                        }
                        break;

                    case 0x02: // CAN ids
                        if (phCommandMessage.length == 5) {
                            // Each id is 11 bits: the low byte plus the low three bits of the next
                            // byte, for example E0 07 gives 0x7E0.
                            physReqId = phCommandMessage.byteAt(1) + ((phCommandMessage.byteAt(2) & 0x07) << 8);
                            respUsdtId = phCommandMessage.byteAt(3) + ((phCommandMessage.byteAt(4) & 0x07) << 8);
                            operationMode = OperationMode.CAN_11BIT_ISO15765;
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_CanPhysReqId.getId(), physReqId);
                                writeComParam(ComParams.CP_CanRespUSDTId.getId(), respUsdtId);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;

                    case 0x03: // connect request
                        if (phCommandMessage.length >= 2) {
                            // Removes the command byte from the caller's message itself, so the
                            // remaining bytes are the request. A command with only its id byte
                            // clears the request instead.
                            phCommandMessage.removeBytes(0, 1);
                            connectRequest = new int[phCommandMessage.length];
                            for (int i = 0; i < phCommandMessage.length; i++) {
                                connectRequest[i] = phCommandMessage.byteAt(i);
                            }
                        } else {
                            connectRequest = null;
                        }
                        break;

                    case 0x04: // retry count
                        if (phCommandMessage.length == 2) {
                            retryCount = phCommandMessage.byteAt(1);
                        }
                        break;

                    case 0x05: // extended address
                        if (phCommandMessage.length == 2) {
                            extendedAddress = phCommandMessage.byteAt(1);
                        } else {
                            // Any length other than 2 turns the extended address off.
                            extendedAddress = 0;
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_ExtendedAddress.getId(), extendedAddress);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;

                    case 0x06: // tester present data
                        if (phCommandMessage.length >= 2) {
                            phCommandMessage.removeBytes(0, 1);
                            testerPresentRequest = new int[phCommandMessage.length];
                            for (int i = 0; i < phCommandMessage.length; i++) {
                                testerPresentRequest[i] = phCommandMessage.byteAt(i);
                            }
                        } else {
                            testerPresentRequest = null;
                        }
                        break;

                    case 0x07: // disconnect request
                        if (phCommandMessage.length >= 2) {
                            phCommandMessage.removeBytes(0, 1);
                            disconnectRequest = new int[phCommandMessage.length];
                            for (int i = 0; i < phCommandMessage.length; i++) {
                                disconnectRequest[i] = phCommandMessage.byteAt(i);
                            }
                        } else {
                            disconnectRequest = null;
                        }
                        break;

                    case 0x08: // ECU timeout
                        if (phCommandMessage.length == 3) {
                            // Given in seconds and stored in milliseconds, for example 03 00 gives
                            // 3000.
                            ecuTimeout = (phCommandMessage.byteAt(1) + (phCommandMessage.byteAt(2) << 8)) * 1000;
                        }
                        break;

                    case 0x0A: // read timeout
                        if (phCommandMessage.length == 3) {
                            // Given directly in milliseconds, little endian.
                            readTimeout = phCommandMessage.byteAt(1) + (phCommandMessage.byteAt(2) << 8);
                        }
                        break;

                    case 0x0C: // CAN ids with extended address
                        if (phCommandMessage.length == 6) {
                            physReqId = phCommandMessage.byteAt(1) + ((phCommandMessage.byteAt(2) & 0x07) << 8);
                            respUsdtId = phCommandMessage.byteAt(3) + ((phCommandMessage.byteAt(4) & 0x07) << 8);
                            extendedAddress = phCommandMessage.byteAt(5);
                            operationMode = OperationMode.CAN_11BIT_ISO15765;
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_CanPhysReqId.getId(), physReqId);
                                writeComParam(ComParams.CP_CanRespUSDTId.getId(), respUsdtId);
                                writeComParam(ComParams.CP_ExtendedAddress.getId(), extendedAddress);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;

                    case 0x0D: // ISO 15765 flow control
                        //blockSize is BS to be send in response to FC message
                        if (phCommandMessage.length == 3) {
                            blockSize = phCommandMessage.byteAt(1);
                            // The command value is halved before it is stored, for example 20
                            // becomes an stMin of 10.
                            stMin = phCommandMessage.byteAt(2) / 2;
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_BlockSize.getId(), blockSize);
                                writeComParam(ComParams.CP_StMin.getId(), stMin);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;
                    case 0x0E: // CAN bit rate
                        if (phCommandMessage.length == 2) {
                            bitRate = phCommandMessage.byteAt(1);
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_Br.getId(), bitRate);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;

                    case 0x0F: // CAN filler byte handling
                        // the PH command's flag is the inverse of fillerByteHandling
                        if (phCommandMessage.length == 2) {
                            // Values other than 0 or 1 leave the setting unchanged, but it is
                            // still rewritten to the VCI while connected.
                            if (phCommandMessage.byteAt(1) == 1) {
                                fillerByteHandling = 0;
                            } else if (phCommandMessage.byteAt(1) == 0) {
                                fillerByteHandling = 1;
                            }
                        }
                        if (connected) {
                            try {
                                writeComParam(ComParams.CP_CanFillerByteHandling.getId(),
                                            fillerByteHandling);
                            } catch (VciException e) {
                                //only ignore
                            }
                        }
                        break;

                    case 0x25:
                        if (phCommandMessage.length >= 2) {
                            int length = phCommandMessage.byteAt(1);
                            // The array has the full message length. Entries from the index given
                            // by byte 1 onward copy the message bytes at the same index, and lower
                            // entries stay 0; if byte 1 is 0, nothing is copied.
                            cmd37Data = new int[phCommandMessage.length];

                            if (phCommandMessage.byteAt(1) > 0) {
                            for (int i = phCommandMessage.byteAt(1); i < phCommandMessage.length; i++) {
                                cmd37Data[i] = phCommandMessage.byteAt(i);
                            }
                            }
                        }
                        break;

                    default:
                        log(LogLevel.DEBUG, String.format("PH command %02X not (yet) supported!",
                                    phCommandMessage.byteAt(0)));
                        break;
                }
            }

    }
}
