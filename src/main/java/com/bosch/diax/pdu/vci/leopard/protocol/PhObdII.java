/*
 * Drives an OBD-II session over CAN through the VCI connection. close() prepares state from the
 * shared PhObdIIConfig and the KTS protocol info. start() then picks or probes the baudrate and
 * 11/29-bit mode and connects. handleRequest() sends one request frame and gathers the answers of
 * every responding ECU. Probing tries each baudrate and mode until the init request gets a reply,
 * then stores the winning pair in the shared config so later sessions skip the search. Reception
 * polls the response IDs in turn, reassembles ISO 15765-2 single, first and consecutive frames per
 * ECU, and stops on an empty read when no ECU is mid-transfer or the last frame is older than the
 * idle limit.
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
import com.bosch.diax.pdu.vci.leopard.CanBusException;
import com.bosch.diax.pdu.vci.leopard.DiagnosticProtocol;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter.LogLevel;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.OperationMode;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

import lombok.SneakyThrows;

/**
 * OBDII protocol handler for CAN (ISO 15765 / ISO 27145) communication over the Leopard VCI.
 */
public class PhObdII extends PhCan implements PhCmdInterpreter {
  /**
   * Probe order for auto-detection: 500 kbaud first, then 250 kbaud; each is tried with every mode
   * in SUPPORTED_MODES, so four combinations at most.
   */
  private static final int[] BAUDRATES = {500_000, 250_000};

  /**
   * Inner loop of the probe: 11-bit before 29-bit identifiers at each baudrate.
   */
  private static final OperationMode[] SUPPORTED_MODES =
        {OperationMode.CAN_11BIT_OBD, OperationMode.CAN_29BIT_OBD};
  /**
   * Set by configureAndConnect only when the KTS protocol is one of the two generic names; becomes
   * null when the stored baudrate and mode match none of the four pairs.
   */
  public Obd2Protocol detectedProtocol;
  /**
   * Shared config: close() reads baudrate and mode from it, and a successful probe writes the
   * found pair back, so a later close()/start() cycle connects directly without searching.
   */
  private PhObdIIConfig config2;

  /**
   * Set in close(); log timestamps in transmitAndReceive are printed as milliseconds since this
   * point.
   */
  private long startTimeMillis;
  /**
   * First response ID and number of consecutive IDs that are cleared and polled; both set by
   * configureAndConnect from the CAN mode.
   */
  private int ecuIdBase;
  private int ecuIdCount;
  /**
   * Request sent while probing; defaults to {0x01, 0x00} in close() and may be replaced by PH
   * command 0x03 in onMessage.
   */
  private int[] initData;
  /**
   * Set to 3000 in close() and returned by getDuration().
   */
  private int timeout;

  /**
   * Registered with the connection for every response ID in transmitAndReceive.
   */
  private PriorityBlockingQueue rxQueue;
  /**
   * Reassembly buffer per ECU ID: index 0 holds the next write position, starting at 1, and data
   * follows from index 1; cleared before each reception and after results are collected.
   */
  private HashMap<Integer, int[]> responseFrames;
  /**
   * Progress of the current reception per ECU ID; validateBaudrate reads it to decide whether to
   * keep waiting.
   */
  private HashMap<Integer, RxStatus> rxStatuses;

  /** The KTS protocol info.
   * Its sub protocol selects baudrate and CAN mode; its data blocks are parsed as PH commands
   * during {@link #close()} */
  private DDOKtsProtocolInfo ktsProtocolInfo;

  /**
   * RX_UNDEFINED before any frame from an ECU, RX_PENDING once a frame arrived, RX_DONE when the
   * announced length has been stored.
   */
  enum RxStatus {
    RX_UNDEFINED,
    RX_PENDING,
    RX_DONE
  }

