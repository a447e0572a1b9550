/*
 * Runs a CAN ISO 15765 diagnostic link over a VCI connection: it builds text commands, writes them
 * and reassembles the ECU's reply frames into one response. close() loads default link parameters
 * and description-specific CAN IDs, then passes the protocol's data blocks to PhCmdParser with
 * this object as interpreter, and onMessage applies the parsed commands over those defaults.
 * start() resets the link, applies the parameters and opens it, and handleRequest() sends one PDU
 * and waits for its answer. Connection traffic happens while the connection lock is held, and
 * startTime, set in close(), is the zero point for the millisecond offsets in debug logs.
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
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;

public class PhPhc101 extends PhCan implements PhCmdInterpreter {

   /**
    * Extra send attempts made when a request gets no reply; 0 by default, set by command 0x04.
    */
   private int retryCount;

   /**
    * Set to 3000 in close() and reported in milliseconds by getDuration().
    */
   private int responseTimeout;

   private long startTime;

   /**
    * Milliseconds each queue read waits for a normal request; 500 by default, set by command 0x0a.
    */
   private int readTimeout;

   /**
    * Bytes sent as a request right after connecting, when the session message is enabled; null
    * skips that request.
    */
   private int[] filterIds;

   private DDOKtsProtocolInfo protocolInfo;

   /**
    * Handed to the connection together with the response ID before every write.
    */
   private PriorityBlockingQueue pendingQueue;

   public PhPhc101(final VciConnection connection, final LeopardVciConfig config,
      DDOKtsProtocolInfo ktsPi) {
      super(connection, config);
      this.protocolInfo = ktsPi;
      pendingQueue = new PriorityBlockingQueue();
   }

   @Override
   public final void close() {
      try {
         connection.lock();
         // Log lines show milliseconds elapsed since this moment.
         startTime = System.currentTimeMillis();
         log(ILogPrinter.LogLevel.DEBUG, "Init phc101");
         // These defaults stay in force unless the description branch or the parsed data blocks
         // below replace them.
         operationMode = OperationMode.CAN_11BIT_ISO15765;
         baudrate = 500000;
         blockSize = 16;
         stMin = 5;
         bitRate = 10;
         readTimeout = 500;
         retryCount = 0;
         responseTimeout = 3000;
         fillerByteHandling = 1;
         fillerByte = 0;
         extendedAddress = 0;

         // firmware versions that support the UDS/KWP diagnostic protocol filter
         if (config.firmwareVersion >= 0x40A00
            || (config.diagnosticProtocolFilterEnabled && config.firmwareVersion == 0x40900)) {
            diagProtocolFilter = DiagnosticProtocol.UDS_KWP.protocolId;
         } else {
            diagProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId;
         }

         // 0x7ff covers every 11-bit CAN identifier.
         respUsdtIdMask = 0x7ff;

         // Known descriptions get a fixed request/response ID pair and filter bytes; any other
         // description uses 0x7e0/0x7e8 and leaves filterIds unchanged.
         if ("ppc_101_1.dl".equalsIgnoreCase(protocolInfo.description)) {
            physReqId = 0x5c0;
            respUsdtId = 0x6c0;
            int[] filterIds = {0x10, 0x89};
            this.filterIds = filterIds;
         } else if ("ppc_101_2.dl".equalsIgnoreCase(protocolInfo.description)) {
            physReqId = 0x5f0;
            respUsdtId = 0x6f0;
            int[] filterIds = {0x10, 0x86};
            this.filterIds = filterIds;
         } else {
            physReqId = 0x7e0;
            respUsdtId = 0x7e8;
         }

         // Parsing runs after the defaults so that commands in the data blocks override them.
         PhCmdParser.parse(protocolInfo.dataBlocks, this);
         configurePins(protocolInfo);
      } finally {
         connection.unlock();
      }
   }

   @Override
   public final void start() throws EcuException, VciException, InterruptedException {
      log(ILogPrinter.LogLevel.DEBUG, "Connecting phc101");

      try {

         connection.lock();

         // Clears queued frames for the response ID so that stale data is not taken as the reply
         // to the first request.
         connection.clearQueue(channel, respUsdtId);
         // Order matters: reset, then parameters, then connect, so the link opens with the new
         // settings.
         sendRst();
         applyComParams();
         sendCon1();

         // Both the configuration flag and a non-null filterIds are required; command 0x03 with no
         // data clears filterIds.
         if (config.diagnosticSessionMessageEnabled && filterIds != null) {
            sendRequest(filterIds);
         }

      } catch (VciException e) {
         try {
            // Tries to close the link before rethrowing; a failure here is discarded so that the
            // original exception reaches the caller.
            sendCon0();
         } catch (VciException e2) {
            // no action because we're closing anyway
         }

         throw e;
      } catch (EcuException e) {
         try {
            sendCon0();
         } catch (VciException e2) {
            // no action because we're closing anyway
         }

         throw e;
      } finally {
         connection.unlock();
      }

   }

   @Override
   public final void stop() throws VciException {
      log(ILogPrinter.LogLevel.DEBUG, "Disconnecting phc101");

      try {

         connection.lock();
         // con0 is only sent while the connection reports itself connected.
         if (connection.isConnected()) {
            sendCon0();
         }

      } finally {
         connection.unlock();
      }
   }

   @Override
   protected final ArrayList handleRequest(int[] pdu) throws EcuException, VciException {
      // Holds at most one EcuResponse, added only when a reply arrives; otherwise an EcuException
      // is thrown.
      ArrayList res = new ArrayList<>();

      try {
         connection.lock();
         StringBuffer request = new StringBuffer();

         request.append("REQ");

         // Counts header bytes in the CAN frame (extended address and length) so that filler
         // padding can reach 8 bytes.
         int offset = 0;

         if (extendedAddress > 0) {
            request.append(String.format(byteFormat, extendedAddress));
            offset++;
         }

         request.append(String.format(byteFormat, pdu.length));

         offset++;

         for (int i = 0; i < pdu.length; i++) {
            request.append(String.format(byteFormat, pdu[i]));
         }

         // Example: a 3-byte PDU without extended address gives offset 1, so the loop adds fillers
         // for positions 4 to 7, four bytes in all; with an extended address offset is 2 and three
         // fillers are added. No fillers are added once PDU plus header reach 8 bytes.
         if (config.firmwareVersion < 0x40900 && fillerByteHandling == 1) {
            // add filling bytes
            for (int i = pdu.length + offset; i < 8; i++) {
               request.append(String.format(byteFormat, fillerByte));
            }
         }

         String cmdStr = request.toString();
         cmdStr = cmdStr.trim();
         int[] uData = sendCommand(cmdStr);
         // Total attempts are retryCount + 1, for example up to 3 sends when retryCount is 2.
         int retry = retryCount;
         while (uData == null && retry > 0) {
            log(ILogPrinter.LogLevel.DEBUG, "No response from ECU. Repeat request!");
            uData = sendCommand(cmdStr);
            retry--;
         }

         while (uData != null) {
            if (uData.length >= 3 && uData[0] == 0x7f && uData[2] == 0x78) {
               // got 'response Pending'
               log(ILogPrinter.LogLevel.DEBUG, "Got ResponsePending 0x78. Waiting for positive response!");
               // An empty command skips the write and only reads, now with a 5000 ms timeout; the
               // loop repeats while further pending replies arrive and stops on a null or any
               // other reply.
               uData = sendAndReceive("", 5000);
            } else {
               break;
            }
         }

         if (uData == null) {
            // Timeout while waiting for response!
            throw new EcuException("No response from ECU!");
         } else {
            // The response is attributed to the response CAN ID.
            IntEcuAddress addr = new IntEcuAddress(respUsdtId);
            ByteArray responseArray = new ByteArray(uData.length);

            for (int i = 0; i < uData.length; i++) {
               responseArray.appendByte(uData[i]);
            }

            EcuResponse response = new EcuResponse(addr, responseArray);
            res.add(response);
         }

      } finally {
         try {
            // stp is sent even when the request failed, and the nested finally releases the lock
            // even if stp itself throws.
            sendStp();
         } finally {
            connection.unlock();
         }

      }

      log(ILogPrinter.LogLevel.DEBUG, "Service result: " + res.toString());
      return res;
   }

   @Override
   public final boolean isConnected() {
      return true;
   }

   @Override
   public final long getDuration() {
      return responseTimeout;
   }

   private int[] sendCommand(String pdu) throws VciException {
      // Normal requests wait readTimeout milliseconds per read.
      return sendAndReceive(pdu, readTimeout);
   }

   /**
    * Writes pdu if it is non-empty, then collects frames for respUsdtId and returns the
    * reassembled payload, or null when the first read times out.
    */
   private int[] sendAndReceive(String pdu, int timeout) throws VciException {
      int[] result = null;

      if (pdu.length() > 0) {

         connection.setEcuId(channel, respUsdtId, pendingQueue);

         long start = System.currentTimeMillis();
         long diff = start - startTime;
         log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", diff) + " Send: " + pdu);
         connection.write(channel, respUsdtId, pdu);
         long stop = System.currentTimeMillis();
         diff = stop - startTime;

         long duration = stop - start;
         log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", diff) + " Send done after :" + duration);
         // Writes slower than 200 ms are logged as warnings.
         if (duration > 200) {
            log(ILogPrinter.LogLevel.WARNING, "Send request took: " + duration);

         }

         // Only REQ commands expect an answer; other commands return immediately after the write.
         if (!pdu.contains("REQ")) {
            // no data to be received
            return null;
         }
      }

      boolean finished = false;
      // 0x1000 marks the expected length as not yet known; the first single or first frame
      // replaces it.
      int rcvLen = 0x1000;

      do {
         // Each read waits up to timeout, so a multi-frame reply can take several timeouts in
         // total.
         QueueEntry qe = connection.read(channel, respUsdtId, timeout);

         if (qe == null) {
            finished = true;
         } else if (qe.address == respUsdtId) {
            long curTime = System.currentTimeMillis();
            long diffTime = curTime - startTime;
            long rcvDiff = curTime - qe.timestamp;
            String rec = qe.rawMessage;
            log(ILogPrinter.LogLevel.DEBUG, String.format("%04d", diffTime) + " Received: " + rcvDiff + " " + rec);

            // offset is where payload starts in the frame data and offsetPci where the PCI byte
            // sits; an extended address shifts both by one.
            int offset = 0;
            int offsetPci = 0;

            if (extendedAddress > 0) {
               offsetPci = 1;
               offset = 2;
            } else {
               offsetPci = 0;
               offset = 1;
            }

            int pci = 0;
            if (qe.data.size() > offsetPci) {
               pci = qe.data.get(offsetPci);
            }
            // The mask keeps bits 4 and 5 of the PCI, for example 0x21 & 0x30 gives 0x20, a
            // consecutive frame.
            switch (pci & 0x30) {
               case 0x00:
                  // Single Frame
                  if (rcvLen == 0x1000) {
                     rcvLen = 0;
                     if (qe.data.size() > offsetPci) {
                        rcvLen = qe.data.get(offsetPci);
                     }
                     // Single frame length is the low nibble, for example PCI 0x03 means 3 payload
                     // bytes after the PCI.
                     rcvLen = rcvLen & 0x0f;
                  }
                  break;
               case 0x10:
                  // First Frame
                  if (rcvLen == 0x1000) {
                     rcvLen = 0;
                     if (qe.data.size() > offsetPci) {
                        rcvLen = qe.data.get(offsetPci);
                     }
                     rcvLen = rcvLen & 0x0f;
                     // First frame length spans 12 bits, for example 0x10 0x14 gives (0x0 << 8) +
                     // 0x14 = 20 bytes; the extra offset skips the second length byte.
                     rcvLen = rcvLen << 8;
                     if (qe.data.size() > offsetPci + 1) {
                        rcvLen = rcvLen + qe.data.get(offsetPci + 1);
                     }
                     offset++;
                  }
                  break;
               case 0x20:
                  // Consecutive Frame
                  break;
               case 0x30:
                  // Flow Control
                  break;
            }

            // Consecutive frames keep the initial offset, which skips only the PCI byte (and the
            // extended address, if one is used).
            result = qe.appendDataTo(result, offset, rcvLen);

            // Reading stops once the collected length equals the announced length, or when
            // appendDataTo returns null.
            if (result == null || rcvLen == result.length) {
               finished = true;
            }

         } else {
            // response from wrong id
         }
      } while (!finished);

      return result;

   }

   @Override
   public final void onMessage(final ByteArray phMsg) {

      // Empty messages are ignored; the first byte selects the command and each command accepts
      // only the length it checks.
      if (phMsg.length > 0) {
         log(ILogPrinter.LogLevel.DEBUG, "PH command: " + Hex.toHex(phMsg, true));

         switch (phMsg.byteAt(0)) {

            case 0x01:

               if (phMsg.length == 3) {
                  // set baudrate
                  baudrate = ((phMsg.byteAt(2) << 8) + phMsg.byteAt(1));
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
                        break;
                  }
               }

               break;

            case 0x02:
            case 0x09:

               if (phMsg.length == 5) {
                  // set CAN ids (physicalRequestID and receiverID)
                  physReqId = (phMsg.byteAt(2) & 0x07) << 8;
                  physReqId += phMsg.byteAt(1);
                  respUsdtId = (phMsg.byteAt(4) & 0x07) << 8;
                  respUsdtId += phMsg.byteAt(3);
                  operationMode = OperationMode.CAN_11BIT_ISO15765;
               }

               break;

            case 0x03:
               // set response ids
               if (phMsg.length >= 2) {
                  // Drops the command byte in place so that only the filter bytes are copied.
                  phMsg.removeBytes(0, 1);
                  int[] filterIds = new int[phMsg.length];
                  for (int i = 0; i < phMsg.length; i++) {
                     filterIds[i] = phMsg.byteAt(i);
                  }
                  this.filterIds = filterIds;
               } else {
                  this.filterIds = null;
               }

               break;

            case 0x04:
               if (phMsg.length == 2) {
                  retryCount = phMsg.byteAt(1);
               }

               break;

            case 0x05:
               if (phMsg.length == 2) {
                  // set extended address
                  extendedAddress = phMsg.byteAt(1);
               } else {
                  // Any length other than 2 resets the extended address to none.
                  extendedAddress = 0;
               }
               break;

            case 0x0a:
               if (phMsg.length == 3) {
                  // set timeout
                  readTimeout = (phMsg.byteAt(2) << 8) + phMsg.byteAt(1);
               }
               break;

            case 0x0c:
               if (phMsg.length == 6) {
                  // set CAN ids (physicalRequestID and receiverID) and set
                  // extended address
                  physReqId = (phMsg.byteAt(2) & 0x07) << 8;
                  physReqId += phMsg.byteAt(1);
                  respUsdtId = (phMsg.byteAt(4) & 0x07) << 8;
                  respUsdtId += phMsg.byteAt(3);
                  // Same layout as command 0x02, with the extended address in the sixth byte.
                  extendedAddress = phMsg.byteAt(5);
                  operationMode = OperationMode.CAN_11BIT_ISO15765;
               }
               break;

            case 0x0d:
               if (phMsg.length == 3) {
                  // set block size and STmin
                  blockSize = phMsg.byteAt(1);
                  // The STmin byte is halved before it is stored, for example 10 becomes 5.
                  stMin = phMsg.byteAt(2) / 2;
               }
               break;

            case 0x0e:

               if (phMsg.length == 2) {
                  // set CAN bitrate
                  bitRate = phMsg.byteAt(1);
               }

               break;

            default:
               // Unknown commands are logged and leave all settings unchanged.
               log(ILogPrinter.LogLevel.DEBUG, String.format("PH command %02X not (yet) supported!", phMsg.byteAt(0)));
               break;
         }
      }

   }

}
