/*
 * Drives a CAN diagnostic session over a VCI connection, configured from a protocol info object.
 * close() resets addresses, timing, padding and repeat settings to defaults, then hands the info's
 * data blocks to PhCmdParser with this object as interpreter, so onMessage can override them.
 * start() and stop() open and close the link under the connection lock. handleRequest encodes each
 * request as a textual REQ string, sends it through sendAndReceive, and resends or rereads on
 * missing replies and on negative responses 0x78, 0x23 and 0x21. Replies are read either as ISO-TP
 * frames on respUsdtId or, for requests starting 0xA9 or 0xAA 0x01, as raw frames on
 * m_responseCanId; m_pendingMessageType and expectedResponseByte carry that choice from
 * handleRequest into the read methods.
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
import com.bosch.diax.pdu.vci.leopard.utils.Mask;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Acts both as the CAN handler and as the command interpreter passed to PhCmdParser during
 * close().
 */
public class PhPhc6 extends PhCan implements PhCmdInterpreter {

    /**
     * Second response id, default 0x5E8, on which the replies to 0xA9 and 0xAA 0x01 requests are
     * read; it is folded together with respUsdtId into respUsdtIdMask.
     */
    private int m_responseCanId;

    /**
     * Set in close() and used only as the zero point for the elapsed times printed with %04d in
     * the send and receive log lines.
     */
    private long m_startTimeMillis;
 
    /**
     * Timeout passed to every read that follows a sent request; default 500, set by command 0x0F.
     */
    private int m_readTimeout;          
    /**
     * Number of extra sends when a request gets no reply at all; command 0x04 sets it.
     */
    private int m_requestRetries; 
    
    /**
     * Request bytes sent as the session message by start() and stop(); null turns the message off.
     */
    private int []m_connectCommands;
    private int []m_disconnectCommands;
    
    /**
     * With the count below, limits how often a request is resent after a negative response with
     * code 0x23; command 0x14 sets both.
     */
    private boolean m_routineRepeatEnabled;
    private int m_routineRepeatCount;
    
    /**
     * Same scheme as the routine repeat, for code 0x21; command 0x22 sets both.
     */
    private boolean m_busyRepeatEnabled;
    private int m_busyRepeatCount;
    
    /**
     * For an 0xAA 0x01 request this holds the last request byte, and readMultiFrame stops at the
     * first frame whose first byte equals it; -1 for all other requests.
     */
    private int expectedResponseByte;
    
    /**
     * Only ever set to 3000 in close(); getDuration returns it.
     */
    private int m_responseTimeout;

	private DDOKtsProtocolInfo m_ktsProtocolInfo;
	
	/** the receive queue for the ECU */
    private PriorityBlockingQueue m_receiveQueue;

    /** the receive queue for the response CAN id */
    private PriorityBlockingQueue m_tpReceiveQueue;

    /** The pending message type. */
    private int m_pendingMessageType;
    
	/**
	 * Only stores the protocol info and creates the two receive queues; addresses, timeouts and
	 * command bytes keep Java defaults until close() runs.
	 */
	public PhPhc6(VciConnection conn, LeopardVciConfig vciConfig, DDOKtsProtocolInfo ktsProtocolInfo)  {
    	super(conn, vciConfig);

    	m_ktsProtocolInfo = ktsProtocolInfo;
    	m_receiveQueue = new PriorityBlockingQueue();
    	m_tpReceiveQueue = new PriorityBlockingQueue();
    }
    