  /**
   * Leopard VCI OBDII constructor.
   *
   * @param connection VCI connection
   * @param config VCI configuration
   */
  public PhObdII(VciConnection connection, LeopardVciConfig config,
        DDOKtsProtocolInfo ktstProtocolInfo) {
    super(connection, config);
    ktsProtocolInfo = ktstProtocolInfo;
    rxQueue = new PriorityBlockingQueue<QueueEntry>();
    responseFrames = new HashMap<Integer, int[]>();
    rxStatuses = new HashMap<Integer, RxStatus>();

    // Same object as the VCI config's obdIIConfig, so pairs written here stay visible through the
    // VCI config.
    config2 = config.obdIIConfig;
  }


  /**
   * Connects to the CAN bus; call after close(), which loads baudrate and mode from config2 and
   * sets initData. With a stored pair it connects directly. A specific sub protocol name selects
   * the pair that name encodes, and the call fails if no ECU answers. Any other name makes it
   * probe every baudrate and mode. On failure baudrate is reset to -1 and operationMode to null,
   * so the next start() searches again.
   */
  @Override
  @SneakyThrows
  public final void start() {
      log(LogLevel.DEBUG, "Connecting OBDII (phc3)");
      try {
      connection.lock();
      // -1 and null are the PhObdIIConfig defaults, meaning no pair has been found yet.
      if (baudrate <= 0 || operationMode == null) {
          String subProtocol = ktsProtocolInfo.protocol;
          if (!(Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_250KBAUD.name().equals(subProtocol)
              || Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_250KBAUD.name().equals(subProtocol)
              || Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_500KBAUD.name().equals(subProtocol)
              || Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_500KBAUD.name().equals(subProtocol)
              || Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD.name().equals(subProtocol)
                || Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD.name().equals(subProtocol)
              || Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD.name().equals(subProtocol)
                || Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD.name().equals(subProtocol))) {

              // Sub protocol is not a predefined Obd2Protocol: fall back to trying all
              // baudrates and modes
              VciException lastException = null;
              // Stays false when configureAndConnect throws, so a failed combination is treated
              // like a silent bus.
              boolean ecuFound = false;

              for (int i = 0; i < BAUDRATES.length; ++i) {
                  baudrate = BAUDRATES[i];
                  for (int j = 0; j < SUPPORTED_MODES.length; ++j) {
                      operationMode = SUPPORTED_MODES[j];

                      log(LogLevel.DEBUG, "Try to connect CAN bus [BAUDRATE="
                              + baudrate + ", MODE=" + operationMode + "]");

                      try {
                          ecuFound = configureAndConnect(true);
                      } catch (VciException e) {
                          lastException = e;
                          // A CAN bus fault means this baudrate/mode does not fit, so it is kept
                          // and the next pair is tried; any other VCI failure aborts the search at
                          // once.
                          if (!(lastException.getCause() instanceof CanBusException)) {
                              throw lastException;
                          }
                      }
                      if (ecuFound) {
                          break;
                      } else {
                          // Disconnect before reconfiguring with the next pair.
                          sendCon0();
                      }
                  }
                  if (ecuFound) {
                      break;
                  }
              }
              // All four pairs failed: report the last CAN bus fault if one occurred, otherwise
              // that no ECU answered.
              if (!ecuFound) {
                  baudrate = -1;
                  operationMode = null;
                  if (lastException != null) {
                      throw lastException;
                  } else {
                      throw new EcuException("Could not connect to at least one CAN ECU!");
                  }
              }
              // Probe succeeded; configureAndConnect has already connected with the found pair.
              return;
          }


          try {
              connection.lock();
              String protocol = ktsProtocolInfo.protocol;
              // Example: CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD reaches the last branch and gives
              // 29-bit mode at 500000 baud; ISO 15765 and ISO 27145 names share the same bus
              // settings.
              if (Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_250KBAUD.name().equals(protocol)
               || Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD.name().equals(protocol)) {
                      operationMode = OperationMode.CAN_11BIT_OBD;
                      baudrate = 250000;
              } else if (Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_250KBAUD.name().equals(protocol)
                  || Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD.name().equals(protocol)) {
                  operationMode = OperationMode.CAN_29BIT_OBD;
                  baudrate = 250000;
              } else if (Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_500KBAUD.name().equals(protocol)
                || Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD.name().equals(protocol)) {
                  operationMode = OperationMode.CAN_11BIT_OBD;
                  baudrate = 500000;
              } else if (Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_500KBAUD.name().equals(protocol)
                || Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD.name().equals(protocol)) {
                  operationMode = OperationMode.CAN_29BIT_OBD;
                  baudrate = 500000;
              } else {
                  log(LogLevel.DEBUG, "Unknown CAN Subprocol Protocol :  " + protocol);
                  throw new EcuException("Unknown CAN Sub protocol " + protocol);
              }
              // Single attempt with the named pair; unlike the probe path, nothing else is tried.
              if (!configureAndConnect(true)) {
                  sendCon0();
                  baudrate = -1;
                  operationMode = null;
                  throw new EcuException("Could not connect to CAN ECU!");
              }
          } finally {
          connection.unlock();
          }
      } else {
          log(LogLevel.DEBUG, "Connect CAN bus [BAUDRATE="
                  + baudrate + ", MODE=" + operationMode + "]");
          // No probing here: with testBaudrate false the return value is always true.
          configureAndConnect(false);
      }
      } finally {
          connection.unlock();
      }

  }

