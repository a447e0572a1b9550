package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for startCommunication.
 *
 */
public final class CllHelper {

  /**
   * Logger.
   */
  private static Logger logger = LoggerFactory.getLogger(CllHelper.class);

  private CllHelper() {
  }

  /**
   * Sends the STARTCOMMUNICATION service over the provided logical link and stores the
   * responses in the link's context.
   *
   * @param cll the communication logical link
   * @throws EcuException if the ECU reported an error
   */
  public static void startCommunication(ComLogicalLink cll)
      throws EcuException {
    try {
      if (cll == null) {
        return;
      }
      DefaultSendReceiveListener listener = new DefaultSendReceiveListener();

      cll.addEventListener(listener);
      try {
        CopControlDataBuilder copCtrlDataBuilder = new CopControlDataBuilder();
        copCtrlDataBuilder.numberOfReceiveCycles = -2;
        copCtrlDataBuilder.pduFlagData = new ByteArray();
        copCtrlDataBuilder.request = new ByteArray();

        CopControlData copCtrlData = copCtrlDataBuilder.build();

        // Empty request and flag data; receive cycles -2 as in AbstractComLogicalLink.
        Cop cop = cll.createCopWithControl(CopType.PDU_COPT_STARTCOMM, copCtrlData);
        if (cop != null) {
          listener.setCop(cop);
          // Blocks until the COP finishes or is cancelled, with no time limit.
          cop.start();
          // ECU errors are rethrown ahead of VCI errors when both were recorded.
          if (listener.getEcuException() != null) {
            throw listener.getEcuException();
          }
          if (listener.getVciException() != null) {
            throw listener.getVciException();
          }
        }
        // Responses are stored in the context only when at least one arrived; otherwise the key is
        // left as it was.
        if ((listener.getResponses() != null)
            && (listener.getResponses().responses.size() > 0)) {
          if (logger.isDebugEnabled()) {
            listener.getResponses();
          }
          Context ctx = cll.getContext();
          EcuResponses ecuResponses = listener.getResponses();
          ctx.variables.put("MSP_CP_COMINIT_RESPONSES", ecuResponses);
        }
      } finally {
        // Removed in finally so the listener never stays on the link after an error.
        cll.removeEventListener(listener);
      }
    } catch (Throwable thrown) {
      // rethrows checked exceptions that are not declared
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends the STARTCOMMUNICATION service over the provided logical link.
   *
   * @param cll the communication logical link
   * @param timeout the maximum duration how long to wait for the operation
   * @throws EcuException if the ECU reported an error or the operation timed out
   * @throws VciException if an error occured during communication with the PDU API
   * @throws InterruptedException if the thread is being killed
   * @throws TimeoutException if the timeout is not positive
   */
  public static void startCommunication(ComLogicalLink cll, long timeout)
      throws EcuException, VciException, InterruptedException, TimeoutException {
    // Zero or negative timeout is rejected before anything is sent.
    if (timeout <= 0L) {
      throw new TimeoutException("Timeout at startCommunication");
    }
    // A null link does nothing and returns normally.
    if (cll == null) {
      return;
    }
    DefaultSendReceiveListener listener = new DefaultSendReceiveListener();

    cll.addEventListener(listener);
    try {
      Cop cop = cll.createCop(CopType.PDU_COPT_STARTCOMM);
      if (cop != null) {
        listener.setCop(cop);
        // Throws EcuException and cancels the COP if it does not end within the timeout.
        cop.execute(timeout);
        if (listener.getEcuException() != null) {
          throw listener.getEcuException();
        }
        if (listener.getVciException() != null) {
          throw listener.getVciException();
        }
      }
    } finally {
      cll.removeEventListener(listener);
    }
  }

  /**
   * Stops the communication over the provided logical link.
   *
   * @param cll the communication logical link
   * @throws InterruptedException if the thread is being killed
   */
  public static void stopCommunication(ComLogicalLink cll)
      throws InterruptedException {
    stopCommunication(cll, null);
  }

  /**
   * Stops the communication over the provided logical link.
   *
   * @param cll the communication logical link
   * @param request the request data for stop communication, may be {@code null}
   * @throws InterruptedException if the thread is being killed
   */
  public static void stopCommunication(ComLogicalLink cll, ByteArray request)
      throws InterruptedException {
    if (cll == null) {
      return;
    }
    Cop cop = null;
    // With a request the default control data of createCopWithData is used; without, empty request
    // and flag data.
    if (request != null) {
      cop = cll.createCopWithData(CopType.PDU_COPT_STOPCOMM, request);
    } else {
      CopControlDataBuilder copCtrlDataBuilder = new CopControlDataBuilder();
      copCtrlDataBuilder.pduFlagData = new ByteArray();
      CopControlData copCtrlData = copCtrlDataBuilder.build();
      copCtrlData.request = new ByteArray();
      cop = cll.createCopWithControl(CopType.PDU_COPT_STOPCOMM, copCtrlData);
    }
    if (cop != null) {
      // Result and errors of the stop are not checked.
      cop.start();
    }
  }

  /**
   * Sends a request over the provided logical link.
   *
   * @param cll the communication logical link
   * @param request the request to send
   * @return the responses of the ECU
   * @throws EcuException if the ECU reported an error
   * @throws VciException if an error occured during communication with the PDU API
   * @throws InterruptedException if the thread is being killed
   */
  public static EcuResponses sendAndReceive(ComLogicalLink cll,
      ByteArray request)
      throws EcuException, VciException, InterruptedException {
    return transact(cll, CopType.PDU_COPT_SENDRECV, request);
  }

  private static EcuResponses transact(ComLogicalLink cll, CopType copType,
      ByteArray request)
      throws EcuException, VciException, InterruptedException {
    // Returned empty when no COP could be created.
    EcuResponses responses = new EcuResponses();

    DefaultSendReceiveListener listener = new DefaultSendReceiveListener();


    cll.addEventListener(listener);
    try {
      Cop cop = cll.createCopWithData(copType, request);
      if (cop != null) {
        listener.setCop(cop);
        cop.start();
        if (listener.getEcuException() != null) {
          throw listener.getEcuException();
        }
        if (listener.getVciException() != null) {
          throw listener.getVciException();
        }
        // Can be null if the listener recorded no responses.
        responses = listener.getResponses();
      }
    } finally {
      cll.removeEventListener(listener);
    }
    return responses;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable leaves unchanged; the return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