	/**
	 * Under the connection lock, first sets every setting to its default and only then parses the
	 * data blocks, so any command in the blocks overrides the defaults and settings left over from
	 * an earlier configuration are cleared.
	 */
	@Override
    public final void close() {
        try {
            connection.lock();
        	m_startTimeMillis = System.currentTimeMillis();
        	log(LogLevel.DEBUG, "Init phc6");
	    	operationMode = OperationMode.CAN_11BIT_ISO15765;
	    	baudrate = 500000;
	    	physReqId = 0x7E0;
	    	respUsdtId = 0x7E8;
	    	m_responseCanId = 0x5E8;
	    	// Recomputed by onMessage command 0x02 each time either response id changes, so the
	    	// mask always matches both ids.
	    	respUsdtIdMask = Mask.applyMask(respUsdtId, m_responseCanId, 0x7FF);
	    	blockSize = 0;
	    	stMin = 0;
	    	bitRate = 10;
	    	
            m_readTimeout = 500;
	    	m_requestRetries = 0;
	    	m_responseTimeout = 3000;   // 3000 ms is default
	    	
	        fillerByteHandling = 1;
	        fillerByte = 0x00;
	    	
	    	m_connectCommands = new int[] { 0x10, 0x02 }; // default
	    	m_disconnectCommands = new int[] { 0x20 };
	        
			extendedAddress = 0;

            m_routineRepeatEnabled = false;
            m_routineRepeatCount = 0;
            
            m_busyRepeatEnabled = false;
            m_busyRepeatCount = 0;
            
            // Chooses the filter from the firmware version: 0x040900 or newer, or exactly 0x040800
            // with the config flag set, selects UDS_KWP; for example 0x040800 without the flag
            // selects TRANSPARENT.
            if(config.firmwareVersion >= 0x040900|| (config.diagnosticProtocolFilterEnabled && config.firmwareVersion == 0x040800)) {
            	//Use new filter command
            	diagProtocolFilter = DiagnosticProtocol.UDS_KWP.protocolId;
            } else {
            	//Use transparent protocol filter
            	diagProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId;
            }
            
	    	// Must come after the defaults above; configurePins runs after parsing so it sees the
	    	// parsed values.
	    	PhCmdParser.parse(m_ktsProtocolInfo.dataBlocks, this);
	    	configurePins(m_ktsProtocolInfo);
        } finally {
            connection.unlock();
        }
    }

    @Override
    public final void start() throws EcuException, VciException, InterruptedException {
    	log(LogLevel.DEBUG, "Connecting phc6");
        try {
            // Both queues are cleared so frames left from earlier traffic are not read as replies,
            // then reset, communication parameters and connect are sent in that order.
            connection.lock();
            connection.clearQueue(channel, respUsdtId);
            connection.clearQueue(channel, m_responseCanId);
            
            sendRst();
        	applyComParams();
        	sendCon1();
            
        	// optionally send session command
			if(config.diagnosticSessionMessageEnabled && m_connectCommands != null) {
				sendRequest(m_connectCommands);
			}

        } catch (VciException vciExc) {
        	// On a VciException or EcuException, sendCon0 is tried, its own VciException is
        	// dropped, and the original exception is rethrown; an InterruptedException skips this
        	// step and leaves through the finally block only.
        	try {
        		sendCon0();
        	} catch (VciException ex) {
        		// silently ignore
        	}
        	
        	throw vciExc;
        } catch (EcuException ecuExc) {
            try {
        		sendCon0();
        	} catch (VciException ex) {
        		// silently ignore
        	}
        	
        	throw ecuExc;
        } finally {
            connection.unlock();
        }
    }
    
    @Override
    public final void stop() throws VciException, InterruptedException {
    	log(LogLevel.DEBUG, "Disconnecting phc6");
        try {
            connection.lock();
            // Does nothing when the connection is down; otherwise an EcuException from the
            // disconnect request is only logged, sendCon0 is always attempted, and a VciException
            // still propagates after it.
            if (connection.isConnected()) { 
            	try {
                	// optionally send disconnect commands
					if(config.diagnosticSessionMessageEnabled && m_disconnectCommands != null) {
						sendRequest(m_disconnectCommands);
					}
            	} catch (EcuException ex) {
            		log(LogLevel.DEBUG, ex.getMessage());
            	} finally {
            		sendCon0();
            	}
            }
        } finally {
            connection.unlock();
        }
    }
    