  /**
   * Resets the VCI, writes the CAN communication parameters for the current baudrate and
   * operationMode, and connects. With testBaudrate it sends initData and returns whether any ECU
   * replied, storing the pair in config2 on success; otherwise it returns true. In both cases it
   * then maps config2's pair to detectedProtocol.
   */
  private boolean configureAndConnect(boolean testBaudrate) throws EcuException, VciException, InterruptedException {
      boolean ecuFound = true;
      int physReqId = 0;
      try {
        connection.lock();
        // Init parameters
        if (operationMode == OperationMode.CAN_29BIT_OBD) {
          // 29-bit: 0x18DB33F1 is the functional request ID; mask 0x1FFFFF00 on 0x18DAF100 accepts
          // 0x18DAF100 to 0x18DAF1FF, hence 256 ECU IDs.
          physReqId = 0x18DB33F1;
          respUsdtIdMask = 0x1FFFFF00;
          respUsdtId = 0x18DAF100;
          ecuIdBase = 0x18DAF100;
          ecuIdCount = 256;
        } else { // default: 11 bit mode
          physReqId = 0x7DF;
          // respUsdtIdMask: lower 3 bits left open so that all 8 ECU response IDs match
          respUsdtIdMask = 0x7F8;
          respUsdtId = 0x7E8;
          ecuIdBase = 0x7E8;
          ecuIdCount = 8;
        }

        // Clear all queues
        for (int i = 0; i < ecuIdCount; ++i) {
          // Drops frames left over from an earlier session or probe, for each response ID.
          connection.clearQueue(channel, ecuIdBase + i);
        }

        // (Re)init VCI & connect
        sendRst();
        // The first call uses Ph.CP.CLEAR, the last Ph.CP.WRITE and the ones between Ph.CP.ADD; a
        // new parameter belongs among the ADD calls.
        setComParam(ComParams.CP_RxTimeout.getId(), 10000, Ph.CP.CLEAR);
        setComParam(ComParams.CP_CanOperationMode.getId(), operationMode.id, Ph.CP.ADD);
        setComParam(ComParams.CP_Baudrate.getId(), baudrate, Ph.CP.ADD);
        setComParam(ComParams.CP_CanPhysReqId.getId(), physReqId, Ph.CP.ADD);
        setComParam(ComParams.CP_CanRespUSDTId.getId(), respUsdtId, Ph.CP.ADD);
        setComParam(ComParams.CP_CanRespUSDTIdMask.getId(), respUsdtIdMask, Ph.CP.ADD);
        setComParam(ComParams.CP_CanFillerByteHandling.getId(), 1, Ph.CP.ADD);
        setComParam(ComParams.CP_DiagnosticProtocolFilter.getId(), diagProtocolFilter, Ph.CP.WRITE);
        sendCon1();

        if (testBaudrate) {
          // Try to reach at least one CAN ECU with the init request
          ecuFound = false;
          // Runs exactly once, with k going from 1 to 0; any non-empty result from the init
          // request counts as a found ECU.
          for (int k = 1; k > 0; --k) {
              ArrayList<EcuResponse> serviceResult = sendRequest(initData);
              if (serviceResult.size() > 0) {
                  log(LogLevel.DEBUG, "Detected CAN Protocol = " + ktsProtocolInfo.protocol);
                  log(LogLevel.DEBUG, "Detected CAN bus [BAUDRATE="+ baudrate + ", MODE="
                          + operationMode + "]");
                  // Recording the pair here lets close() restore it, so the next start() skips
                  // probing.
                  config2.operationMode = operationMode;
                    config2.baudrate = baudrate;
                    ecuFound = true;
                break;
              }
          }
        }

        // Mapped from config2, which holds the last successful pair; with its defaults of -1 and
        // null, detectedProtocol ends up null.
        int br = config2.baudrate;
        OperationMode om = config2.operationMode;
        String protocol = ktsProtocolInfo.protocol;

        // Only the generic names are resolved here; e.g. CAN_ISO_15765_OBD_II with 250000 and
        // 29-bit mode yields CAN_ISO_15765_OBD_II_29BIT_250KBAUD, while specific names leave
        // detectedProtocol untouched.
        if (Obd2Protocol.CAN_ISO_15765_OBD_II.name().equals(protocol)) {
            detectedProtocol = null;
            if (br == 500000 && OperationMode.CAN_11BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_500KBAUD;
            } else if (br == 500000 && OperationMode.CAN_29BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_500KBAUD;
            } else if (br == 250000 && OperationMode.CAN_11BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_250KBAUD;
            } else if (br == 250000 && OperationMode.CAN_29BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_250KBAUD;
            } else {
                log(LogLevel.DEBUG, "Unknown baudrate and operationMode!");
            }
        } else if (Obd2Protocol.CAN_ISO_27145_OBD_WWH.name().equals(protocol)) {
            detectedProtocol = null;
            if (br == 500000 && OperationMode.CAN_11BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD;
            } else if (br == 500000 && OperationMode.CAN_29BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD;
            } else if (br == 250000 && OperationMode.CAN_11BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD;
            } else if (br == 250000 && OperationMode.CAN_29BIT_OBD.equals(om)) {
                detectedProtocol = Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD;
            } else {
                log(LogLevel.DEBUG, "Unknown baudrate and operationMode!");
            }
        } else {
            log(LogLevel.DEBUG, "Unknown CAN sub Protocol!");
        }

      } finally {
          connection.unlock();
      }
      return ecuFound;
  }


