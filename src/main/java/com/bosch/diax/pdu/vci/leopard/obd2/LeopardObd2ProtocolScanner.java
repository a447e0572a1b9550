/*
 * Tries the requested OBD2 protocols in order on the vci and returns the first one that opens a
 * working logical link. scanProtocols filters the list, lets only one K-line protocol through and
 * passes each protocol to scanProtocol. scanProtocol picks the configuration, creates and starts
 * the link, then asks handleDetectionLayer for the protocol that was actually detected. The
 * singleProtocol field, set by scanProtocols, decides which configuration scanProtocol uses for
 * K-line.
 */
package com.bosch.diax.pdu.vci.leopard.obd2;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLink;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScannerListener;
import com.bosch.diax.pdu.vci.leopard.CanBusException;
import com.bosch.diax.pdu.vci.leopard.KlineBusException;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.protocol.PhObdII;
import com.bosch.diax.pdu.vci.leopard.protocol.PhPh36;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans for a suitable OBD2 Protocol implementation.
 */
public class LeopardObd2ProtocolScanner implements Obd2ProtocolScanner {

  private static final Logger logger = LoggerFactory.getLogger(LeopardObd2ProtocolScanner.class);

  private Obd2ProtocolScannerListener listener;
  private LeopardVci vci;
  private volatile boolean cancelled;
  /**
   * When true, scanProtocol builds K-line links with forKlineProtocol instead of forProtocol; it
   * starts true, so a direct scanProtocol call also gets the K-line specific setup.
   */
  private boolean singleProtocol;

  public LeopardObd2ProtocolScanner(LeopardVci vci) {
    this.vci = vci;
    this.listener = null;
    this.singleProtocol = true;
    this.cancelled = false;
  }

  @Override
  @SneakyThrows
  public final Obd2ProtocolScanResult scanProtocols(Obd2Protocol[] protocols) {
    // Reset on every call: a one-element array keeps single-protocol mode, and an empty array
    // leaves it true and returns null.
    cancelled = false;
    singleProtocol = true;
    if (protocols.length > 1) {
      singleProtocol = false;
    }
    // Only the first K-line entry is scanned, so [K_ISO_9141_2, K_ISO_14230_4_KWP2K_FAST] tries
    // just K_ISO_9141_2.
    boolean kLineExecuted = false;
    // Holds the first bus-level failure so that later protocols are still tried; it is thrown only
    // if none succeeds.
    VciException exception = null;
    for (Obd2Protocol single : protocols) {
      Obd2ProtocolScanResult protocol;
      logger.isDebugEnabled();

      if (isKLineProtocol(single)) {
        //supported for just one
        if (!kLineExecuted) {
          kLineExecuted = true;
        } else {
          continue;
        }
      }

      protocol = null;
      // Only the listed CAN variants and K-line protocols are scanned; any other value is skipped
      // silently.
      if (single.equals(Obd2Protocol.CAN_ISO_15765_OBD_II)
          || (single.equals(Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_500KBAUD) || single
          .equals(Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_500KBAUD))
          || (single.equals(Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_250KBAUD) || single
          .equals(Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_250KBAUD)) || single
          .equals(Obd2Protocol.CAN_ISO_27145_OBD_WWH)
          || (single.equals(Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD) || single
          .equals(Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD))
          || (single.equals(Obd2Protocol.CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD) || single
          .equals(Obd2Protocol.CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD)) || isKLineProtocol(single)) {
        try {
          protocol = scanProtocol(single);
        } catch (Exception caught) {
            // VciException reaches here undeclared from the callees
            if (!(caught instanceof VciException)) {
                throw caught;
            }
            final VciException e = (VciException) caught;
          // A VciException caused by a CAN or K-line bus fault counts as "not on this bus" and the
          // loop goes on; any other VciException ends the whole scan.
          if (e.getCause() instanceof CanBusException || e.getCause() instanceof KlineBusException) {
            if (exception == null) {
              exception = e;
            }
          } else {
            throw caught;
          }
        }
        // The first non-null result wins, and its link stays open inside the returned result.
        if (protocol != null) {
          return protocol;
        }
      }
    }
    if (exception != null) {
      throw exception;
    }
    return null;
  }

  private static boolean isKLineProtocol(Obd2Protocol single) {
    return single.equals(Obd2Protocol.K_ISO_14230_4_KWP2K_FAST) || single
        .equals(Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD) || single
        .equals(Obd2Protocol.K_ISO_9141_2);
  }

  @Override
  @SneakyThrows
  public final Obd2ProtocolScanResult scanProtocol(Obd2Protocol protocol) {
    // Stays null until vci.create succeeds, so the catch blocks close only a link that exists.
    ComLogicalLink com = null;
    logger.isDebugEnabled();

    try {
      DDOKtsProtocolInfo phConfig;

      // Several requested protocols mean forProtocol, which gives all three K-line protocols one
      // shared configuration.
      if (singleProtocol && isKLineProtocol(protocol)) {
        phConfig = LeopardObd2PhConfiguration.forKlineProtocol(protocol);
      } else {
        phConfig = LeopardObd2PhConfiguration.forProtocol(protocol);
      }
      logger.isDebugEnabled();
      com = vci.create(phConfig, null, new Context());
      // The new link is stopped first and then started through CllHelper.
      com.stop();
      CllHelper.startCommunication(com);
      Obd2Protocol suppProt = handleDetectionLayer(protocol, com);
      // On success the open link belongs to the result and is not closed here.
      return new Obd2ProtocolScanResult(suppProt, com, phConfig);
    } catch (EcuException ex) {
      if (com != null) {
        com.close();
      }
      logger.isDebugEnabled();
    } catch (CllCouldNotCreateException ex) {
      logger.isDebugEnabled();
    } catch (Exception ex0) {
        // VciException reaches here undeclared from the callees
        if (!(ex0 instanceof VciException)) {
            throw ex0;
        }
      // The link is closed before the VciException is rethrown, so scanProtocols can decide
      // whether to go on.
      if (com != null) {
        com.close();
      }
      logger.isDebugEnabled();
      throw ex0;
    }
    return null;
  }

  /**
   * Determines the protocol actually detected by the physical layer of the link.
   *
   * @param protocol requested protocol
   * @param com      opened logical link
   * @return the detected protocol, or the requested one if none was detected
   */
  private Obd2Protocol handleDetectionLayer(final Obd2Protocol protocol, final ComLogicalLink com) {
    // Only the generic CAN_ISO_15765_OBD_II, CAN_ISO_27145_OBD_WWH and K-line requests on a
    // LeopardComLogicalLink read the physical layer's detectedProtocol. A baud-specific request
    // such as CAN_ISO_15765_OBD_II_11BIT_500KBAUD comes back unchanged.
    Obd2Protocol suppProt = protocol;
    if ((Obd2Protocol.CAN_ISO_15765_OBD_II.equals(protocol) || Obd2Protocol.CAN_ISO_27145_OBD_WWH
        .equals(protocol) || isKLineProtocol(protocol)) && com instanceof LeopardComLogicalLink) {
      LeopardComLogicalLink leoCom = (LeopardComLogicalLink) com;

      if (leoCom.ph instanceof PhPh36) {
        suppProt = ((PhPh36) leoCom.ph).detectedProtocol;
      }

      // detectedProtocol replaces the requested value as it is, so a null there becomes the
      // result's protocol.
      if (leoCom.ph instanceof PhObdII) {
        suppProt = ((PhObdII) leoCom.ph).detectedProtocol;
      }
    }
    return suppProt;
  }

}