    /** {@inheritDoc} */
    @Override
    protected final ArrayList handleRequest(int[] requestData) throws EcuException, VciException {
        // Returns a list with exactly one EcuResponse or throws; the whole exchange, including the
        // closing sendStp, runs while the connection lock is held.
        ArrayList respList = new ArrayList();
        try {
        	connection.lock();
        	
        	// these requests are answered on the response CAN id in multiple frames
        	if(requestData.length > 0 && requestData[0] == 0xA9) { 
        		// An 0xAA request needs at least three bytes with 0x01 second; for example AA 01
        		// 05 makes 0x05 the byte that ends the multi-frame read.
        		m_pendingMessageType = 0xA9;
        		expectedResponseByte = -1;
        	} else if(requestData.length > 2 &&  requestData[0] == 0xAA && requestData[1] == 0x01) {
        		m_pendingMessageType = 0xAA;
        		expectedResponseByte = requestData[requestData.length-1];
        	} else {
        		m_pendingMessageType = -1;
        		expectedResponseByte = -1;
        	}
        	
        	// The string is REQ, an optional extended address, the data length and the data bytes;
        	// for example 22 F1 90 without extended address gives REQ, 03, 22, F1, 90.
        	StringBuffer requestStringBuffer = new StringBuffer();
        	requestStringBuffer.append("REQ");
        	
        	// Counts the bytes in front of the data in one frame, the PCI byte plus the extended
        	// address when one is set.
        	int tpPciOffset = 1;
        	if(extendedAddress > 0) {
        		requestStringBuffer.append(String.format(byteFormat, extendedAddress));
        		tpPciOffset += 1;
        	}
			
        	requestStringBuffer.append(String.format(byteFormat, requestData.length));
			
           	for (int i = 0; i < requestData.length; i++) {
        		requestStringBuffer.append(String.format(byteFormat, requestData[i]));
        	}

        	// Padding is added only for firmware older than 0x040800 and only while
        	// fillerByteHandling is 1; with 3 data bytes and offset 1 the loop adds 4 filler bytes
        	// to reach 8, and it adds none when data already fills the frame.
        	if(config.firmwareVersion < 0x040800) {
	        	if(fillerByteHandling == 1) {
		        	//Fill up with filler byte
		        	for (int i = requestData.length + tpPciOffset; i < 8; i++) {
		        		requestStringBuffer.append(String.format(byteFormat, fillerByte));
		        	}
	        	}
        	}
        	
        	int[] respData = sendAndReceive(requestStringBuffer.toString().trim(), m_readTimeout);
        	
        	// Retries apply only when nothing was received, so m_requestRetries 2 means at most 3
        	// sends before the negative-response handling starts.
        	int retryCount = m_requestRetries;
        	while(respData == null && retryCount > 0) {
        		//Response Timeout. Resend
        		log(LogLevel.DEBUG, "No response from ECU. Repeat request!");
        		respData = sendAndReceive(requestStringBuffer.toString().trim(), m_readTimeout);
        		retryCount -= 1;
        	}
        	
        	// Local copies, so each request starts again with the full configured repeat counts.
        	int remainingRoutineRepeatCount = m_routineRepeatCount;
        	int remainingBusyRepeatCount = m_busyRepeatCount;

        	// A pending reply (7F xx 78) only rereads without resending and has no count limit;
        	// 0x23 and 0x21 resend while their counters last; the loop ends on any other reply or
        	// when a read returns null.
        	while(respData != null) {
        		 // Check for response pending
        		if(respData.length >= 3 && respData[0] == 0x7f && respData[2] == 0x78 /* response pending */) {
        			log(LogLevel.DEBUG, "Got ResponsePending 0x78. Waiting for positive response!");
        			// Uses a fixed 5000 timeout instead of m_readTimeout; the empty string makes
        			// sendAndReceive skip the write and only read.
        			respData = sendAndReceive("", 5000);
        		} else if(m_routineRepeatEnabled && remainingRoutineRepeatCount > 0 && respData.length >= 3 && respData[0] == 0x7f && respData[2] == 0x23 /* routine not complete */) {
        			//Request 'manually' repeated for each try
        			log(LogLevel.DEBUG, "Got RoutineNotComplete 0x23. Repeat request!");
        			respData = sendAndReceive(requestStringBuffer.toString().trim(), m_readTimeout);
        			remainingRoutineRepeatCount -= 1;
        		} else if(m_busyRepeatEnabled && remainingBusyRepeatCount > 0 && respData.length >= 3 && respData[0] == 0x7f && respData[2] == 0x21 /* busyRepeatRequest */) {
        			log(LogLevel.DEBUG, "Got BusyRepeat 0x21. Repeat request!");
        			respData = sendAndReceive(requestStringBuffer.toString().trim(), m_readTimeout);
        			remainingBusyRepeatCount -= 1;
        		}  else {
        			// no special handling => leave loop
        			break;
        		}
        	}

        	if(respData != null) {
	        	EcuResponse response = null;
	        	// The reply is tagged with respUsdtId even when its data came from the multi-frame
	        	// read on m_responseCanId.
	        	IntEcuAddress address = new IntEcuAddress(respUsdtId);
	        	ByteArray byteArray = new ByteArray(respData.length);
		    	for(int index = 0; index < respData.length; index++) {
		    		byteArray.appendByte(respData[index]);
		    	}
	        	response = new EcuResponse(address, byteArray);
	            respList.add(response);
        	} else {
        		// Reached when the final read, after retries and repeats, returned nothing.
        		throw new EcuException("No response from ECU!");
        	}
            
        } finally {
            // sendStp runs after every request, even when it failed; the nested finally still
            // releases the lock if sendStp throws.
            try {
                sendStp();
            } finally {
                connection.unlock();
            }
        }
        log(LogLevel.DEBUG, "Service result: " + respList.toString());
        return respList;
    }
    