  /**
   * Sends the disconnect only when the connection reports connected; the lock keeps it from
   * interleaving with a running request.
   */
  @Override
  public final void stop() throws VciException {
      try {
      connection.lock();
      log(LogLevel.DEBUG, "Disconnecting OBDII (phc3)");
      // Disconnect from CAN bus
      if (connection.isConnected()) {
        sendCon0();
      }
      } finally {
        connection.unlock();
      }
     }

  /**
   * Builds a request string from serviceFrame, sends it, and turns each ECU's reassembled buffer
   * into an EcuResponse for that ECU ID. STP is sent after success and also after an EcuException;
   * other exceptions propagate without it.
   */
  @Override
  protected final ArrayList handleRequest(int[] serviceFrame) throws EcuException, VciException {
      ArrayList serviceResult;
      try {
      connection.lock();
      StringBuffer serviceFrameStringBuffer = new StringBuffer();
      int length = serviceFrame.length;
      serviceResult = new ArrayList();

      try {
          // Length checks: truncate to at most 7 bytes, fill up below
        length &= 0x07;

        // 0th byte: OBDII frame length
        serviceFrameStringBuffer.append(String.format("REQ" + byteFormat, length));
        // data bytes
        for (int i = 0; i < length; ++i) {
          serviceFrameStringBuffer.append(String.format(byteFormat, serviceFrame[i]));
        }

        // Fill up with zeros if firmware version is outdated
        if (config.firmwareVersion < 0x040800) {
          // Example: a 2-byte request gets five 0x00 bytes, giving 7 data bytes after the length
          // byte.
          for (; length < 7; ++length) {
            serviceFrameStringBuffer.append(String.format(byteFormat, 0x00));
          }
        }

        // Send the whole service frame and receive results
        transmitAndReceive(serviceFrameStringBuffer.toString().trim());

        // Collect responses
        for (Map.Entry<Integer, int[]> entry : responseFrames.entrySet()) {
          // Responses come out in HashMap iteration order, not arrival order.
          Integer ecuId = entry.getKey();
          int[] frame = entry.getValue();

          // 0th byte: OBDII frame length + 1 (frame offset)
          int frameLength = frame[0] - 1;
          // frame[0] is the next write position, so frame[0] - 1 bytes were stored; e.g. 4 gives
          // bytes frame[1] to frame[3]. An ECU that sent only a response-pending reply still holds
          // 1 and is left out.
          if (frameLength > 0) {
            // Convert raw byte array to ByteArray
            IntEcuAddress ecuAddress = new IntEcuAddress(ecuId.intValue());
            ByteArray byteArray = new ByteArray(frameLength);
            for (int i = 1; i < frameLength + 1; ++i) {
              byteArray.appendByte(frame[i]);
            }
            serviceResult.add(new EcuResponse(ecuAddress, byteArray));
          }
        }
        // Clearing here keeps buffers from one request out of the next.
        responseFrames.clear();
        log(LogLevel.DEBUG, "Service result: " + serviceResult.toString());
        sendStp();
      } catch (Exception caught) {
          // EcuException reaches here undeclared from the callees
          if (!(caught instanceof EcuException)) {
              // Failures other than EcuException skip the STP below.
              throw caught;
          }
          // STP must be sent even if the request failed
          sendStp();
          throw caught;
      }
      } finally {
          connection.unlock();
      }
      return serviceResult;
  }

