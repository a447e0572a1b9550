/*
 * Runs a K-line diagnostic channel by exchanging text commands with the VCI connection. close()
 * resets timing and address defaults, chooses a protocol filter from the firmware version, then
 * applies the protocol's data blocks and pins. start() clears the channel, registers ECU ids and
 * runs a 5-baud or fast bus init; the key bytes that come back set detectedProtocol and the
 * keep-alive request. handleRequest sends an "RQW" command once the gap since the last received
 * frame has passed, then gathers replies by polling "RQR" in sendAndRead, and getDuration sends
 * the keep-alive when the channel has been idle. Each bus operation holds the connection lock, and
 * the detected protocol and last bus time are kept in the PhPh36Config taken from the VCI config.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.pdu.vci.leopard.DiagnosticProtocol;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;

public class PhPh36
extends PhKline
implements PhCmdInterpreter {
    /**
     * Only the first element is used, as the last byte of the INIF fast-init command.
     */
    private static final int[] FAST_INIT_PARAM = new int[]{129};
    /**
     * Sent by stop() only when a KWP2000 variant was detected.
     */
    private static final int[] STOP_COMMUNICATION_REQUEST = new int[]{130};
    private DDOKtsProtocolInfo protocolInfo;
    private final Obd2Protocol initProtocol;
    /**
     * Null until readKeyBytes succeeds; it selects the RQW header form and whether stop() sends
     * the stop request.
     */
    public Obd2Protocol detectedProtocol;
    /**
     * Keep-alive payload, replaced by readKeyBytes once the protocol is known.
     */
    private int[] testerPresentRequest;
    private int testerPresentInterval;
    /**
     * Read by getDuration before it takes the lock, so it is volatile.
     */
    private volatile long lastActivityTime;
    private volatile boolean initialized;
    /**
     * Number of ECU ids registered with setEcuId before init and before each request; close() sets
     * it to 256.
     */
    private int ecuCount;
    private int initAttempts;
    private PriorityBlockingQueue ecuIdQueue;
    private PhPh36Config phConfig;
    private long startTime;
    private int p1Min;
    private int p2Min;
    private int p3Max;
    private int sourceAddress;
    private int targetAddress;
    private int readTimeout;
    /**
     * Minimum milliseconds between phConfig.lastTime and sending the next request.
     */
    private int waitTime;

    public PhPh36(VciConnection connection, LeopardVciConfig config, DDOKtsProtocolInfo protocolInfo) {
        super(connection, config);
        this.protocolInfo = protocolInfo;
        String desc = protocolInfo.description;
        // Any other description gives null, which startBusInit handles by trying fast init and
        // then 5-baud init.
        this.initProtocol = "pp36_4.dl".equalsIgnoreCase(desc) ? Obd2Protocol.K_ISO_9141_2 : ("pp36_5.dl".equalsIgnoreCase(desc) ? Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD : ("pp36_2.dl".equalsIgnoreCase(desc) ? Obd2Protocol.K_ISO_14230_4_KWP2K_FAST : null));
        this.ecuIdQueue = new PriorityBlockingQueue();
        this.phConfig = config.ph36Config;
    }

    @Override
    public final void close() {
        try {
            this.connection.lock();
            this.startTime = System.currentTimeMillis();
            this.log(ILogPrinter.LogLevel.DEBUG, "Init ph36");
            this.testerPresentRequest = new int[]{62};
            this.testerPresentInterval = 1500;
            this.initAttempts = 0;
            this.ecuCount = 256;
            this.baudrate = 10400;
            this.p1Min = 25;
            this.p1Max = 440;
            this.p2Min = 25;
            this.p2Max = 50;
            this.p3Min = 5;
            this.p3Max = 300;
            this.p4Min = 20;
            this.sourceAddress = 241;
            this.targetAddress = 51;
            this.readTimeout = 50;
            this.waitTime = 55;
            this.initialized = false;
            this.lastActivityTime = 0L;
            this.log(ILogPrinter.LogLevel.DEBUG, "Init K-Line bus [BAUDRATE=" + this.baudrate + "]");
            LeopardVciConfig config = this.config;
            // True when the firmware version is at least 264448, or when the filter flag is set
            // and the version is exactly 264192. Otherwise the transparent protocol is used.
            boolean firewallSupported = ((config.firmwareVersion >= 264448) ? true : (config.diagnosticProtocolFilterEnabled && config.firmwareVersion == 264192)) ? true : false;
            if (firewallSupported) {
                this.diagnosticProtocolFilter = DiagnosticProtocol.KLINE_FIREWALL.protocolId;
            } else {
                this.diagnosticProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId;
            }
            // The data blocks are parsed with this object as the command interpreter, after all
            // defaults are in place.
            PhCmdParser.parse(this.protocolInfo.dataBlocks, this);
            this.configurePins(this.protocolInfo);
        } finally {
            this.connection.unlock();
        }
    }

    @Override
    public final void start() throws EcuException, VciException, InterruptedException {
        try {
            this.connection.lock();
            this.initialized = false;
            this.configureComParams();
            this.sendCon1();
            this.sendClr();
            for (int ecuNum = 0; ecuNum < this.ecuCount; ++ecuNum) {
                this.connection.setEcuId(this.channel, ecuNum, this.ecuIdQueue);
            }
            // A protocol detected by an earlier init takes precedence over the one derived from
            // the description.
            if (this.phConfig.detectedProtocol != null) {
                this.startBusInit(this.phConfig.detectedProtocol);
            } else {
                this.startBusInit(this.initProtocol);
            }
            this.initialized = true;
        } finally {
            this.lastActivityTime = System.currentTimeMillis();
            this.phConfig.lastTime = this.lastActivityTime;
            this.connection.unlock();
        }
    }

    private void startBusInit(Obd2Protocol protocol) throws EcuException, VciException, InterruptedException {
        if (Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD.equals(protocol)) {
            this.init5Baud();
        } else if (Obd2Protocol.K_ISO_9141_2.equals(protocol)) {
            long waitTime;
            // A 5-baud ISO 9141-2 init waits until 5000 ms have passed since the last bus time.
            // For example, if the last frame was 1200 ms ago, it sleeps 3800 ms.
            if ((waitTime = 5000 - (System.currentTimeMillis() - this.phConfig.lastTime)) > 0) {
                this.log(ILogPrinter.LogLevel.DEBUG, "REMAINING WAITING TIME BEFORE 5BAUD INIT: " + waitTime);
                Thread.sleep(waitTime);
            }
            this.init5Baud();
        } else if (Obd2Protocol.K_ISO_14230_4_KWP2K_FAST.equals(protocol)) {
            this.initFast();
        } else {
            // unknown protocol: try fast init first, fall back to 5 baud init
            try {
                this.initFast();
            } catch (EcuException e) {
                this.log(ILogPrinter.LogLevel.DEBUG, e.getMessage());
                this.init5Baud();
            }
        }
    }

    /**
     * With the default target 51, this sends "INI5 33". Write flags 10 or 3 count as failure, and
     * any other flag goes on to read the key bytes.
     */
    private void init5Baud() throws EcuException, VciException {
        String init5canCmd = String.format("INI5 %X", this.targetAddress);
        int code = this.connection.write(this.channel, init5canCmd).flags;
        if (code == 10 || code == 3) {
            throw new EcuException("5baud initialization failed with code " + code);
        }
        this.readKeyBytes(false);
    }

    private void initFast() throws EcuException, VciException {
        // With the defaults, this formats to "INIF C1 33 F1 81".
        String initFastCmd = String.format("INIF C1 %X %X %X", this.targetAddress, this.sourceAddress, FAST_INIT_PARAM[0]);
        int code = this.connection.write(this.channel, initFastCmd).flags;
        if (code == 10 || code == 3) {
            throw new EcuException("Fast initialization failed with code " + code);
        }
        this.readKeyBytes(true);
    }

    /**
     * Waits for one queue entry (read argument 1000) and classifies its trimmed, upper-cased text.
     * The ISO 9141-2 patterns are checked first, so text that matches both patterns is treated as
     * ISO 9141-2. On unknown key bytes it throws and leaves detectedProtocol unchanged.
     */
    private void readKeyBytes(boolean fastInit) throws EcuException, VciException {
        String keys;
        QueueEntry qe = this.connection.read(this.channel, 0, 1000L);
        if (qe == null) {
            throw new EcuException("Initialization failed, key bytes not received!");
        }
        keys = qe.rawMessage.trim().toUpperCase();
        if (keys.contains("8 8") || keys.contains("94 94")) {
            this.log(ILogPrinter.LogLevel.DEBUG, "Identified ISO 9141-2 (5baud Init)");
            this.testerPresentRequest = new int[]{1, 0};
            this.detectedProtocol = Obd2Protocol.K_ISO_9141_2;
        } else if (keys.endsWith("8F")) {
            this.testerPresentRequest = new int[]{62};
            if (fastInit) {
                this.log(ILogPrinter.LogLevel.DEBUG, "Identified KWP2000 (Fast Init)");
                this.detectedProtocol = Obd2Protocol.K_ISO_14230_4_KWP2K_FAST;
            } else {
                this.log(ILogPrinter.LogLevel.DEBUG, "Identified KWP2000 (5baud Init)");
                this.detectedProtocol = Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD;
            }
        } else {
            throw new EcuException("Unsupported key bytes: " + keys);
        }
        // Stored in the shared config so the next start() reuses this protocol instead of probing.
        this.phConfig.detectedProtocol = this.detectedProtocol;
    }

    @Override
    public final void stop() throws VciException, InterruptedException {
        try {
            this.connection.lock();
            this.log(ILogPrinter.LogLevel.DEBUG, "Disconnecting ph36");
            if (this.connection.isConnected() && this.initialized) {
                try {
                    if (Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD.equals(this.detectedProtocol) || Obd2Protocol.K_ISO_14230_4_KWP2K_FAST.equals(this.detectedProtocol)) {
                        this.handleRequest(STOP_COMMUNICATION_REQUEST);
                    }
                } finally {
                    this.sendCon0();
                }
            }
        } finally {
            this.initialized = false;
            this.connection.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final void onMessage(ByteArray message) {
        if (message.length > 0) {
            this.log(ILogPrinter.LogLevel.DEBUG, "PH command: " + Hex.toHex(message, true));
        }
    }

    @Override
    public final ArrayList sendRequest(int[] request) throws EcuException, VciException, InterruptedException {
        ArrayList result = this.handleRequest(request);
        if (result.isEmpty() && this.handleRequest(this.testerPresentRequest).isEmpty()) {
            throw new EcuException("No ECU response on TesterPresent");
        }
        return result;
    }

    @Override
    protected final ArrayList handleRequest(int[] request) throws VciException, InterruptedException {
        try {
            this.connection.lock();
            for (int ecuNum = 0; ecuNum < this.ecuCount; ++ecuNum) {
                this.connection.setEcuId(this.channel, ecuNum, this.ecuIdQueue);
            }
            StringBuffer requestBuffer = new StringBuffer();
            this.sendClr();
            int len = request.length;
            // ISO 9141-2 uses a fixed header with the source address. Other protocols put 0xC0 OR
            // the length first; for example, a 2-byte request with the defaults gives "RQW C2 33
            // F1".
            if (Obd2Protocol.K_ISO_9141_2.equals(this.detectedProtocol)) {
                requestBuffer.append(String.format("RQW 68 6A %X", this.sourceAddress));
            } else {
                requestBuffer.append(String.format("RQW %X %X %X", 0xC0 | len, this.targetAddress, this.sourceAddress));
            }
            for (int i = 0; i < len; ++i) {
                int c = request[i];
                // Each request byte is appended with the inherited byteFormat.
                requestBuffer.append(String.format(this.byteFormat, c));
            }
            // phConfig.lastTime is the timestamp of the last received entry. For example, with
            // waitTime 55 and a frame received 20 ms ago, it sleeps 35 ms.
            long waitTime = (long)this.waitTime - (System.currentTimeMillis() - this.phConfig.lastTime);
            if (waitTime > 0) {
                Thread.sleep(waitTime);
            }
            String sndreq = requestBuffer.toString().trim();
            if (sndreq.length() > 0) {
                long sndTime = System.currentTimeMillis();
                long ts = sndTime - this.startTime;
                this.log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", ts) + " Send: " + sndreq);
                this.connection.write(this.channel, 0, sndreq);
                // Updated after the write so getDuration measures idle time from the send.
                this.lastActivityTime = System.currentTimeMillis();
                long ts2 = this.lastActivityTime - this.startTime;
                long intv = this.lastActivityTime - sndTime;
                this.log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", ts2) + " Send done after :" + intv);
                if (intv > 200) {
                    this.log(ILogPrinter.LogLevel.WARNING, "Send request took: " + intv);
                }
            }
            ArrayList result = this.sendAndRead("RQR");
            this.log(ILogPrinter.LogLevel.DEBUG, "Service result: " + result.toString());
            return result;
        } finally {
            this.connection.unlock();
        }
    }

    /**
     * The inner loop reads with readTimeout until an entry has flags 2 or 3, and a null read just
     * tries again. Each other entry marks the round as present, so the command is sent again until
     * a round brings no data.
     */
    private ArrayList sendAndRead(String command) throws VciException {
        ArrayList results = new ArrayList();
        boolean present;
        // the command is repeated as long as the previous round delivered data
        do {
            if (command.length() > 0) {
                long sndTime = System.currentTimeMillis();
                long ts = sndTime - this.startTime;
                this.log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", ts) + " Send: " + command);
                this.connection.write(this.channel, 0, command);
                long receiveTime = System.currentTimeMillis();
                long ts2 = receiveTime - this.startTime;
                long intv = receiveTime - sndTime;
                this.log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", ts2) + " Send done after :" + intv);
                if (intv > 200) {
                    this.log(ILogPrinter.LogLevel.WARNING, "Send request took: " + intv);
                }
            }
            boolean rdi = false;
            present = false;
            do {
                QueueEntry e;
                if ((e = this.connection.read(this.channel, 0, this.readTimeout)) == null) continue;
                if (e.flags == 2) {
                    rdi = true;
                    continue;
                }
                if (e.flags == 3) {
                    rdi = true;
                    continue;
                }
                present = true;
                // Set before the length and pending filters, so even skipped frames delay the next
                // request.
                this.phConfig.lastTime = e.timestamp;
                String data = e.rawMessage;
                long now = System.currentTimeMillis();
                long ts = now - this.startTime;
                int[] msg = e.toIntArray();
                // Entries with one int or fewer are dropped but still count as data for the outer
                // loop.
                if (msg == null || msg.length <= 1) continue;
                long intv = now - e.timestamp;
                this.log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", ts) + " Received: " + intv + " " + data);
                // The first int is the responding ECU address and the rest is the payload. For
                // example, {0x10, 0x50, 0x81} gives ECU 0x10 with a 2-byte payload.
                Number ecuId = msg[0];
                // negative response with code 0x78 (response pending) is skipped
                boolean isEnge = msg.length > 3 && msg[1] == 127 && msg[3] == 120;
                if (isEnge) continue;
                IntEcuAddress intEcuId = new IntEcuAddress(ecuId.intValue());
                ByteArray payload = new ByteArray(msg.length - 1);
                for (int ii = 1; ii < msg.length; ++ii) {
                    payload.appendByte(msg[ii]);
                }
                results.add(new EcuResponse(intEcuId, payload));
            } while (!rdi);
        } while (present);
        return results;
    }

    @Override
    public final long getDuration() throws VciException, InterruptedException {
        if (System.currentTimeMillis() - this.lastActivityTime >= this.testerPresentInterval) {
            try {
                this.connection.lock();
                if (this.initialized) {
                    this.log(ILogPrinter.LogLevel.DEBUG, "TESTER PRESENT");
                    this.handleRequest(this.testerPresentRequest);
                }
            } finally {
                this.connection.unlock();
            }
        }
        return 100;
    }
}