    @Override
    public final boolean isConnected() {
        // Returns true whatever the state of the connection.
        return true;
    }
    
    @Override
    public final long getDuration() {
        return m_responseTimeout;
    }

    /**
     * Send a request string and return the response from the ECU.
     * An empty string only reads the next response.
     *
     * @param messageString a raw message string
     * @param timeout timeout
     * @return the response data, or null if none was received
     * @throws VciException an exception when the write fails
     */
    private int[] sendAndReceive(String messageString, int timeout) throws VciException {
        if (messageString.length() > 0) {
            // register queues before sending
            connection.setEcuId(channel, respUsdtId, m_receiveQueue);
            connection.setEcuId(channel, m_responseCanId, m_tpReceiveQueue);

            // Times the write; a write taking longer than 200 is logged as a warning.
            long now = System.currentTimeMillis();
            long duration = now - m_startTimeMillis;
            log(LogLevel.DEBUG, String.format("%04d", duration) + " Send: " + messageString);
            connection.write(channel, respUsdtId, messageString);
            
            long now2 = System.currentTimeMillis();
            duration = now2 - m_startTimeMillis;
            long sendDuration = now2 - now;
            log(LogLevel.DEBUG, String.format("%04d", duration) + " Send done after :" + sendDuration);
            if(sendDuration > 200) {
            	log(LogLevel.WARNING, "Send request took: " + String.valueOf(sendDuration));
            }
            // A string without REQ is written but never answered with a read, so the caller gets
            // null.
            if (!messageString.contains("REQ")) {
                // nothing to do ...
                return null;
            }
        }

        int[] respData = null;
        // For 0xA9 and 0xAA requests the multi-frame read runs first, so a fallback can wait up to
        // twice the timeout, for example 500 plus 500 with the default.
        if (m_pendingMessageType == 0xAA || m_pendingMessageType == 0xA9) {
        	respData = readMultiFrame(timeout);
        }

        // A multi-frame read that times out with no frames falls back to the normal response on
        // the respUsdtId id.
        if (respData == null) {
        	respData = readResponse(timeout);
        }

        return respData;
    }