  /*
   * Transmits request and decodes responses from ECU(s)
   */
  private void transmitAndReceive(String serviceFrame) throws VciException {

    // Every response ID is bound to rxQueue and marked not yet received before the request is
    // written.
    for (int i = 0; i < ecuIdCount; ++i) {
      connection.setEcuId(channel, ecuIdBase + i, rxQueue);
      rxStatuses.put(ecuIdBase + i, RxStatus.RX_UNDEFINED);
    }

    // Send request
    if (serviceFrame.length() > 0) {
      long startTime = System.currentTimeMillis();
      log(LogLevel.DEBUG,
            String.format("%04d", startTime - startTimeMillis) + " Send: " + serviceFrame);
      connection.write(channel, ecuIdBase, serviceFrame);
      long endTime = System.currentTimeMillis();
      log(LogLevel.DEBUG,
            String.format("%04d", endTime - startTimeMillis) + " Send done after :"
                + (endTime - startTime));
      long diff = (endTime - startTime);
      // A slow write above 200 ms is only logged as a warning; the request still proceeds.
      if (diff > 200) {
        log(LogLevel.WARNING, "Send request took: " + diff);
      }
    }
    // The first read waits up to 500 ms for a reply, and each later poll waits 100 ms. idleMillis
    // is the silence allowed after the last frame; it is raised to 2500 ms once a first frame
    // starts a multi-frame reply.
    int maxWaitTimeMillis = 500;
    int idleMillis = 500;

    // Offset of the response ID polled next; advanced after each read, so the IDs are read
    // round-robin.
    int lastEcuIdOffset = 0;
    boolean exitLoop = false;
    responseFrames.clear();
    // Expected payload length per ECU, taken from a single frame or first frame; consecutive
    // frames are only accepted once it is known.
    HashMap<Integer, Integer> responseLengths = new HashMap<Integer, Integer>();
    long currentTime = 0;
    // Example exit: before any frame arrives no ECU is RX_PENDING, so an empty first read ends the
    // loop after 500 ms.
    while (!exitLoop) {
      QueueEntry queueEntry =
            connection.read(channel, ecuIdBase + lastEcuIdOffset, maxWaitTimeMillis);
      maxWaitTimeMillis = 100;
      if (queueEntry != null) {
        currentTime = System.currentTimeMillis();
        int[] canFrame = queueEntry.toIntArray();
        // Needs the ECU ID at index 0, the PCI byte at index 1 and at least one more byte.
        if (canFrame != null && canFrame.length > 2) {
          long duration = currentTime - queueEntry.timestamp;
          String request = queueEntry.rawMessage;
          log(LogLevel.DEBUG,
                String.format("%04d", currentTime - startTimeMillis) + " Received: " + duration
                    + " " + request);
          int ecuId = canFrame[0];

          // Any received frame, even a response-pending one, keeps the loop waiting for this ECU.
          rxStatuses.put(ecuId, RxStatus.RX_PENDING);
          int[] responseFrame = responseFrames.get(ecuId);
          if (responseFrame == null) {
            responseFrame = new int[0x1000];
            responseFrame[0] = 1;
            responseFrames.put(ecuId, responseFrame);
          }
          int dataByteCount = 0;
          int dataByteStartOffset = 0;
          boolean isResponsePending = false;

          // PCI type: see ISO 15765-2
          switch (canFrame[1] & 0x30) {
            // Example with a first frame announcing 20 bytes: its 6 bytes move the position to 7,
            // the next consecutive frame takes min(20 - 7 + 1, 7) = 7 bytes to reach 14, and the
            // following one 7 more to reach 21.
            case 0x20: // 2x: Consecutive Frame
              dataByteStartOffset = 2;
              if (responseLengths.containsKey(ecuId)) {
                int responseLength = responseLengths.get(ecuId);
                dataByteCount = responseLength - responseFrame[0] + 1;
                if (dataByteCount > 7) {
                  dataByteCount = 7;
                }
              } else {
                // TODO: some times frames can be duplicated or received late. Ignore such frames.
                log(LogLevel.ERROR,
                      "Discarding Frame as it is received after timeout : " + request);
                // A consecutive frame with no known length is dropped; continue also skips the
                // round-robin step, so the same ID is read again.
                continue;
              }
              break;
            case 0x10: // 1x: First Frame
              // Length is 12 bits, the low nibble of the PCI byte then the next byte; e.g. 0x10
              // 0x14 gives 20, and data starts at index 3.
              int responseLength = ((canFrame[1] & 0x0F) << 8) + canFrame[2];
              responseLengths.put(ecuId, responseLength);
              dataByteStartOffset = 3;
              dataByteCount = 6;
              // The idle limit grows to 2500 ms for the rest of this reception.
              idleMillis = 2500;
              break;
            case 0x00: // 0x: Single Frame
              dataByteStartOffset = 2;
              // Example: PCI 0x03 means 3 data bytes at indexes 2 to 4.
              dataByteCount = canFrame[1] & 0x0F;
              responseLengths.put(ecuId, dataByteCount);
              // Negative response 0x7F with code 0x78 at index 4, the service ID being at index 3:
              // nothing is stored and the status stays pending, so the loop keeps waiting for the
              // real answer.
              if (canFrame.length > 4 && canFrame[2] == 0x7F && canFrame[4] == 0x78 /* NRC */) {
                isResponsePending = true;
              }
              break;
            // PCI type 0x30 lands here as well.
            default: // use 7 bytes in unknown occasions
              dataByteCount = 7;
              dataByteStartOffset = 2;
              break;
          }

          if (!isResponsePending) {
            // Copying is bounded by the expected count, the CAN frame's length and the 0x1000
            // buffer size.
            int pos = responseFrame[0];
            for (int i = dataByteStartOffset; i < dataByteStartOffset + dataByteCount
                && i < canFrame.length && pos < responseFrame.length; ++i) {
              responseFrame[pos++] = canFrame[i];
            }
            responseFrame[0] = pos; // set new position
            // last frame ?
            if (pos == responseLengths.get(ecuId) + 1) {
              rxStatuses.put(ecuId, RxStatus.RX_DONE);
            }
          }
        }
      } else {
        // no response within current timeout
        if (!validateBaudrate()
              || System.currentTimeMillis() - currentTime >= idleMillis) {
            // exit loop if no reception is pending or the last frame is too long ago
          exitLoop = true;
        }
      }

      lastEcuIdOffset++;
      if (lastEcuIdOffset >= ecuIdCount) {
        lastEcuIdOffset = 0;
      }
    }

  }

