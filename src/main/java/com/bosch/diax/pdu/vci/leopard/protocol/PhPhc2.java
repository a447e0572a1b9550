/*
 * Runs a CAN raw-mode protocol handler over a shared VCI connection. close() sets defaults and
 * feeds the protocol info's data blocks to the parser, with this object as the command
 * interpreter, so onMessage can set the baudrate and fill ecuIdGroups. start() turns those groups
 * into one MSET command and brings the bus up; stop() takes it down. handleRequest decodes a list
 * of ECU IDs and collects their responses in batches through readResponses. Each connection
 * operation runs with the connection lock held, and start() sends only the base command unless
 * close() has filled the groups first.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;

public class PhPhc2 extends PhCan implements PhCmdInterpreter {
    private DDOKtsProtocolInfo protocolInfo;
    /**
     * Maps a group number to a list of Integer ECU IDs; written by the 0xF0 and 0xF2 commands in
     * onMessage and read by start().
     */
    private HashMap ecuIdGroups = new HashMap();
    /**
     * One queue made in the constructor and handed to the connection for every ECU ID registered
     * in readResponses.
     */
    private PriorityBlockingQueue pendingQueue;

    public PhPhc2(VciConnection connection, LeopardVciConfig config, DDOKtsProtocolInfo protocolInfo) {
        super(connection, config);

        this.protocolInfo = protocolInfo;
        this.pendingQueue = new PriorityBlockingQueue();
    }

    @Override
    public final void close() {
        this.log(ILogPrinter.LogLevel.DEBUG, "Init phc2 (CAN RAW)");

        try {
            this.connection.lock();

            // set defaults
            this.operationMode = OperationMode.CAN_11BIT_RAW;
            this.baudrate = 500000;

            // parse default protocol info
            PhCmdParser.parse(this.protocolInfo.dataBlocks, this);

            // configure pins
            this.configurePins(this.protocolInfo);
        } finally {
            this.connection.unlock();
        }
    }

    @Override
    public final void start() throws VciException {
        this.log(ILogPrinter.LogLevel.DEBUG, "Connecting phc2 (CAN RAW)");

        try {
            this.connection.lock();

            // build command to set address group / address filter
            StringBuilder moduleBuilder = new StringBuilder();
            moduleBuilder.append("MSET 0;51 0");

            // The TreeMap sorts groups by key, so they are sent in ascending order; each group
            // adds ";52 <key>" then ";53 <id>" per ID in hex, e.g. {0:[0x7E0,0x7E8]} gives "MSET
            // 0;51 0;52 0;53 7E0;53 7E8".
            Map sortedIdGroups = new TreeMap(this.ecuIdGroups);
            Set ecuIdGroupsEntries = sortedIdGroups.entrySet();
            Iterator ecuIdsIt = ecuIdGroupsEntries.iterator();

            while(ecuIdsIt.hasNext()) {
                Map.Entry entry = (Map.Entry)ecuIdsIt.next();

                moduleBuilder.append(String.format(";52 %X", entry.getKey()));

                Iterator valuesIt = ((List)entry.getValue()).iterator();
                while(valuesIt.hasNext()) {
                    moduleBuilder.append(String.format(";53 %X", (Integer)valuesIt.next()));
                }
            }

            // send command
            this.connection.write(this.channel, moduleBuilder.toString());

            // start bus
            this.sendCon1();
        } catch (VciException e1) {
            // Tries to stop the bus again and swallows any second error, so the caller sees the
            // original exception.
            try {
                // try to close connection
                this.sendCon0();
            } catch (VciException e2) {
            }

            // re-throw VciException
            throw e1;
        } finally {
            this.connection.unlock();
        }
    }

    @Override
    public final void stop() throws VciException {
        this.log(ILogPrinter.LogLevel.DEBUG, "Disconnecting phc2 (CAN RAW)");

        try {
            this.connection.lock();

            // The stop command is only written while the connection reports itself connected.
            if(this.connection.isConnected()) {
                this.sendCon0();
            }
        } finally {
            this.connection.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        // Reports true whatever the state of the connection.
        return true;
    }

    @Override
    protected final ArrayList handleRequest(int[] request) throws EcuException, VciException {
        ArrayList result = new ArrayList();

        try {
            this.connection.lock();

            // The request needs the header FF FF 00 F1 and at least two more values, which are
            // read as little-endian ID pairs, e.g. {255,255,0,241,0xE0,0x07} asks for ID 0x7E0.
            if(request == null || request.length < 6 || request[0] != 255 || request[1] != 255 || request[2] != 0 || request[3] != 241) {
                throw new EcuException("Wrong parameter in send request");
            } else {
                ByteArray requestPayload = new ByteArray();
                for(int i = 4; i < request.length; i++) {
                    requestPayload.appendByte(request[i]);
                }

                // read responses in batches of up to 10 ECU IDs
            	List responseIds = PhPhc2.parseEcuIds(requestPayload);
            	ArrayList responseIdsBatch = new ArrayList();

            	int currentIteration = 0;
            	int currentBatch = 0;
            	for(Iterator itResponseIds = responseIds.iterator(); itResponseIds.hasNext(); currentIteration++) {
            		int currentId = ((Integer)itResponseIds.next()).intValue();

            	    responseIdsBatch.add(currentId);

            	    // A batch is flushed at the last ID or once it holds 10 IDs; because of
            	    // short-circuiting the counter is not bumped on the last ID. For example, 23
            	    // IDs give batches of 10, 10 and 3, and no IDs give an empty result.
            	    if(currentIteration + 1 >= responseIds.size() || ++currentBatch >= 10) {
            	    	ArrayList responsesBatch = readResponses(responseIdsBatch);

            	    	result.addAll(responsesBatch);

            	    	currentBatch = 0;
            	        responseIdsBatch.clear();
            	    }
            	}
            }
        } finally {
            this.connection.unlock();
        }

        // The log is written after the lock is released.
        this.log(ILogPrinter.LogLevel.DEBUG, "Service result: " + result.toString());

        return result;
    }

    /**
     * Registers each ID with the shared queue, sends one RAW command naming every ID, then reads
     * one entry per ID in order. Only entries whose address matches the expected ID are kept, so
     * IDs that give no reply or a mismatched one are left out and the result can be shorter than
     * the input.
     */
    private ArrayList readResponses(ArrayList ecuIds) throws VciException {
        ArrayList result = new ArrayList();

        if(ecuIds.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(Iterator it = ecuIds.iterator(); it.hasNext();) {
                int ecuId = ((Integer)it.next()).intValue();

                this.connection.setEcuId(this.channel, ecuId, this.pendingQueue);

                sb.append(String.format(" %X", ecuId));
            }

            // For IDs 0x7E0 and 0x7E8 this gives "RAW 7E0 7E8"; the write is addressed to the
            // first ID of the batch.
            String requestStr = String.format("RAW%s", new Object[] {sb.toString()});

            // send request
            this.connection.write(this.channel, ((Integer)ecuIds.get(0)).intValue(), requestStr);

            for(int i = 0; i < ecuIds.size(); i++) {
                // Each ID gets its own wait with a limit of 1000, so a batch of 10 silent IDs
                // waits ten times in a row.
                QueueEntry qEntry = this.connection.read(this.channel, ((Integer)ecuIds.get(i)).intValue(), 1000L);

                if(qEntry != null && qEntry.address == ((Integer)ecuIds.get(i)).intValue()) {
                    int responseId = qEntry.address;
                    int[] responseData = qEntry.toIntArray();

                    // parse response
                    if(responseData != null && responseData.length > 1) {
                        IntEcuAddress address = new IntEcuAddress(responseId);
                        // The first value of the entry is dropped; the rest forms the response
                        // payload.
                        ByteArray payload = new ByteArray(responseData.length - 1);

                        for(int j = 1; j < responseData.length; j++) {
                            payload.appendByte(responseData[j]);
                        }

                        result.add(new EcuResponse(address, payload));
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final long getDuration() {
        // Always reports a duration of 0.
        return 0;
    }

    /**
     * Replaces all groups with consecutive groups of eight keyed 0, 1, 2 and so on; for example,
     * 10 IDs give group 0 with eight IDs and group 1 with two. An empty list leaves the map empty.
     */
    private void storeEcuIdGroups(ArrayList ecuIds) {
        this.ecuIdGroups.clear();

        int groupIndex = 0;
        int counter = 0;
        List currentGroup = new ArrayList();

        Iterator it = ecuIds.iterator();
        while(it.hasNext()) {
            int id = ((Integer)it.next()).intValue();

            if(counter == 0) {
                // create new group
                currentGroup = new ArrayList();
                this.ecuIdGroups.put(groupIndex, currentGroup);
            }

            // add id to group
            currentGroup.add(id);

            // increase and check counter for group
            if(++counter >= 8) {
                counter = 0;
                groupIndex++;
            }
        }
    }

    /**
     * Reads byte pairs with the low byte first and ignores an odd trailing byte. Repeated IDs keep
     * only their first position, e.g. E0 07 E8 07 E0 07 gives [0x7E0, 0x7E8].
     */
    private static ArrayList parseEcuIds(ByteArray data) {
        ArrayList result = new ArrayList();

        for(int i = 0; i + 1 < data.length; i = i + 2) {
            int id = data.byteAt(i) + (data.byteAt(i + 1) << 8);
            if(!result.contains(id)) {
                result.add(id);
            }
        }

        return result;
    }

    @Override
    public final void onMessage(ByteArray data) {
        if(data.length > 0) {
            this.log(ILogPrinter.LogLevel.DEBUG, "PH command: " + Hex.toHex(data, true));

            // The first byte selects the PH command; the bytes after it are its parameters.
            switch(data.byteAt(0)) {
                // Set Baudrate
                case 0x01:        // 0x21: 33.33kbps
                                  // 0x53: 83.33kbps
                                  // 0x5F: 95.23kpbps
                                  // 0x03E8: 1Mbps
                                  // 0x01F4: 500kbps
                    if(data.length == 3 || data.length == 4) {
                        // A 16-bit little-endian code; the three codes below map to fractional
                        // rates, and any other is taken as kbit/s, e.g. 0x01F4 = 500 becomes
                        // 500000. With four bytes the last one is ignored.
                        this.baudrate = data.byteAt(1) + (data.byteAt(2) << 8);

                        switch(this.baudrate) {
                        case 0x21:
                            // 33.333kbit/s
                            this.baudrate = 33333;
                            break;
                        case 0x53:
                            // 83.333kbit/s
                            this.baudrate = 83333;
                            break;
                        case 0x5F:
                            // 95.238kbit/s
                            this.baudrate = 95238;
                            break;
                        default:
                            this.baudrate *= 1000;
                            break;
                        }
                    }
                    break;

                // Define address groups
                case 0xF0:
                    if(data.length >= 3) {
                        // Strips the command byte, then all remaining pairs are regrouped in
                        // eights, replacing every existing group.
                        data.removeBytes(0, 1);

                        ArrayList ecuIds = PhPhc2.parseEcuIds(data);

                        this.storeEcuIdGroups(ecuIds);
                    }
                    break;

                // Define a single address group
                case 0xF2:
                    if(data.length >= 4) {
                        // The second byte names the group; only that group is replaced, and it has
                        // no limit of eight IDs.
                        int groupNumber = data.byteAt(1);

                        data.removeBytes(0, 2);

                        ArrayList gatewayEcuIds = PhPhc2.parseEcuIds(data);

                        this.ecuIdGroups.put(groupNumber, gatewayEcuIds);
                    }
                    break;

                default:
                    // Unknown commands are only logged and change no state.
                    this.log(ILogPrinter.LogLevel.DEBUG, String.format("PH command %02X not (yet) supported!", data.byteAt(0)));
                    break;
            }
        }
    }
}