    /**
     * Read the response for a previous request. 
     *
     * @param timeout timeout
     * @return the response
     * @throws VciException exception while reading response
     */
    private int[] readResponse(int timeout) throws VciException { 
        // Collects ISO-TP frames from respUsdtId until the expected length is reached,
        // appendDataTo returns null, or a read times out; on timeout the data gathered so far, or
        // null, is returned.
        int[] respData = null;

        boolean done = false;
        // 0x1000 is one above the largest 12-bit length 0xFFF and marks the length as not yet
        // known; only the first single or first frame sets it.
        int expectedLLenByte = 0x1000;
        do {
        	QueueEntry entry = connection.read(channel, respUsdtId, timeout);
            if (entry != null) {
            	// An entry for another id is skipped and the loop reads again with the full
            	// timeout.
            	if(entry.address == respUsdtId) {
	                long now = System.currentTimeMillis();
	                long duration = now - m_startTimeMillis;
	                long duration2 = now - entry.timestamp;
	
	                String logStr = entry.rawMessage;
	                log(LogLevel.DEBUG, String.format("%04d", duration) + " Received: " + duration2 + " " + logStr);
	
	            	int tpPciIndex;
	            	int dataIndexOffset;
	            	if(extendedAddress > 0) {
	            		// extended address precedes the PCI byte
	            		tpPciIndex = 1;
	            		dataIndexOffset = 2;
	            	} else {
	            		tpPciIndex = 0;
	            		dataIndexOffset = 1;
	            	}
	
	            	int tp_pci = 0;
	            	if(entry.data.size() > tpPciIndex) {
	            		tp_pci = entry.data.get(tpPciIndex);
	            	}
	            	
	                // Only the frame-type bits are tested; consecutive and flow control frames
	                // fall to default and keep the length already found.
	                switch (tp_pci & 0x30) {
	                case 0x00: //Single frame
	                    if(expectedLLenByte == 0x1000) {
	                    	// expectedLen is set only on the first frame
	                    	int ll = 0;
			            	if(entry.data.size() > tpPciIndex) {
			            		ll = entry.data.get(tpPciIndex);
			            	}
	                    	// Single frame: the low nibble is the length, for example PCI 03 gives
	                    	// 3 data bytes.
	                    	expectedLLenByte = ll & 0x0F;
	                    }
	                    break;
	                    
	                case 0x10:	// First frame, 12 bit length
	                	if(expectedLLenByte == 0x1000) {
	                		int lllow = 0;
			            	if(entry.data.size() > tpPciIndex) {
			            		lllow = entry.data.get(tpPciIndex);
			            	}
	                		int llhigh = (lllow & 0x0F) << 8;
		                    int lllowIndex = tpPciIndex + 1;
		                    int hl = 0;
			            	if(entry.data.size() > lllowIndex) {
			            		hl = entry.data.get(lllowIndex);
			            	}
			            	
	                		// First frame: for example 10 14 gives length 0x014 = 20, and the data
	                		// starts one byte later because of the second length byte.
	                		expectedLLenByte = llhigh + hl;
	                		dataIndexOffset++; // add one pci byte
	                	}
	                	break;

	                default:
	                	break;
	                }

	                respData = entry.appendDataTo(respData, dataIndexOffset, expectedLLenByte);
	                if (respData == null || expectedLLenByte == respData.length) {
	                	done = true;
	                }
            	}
            } else {
                // break on timeout
                done = true;
            }
        } while (!done);

        return respData;
    }

    
    /**
     * Read the response for a diagnostic multi-frame operation.
     * @param timeout the response timeout
     * @return the response
     * @throws VciException an exception while reading
     */
    private int[] readMultiFrame(int timeout) throws VciException {
		// Collects whole frames from m_responseCanId until the end condition for
		// m_pendingMessageType holds or a read times out, then joins them into one array; null
		// only when no frame arrived.
		int[] responseData = null;
		
		ArrayList<int[]> responseFrames = new ArrayList<int[]>();
		int totalLength = 0;

        boolean done = false;
        do {
        	QueueEntry entry = connection.read(channel, m_responseCanId, timeout);
            if (entry != null) {
            	if(entry.address == m_responseCanId) {
	                
                    long now = System.currentTimeMillis();
                    long duration = now - m_startTimeMillis;
                    long duration2 = now - entry.timestamp;
    
                    String logStr = entry.rawMessage;
                    log(LogLevel.DEBUG, String.format("%04d", duration) + " Received: " + duration2 + " " + logStr);
            		
	            	int tp_pci = 0;
	            	if(entry.data.size() > 0) {
	            		tp_pci = entry.data.get(0);
	            	}
                    
            		//append response data:
                    int[] added = entry.appendDataTo(null, 0, entry.data.size());
                    responseFrames.add(added);
                    // Every frame counts as 8 bytes whatever its real size, matching the fixed
                    // 8-byte slots built below.
                    totalLength += 8;
                    
                    boolean finished = false;
 
                    switch(m_pendingMessageType) {
                	case 0xA9:
                		// For 0xA9 a frame starting 80 ends the read, as does one starting 81 00
                		// 00; bytes missing from a short frame count as 0, so a lone 81 also ends
                		// it.
                		if(tp_pci == 0x81) {
                			int byte1 = 0;
                        	if(entry.data.size() > 1) {
                        		byte1 = entry.data.get(1);
                        	} 
    	                    if(byte1 == 0) {
    	                    	int byte2 = 0;
    	                    	if(entry.data.size() > 2) {
    	                    		byte2 = entry.data.get(2);
    	                    	}
    	                    	if(byte2 == 0) {
    	                    		finished = true;
    	                    	}
    	                    }
                    	}
                    	if(tp_pci == 0x80) {
                        	finished = true;
                    	}
                    	break;

                	case 0xAA:
                    	// stop when the expected response byte arrives
                    	if(tp_pci == expectedResponseByte)
                    		finished = true;
                    	break;

                	default:
                		// Any other message type stops after the first frame.
                		finished = true;
                		break;
                    }
                    
                    if(finished)
                    	done = true; // break while loop
            	}
            } else {
                // break on timeout
                done = true;
            }
        } while (!done);
        
        if(totalLength > 0) {
	        responseData = new int[totalLength];
	    	int index = 0;
	    	// each frame fills 8 bytes, padded with zeros
	    	for(int[] entry : responseFrames) {
	    		// A frame of 3 bytes fills its slot with 3 values and 5 zeros; bytes past the
	    		// eighth are dropped.
	    		for(int n = 0; n < 8; n++) {
	    			if(n < entry.length) {
	    				responseData[index++] = entry[n];
	    			} else {
	    				responseData[index++] = 0;
	    			}
	    		}
	    	}
        }
		return responseData;
	}