  /**
   * Returns true while any of the ecuIdCount IDs is RX_PENDING; RX_DONE and RX_UNDEFINED both
   * count as finished.
   */
  private boolean validateBaudrate() {
    for (int ecuIdOffset = 0; ecuIdOffset < ecuIdCount; ++ecuIdOffset) {
      // true while the reception of any ECU is still pending
      if (rxStatuses.get(ecuIdBase + ecuIdOffset) == RxStatus.RX_PENDING) {
          return true;
      }
    }
    return false;
  }

  @Override
  public final boolean isConnected() {
    return true;
  }

  @Override
  public final long getDuration() {
    return this.timeout;
  }

  /**
   * Prepares a session and must run before start(). Restores the last detected baudrate and mode
   * from config2 and resets initData and timeout. It then picks the diagnostic protocol filter
   * from the firmware version and hands the KTS data blocks to PhCmdParser, with this instance as
   * interpreter.
   */
  @Override
  public final void close() {
    try {
      connection.lock();
      startTimeMillis = System.currentTimeMillis();
      log(LogLevel.DEBUG, "Init OBDII (phc3)");
      initData = new int[] {0x01, 0x00};
      timeout = 3000;
      operationMode = config2.operationMode;
      baudrate = config2.baudrate;
      log(LogLevel.DEBUG, "Init CAN bus [BAUDRATE=" + baudrate + ", MODE=" + operationMode + "]");

      // OBDII filter from firmware 0x040900 on, or at exactly 0x040800 when enabled in the config;
      // older firmware uses the transparent filter.
      if (config.firmwareVersion >= 0x040900 || (config.diagnosticProtocolFilterEnabled
            && config.firmwareVersion == 0x040800)) {
        diagProtocolFilter = DiagnosticProtocol.OBDII.protocolId;
      } else {
        diagProtocolFilter = DiagnosticProtocol.TRANSPARENT.protocolId;
      }

      // Parsing comes after the defaults above, so a PH command handled during parsing can
      // override initData.
      PhCmdParser.parse(ktsProtocolInfo.dataBlocks, this);
    } finally {
      connection.unlock();
    }
  }

  /**
   * Handles one PH command: only 0x03 is acted on, other commands are logged and ignored, and
   * empty data is ignored.
   */
  @Override
  public final void onMessage(ByteArray phcData) {
    if (phcData.length > 0) {
      log(LogLevel.DEBUG, "PH command: " + Hex.toHex(phcData, true));
      switch (phcData.byteAt(0)) {
        // PH Cmd 3: initialize with PI (protocol information e.g. 2x 01 00)
        case 0x03:
          // Example: 03 01 00 becomes initData {0x01, 0x00}; a lone 03 leaves initData unchanged.
          if (phcData.length >= 2) {
            // truncate data
            phcData.removeBytes(0, 1);
            initData = new int[phcData.length];
            for (int i = 0; i < phcData.length; ++i) {
              initData[i] = phcData.byteAt(i);
            }
          }
          break;
        default:
          log(LogLevel.DEBUG,
                String.format("PH command %02X not (yet) supported!", phcData.byteAt(0)));
          break;
      }
    }
  }
}