	/** {@inheritDoc} */
    @Override
    public final void onMessage(ByteArray cmd) {
        // The first byte selects the setting; a command with an unexpected length is ignored,
        // except for 0x03, 0x07, 0x14, 0x22 and 0x28, where it clears or resets that setting.
        if (cmd.length > 0) {
        	log(LogLevel.DEBUG, "PH command: " + Hex.toHex(cmd, true));
	    	int phCmd = cmd.byteAt(0);
	    	switch (phCmd) {
	    	case 0x01: 	//bit rate
	    		if(cmd.length == 3 || cmd.length == 4) {
	    			// The two bytes form a little-endian rate in kbit/s; 33, 83 and 95 map to the
	    			// exact rates below, any other value is multiplied by 1000, so 21 00 gives 33
	    			// and then 33333.
	    			baudrate = cmd.byteAt(1) + (cmd.byteAt(2) << 8);
            		switch (baudrate) {
            		case 33:
            			baudrate = 33333;
						break;
            		case 83:
    					baudrate = 83333;
						break;
            		case 95:
    					baudrate = 95238;
						break;
						default:
    					baudrate = baudrate * 1000;
            		}
	    		}
	    		break;
		    case 0x02:  //address information
		    	if (cmd.length == 7 || cmd.length == 8) {
		    		//Address format for 11-bit
		        	physReqId = cmd.byteAt(1) + ((cmd.byteAt(2) & 0x7) << 8);
		        	respUsdtId = cmd.byteAt(3) + ((cmd.byteAt(4) & 0x7) << 8);
		        	m_responseCanId = cmd.byteAt(5) + ((cmd.byteAt(6) & 0x7) << 8);
		        	operationMode = OperationMode.CAN_11BIT_ISO15765;
		        	respUsdtIdMask = Mask.applyMask(respUsdtId, m_responseCanId, 0x7FF);
		    	} else if(cmd.length == 13 || cmd.length == 14) {
		    		//Address format for ISO15765 29-bit
		    		physReqId = cmd.byteAt(1) + (cmd.byteAt(2) << 8) + (cmd.byteAt(3) << 16) + ((cmd.byteAt(4) & 0x1F) << 24);
		    		respUsdtId = cmd.byteAt(5) + (cmd.byteAt(6) << 8) + (cmd.byteAt(7) << 16) + ((cmd.byteAt(8) & 0x1F) << 24);
		    		m_responseCanId = cmd.byteAt(9) + (cmd.byteAt(10) << 8) + (cmd.byteAt(11) << 16) + ((cmd.byteAt(12) & 0x1F) << 24);
		    		operationMode = OperationMode.CAN_29BIT_ISO15765;
		    		respUsdtIdMask = Mask.applyMask(respUsdtId, m_responseCanId, 0x1FFFFFFF);
		    	}
		    	break;
		    case 0x03:  //diagnostic session
		    	if(cmd.length >= 2) {
		    		// The command byte is removed and all remaining bytes become the session
		    		// request.
		    		cmd.removeBytes(0, 1);
		    		m_connectCommands = new int[cmd.length];
		        	for(int index = 0; index < cmd.length; index++) {
		        		m_connectCommands[index] = cmd.byteAt(index);
		        	}
		    	} else {
		    		m_connectCommands = null;
		    	}
		    	break;
	    	case 0x04:  //re trans
	    		if(cmd.length == 2) {
	    			m_requestRetries = cmd.byteAt(1);
	    		}
	    		break;

	    	case 0x06:  //block size and ST-Min for TP
	    		if(cmd.length == 3) {
	    			blockSize = cmd.byteAt(1);
	    			// The value is halved with integer division, so 0x14 gives 10 and an odd value
	    			// rounds down.
	    			stMin = cmd.byteAt(2)/2;
	    		}
	    		break;
	    	case 0x51:  //block size
	    		if(cmd.length == 2) {
	    			blockSize = cmd.byteAt(1);
	    		}
	    		break;
	    	case 0x07:  //diagnostic return from session
            	if(cmd.length >= 2) {
            		cmd.removeBytes(0, 1);
            		m_disconnectCommands = new int[cmd.length];
                	for(int index = 0; index < cmd.length; index++) {
                		m_disconnectCommands[index] = cmd.byteAt(index);
                	}
            	}else {
		    		m_disconnectCommands = null;
		    	}
            	break;
	    	case 0x52:  //ST-Min
	    		if(cmd.length == 2) {
	    			stMin = cmd.byteAt(1)/2;
	    		}
	    		break;
	    	case 0x0C:
	    		if(cmd.length == 2) {
	    			bitRate = cmd.byteAt(1);
	    		}
	    		break;
	    	case 0x0D:  //filler byte handling
	    		if(cmd.length == 2) {
	    			// A value of 01 turns padding off and any other value turns it on.
	    			if (cmd.byteAt(1) == 01) {
	    				fillerByteHandling = 0;	
	    			} else {
	    				fillerByteHandling = 1;
	    			}
	    		}
	    		break;
	    	case 0x0F:  // Timeout
	    		if(cmd.length == 3) {
	    			// Little-endian, so 2C 01 gives 300.
	    			m_readTimeout = cmd.byteAt(1) + (cmd.byteAt(2) << 8);
	    		}
	    		break;
		    case 0x14: //routine repeat
		      	// number of repeats (low byte, high byte)
		    	if(cmd.length == 4 && cmd.byteAt(1) == 1) {
		    		m_routineRepeatEnabled = true;
		    		m_routineRepeatCount = cmd.byteAt(2) + (cmd.byteAt(3) << 8);
		      	} else if(cmd.length == 2 && cmd.byteAt(1) == 1) {
		    		m_routineRepeatEnabled = true;
		    		//Use max value:
		    		m_routineRepeatCount = 0xFFFF;
		      	} else {
		      		m_routineRepeatEnabled = false;
		      		m_routineRepeatCount = 0;
		      	}
		    	break;
		    case 0x22: //busy repeat
		      	// number of repeats (low byte, high byte)
		    	if(cmd.length == 4 && cmd.byteAt(1) == 1) {
		    		m_busyRepeatEnabled = true;
		    		m_busyRepeatCount = cmd.byteAt(2) + (cmd.byteAt(3) << 8);
		      	} else if(cmd.length == 2 && cmd.byteAt(1) == 1) {
		    		m_busyRepeatEnabled = true;
		    		//Use max value:
		    		m_busyRepeatCount = 0xFFFF;
		      	} else {
		      		m_busyRepeatEnabled = false;
		      		m_busyRepeatCount = 0;
		      	}
		    	break;
		    case 0x28: // extended address
		    	if(cmd.length == 2) {
					// A nonzero value makes handleRequest put this byte before the length and
					// readResponse look for the PCI one byte later; 0 means no extended address.
					extendedAddress = cmd.byteAt(1);
		    	} else {
		    		// Use default
		    		extendedAddress = 0;
		    	}
		    	break;
	    	default: 
	    		// Unknown commands change nothing and are only logged.
	    		log(LogLevel.DEBUG, String.format("PH command %02X not (yet) supported!", cmd.byteAt(0)));
	    		break;
	    	}
        }
    }
}
