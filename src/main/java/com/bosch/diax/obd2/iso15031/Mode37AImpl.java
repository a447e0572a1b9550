/*
 * Sends a one-byte request whose service id is fixed at construction and decodes every ECU reply
 * into a Mode3DtcResult, all collected in one Mode3DtcList. A reply starting with 127 is kept
 * whole as a negative result. Any other reply is read as two-byte DTCs after its first byte, with
 * an extra count byte skipped unless the link's protocol info is a KTS protocol whose name starts
 * with K_.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode37A;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcList;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcResult;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mode37AImpl implements Mode37A {
  private Logger logger = LoggerFactory.getLogger(getClass());
  private ComLogicalLink comLogicalLink;
  private final int sid;

  public Mode37AImpl(ComLogicalLink cll, int sid) {
    this.comLogicalLink = cll;
    this.sid = sid;
  }

  @Override
  public final Mode3DtcList readPermanentDtcs() throws EcuException, VciException, InterruptedException {
    EcuResponses responses = CllHelper.sendAndReceive(this.comLogicalLink, new ByteArray(new byte[]{(byte)this.sid}));

    Mode3DtcList results = new Mode3DtcList();

    for (int ecuIndex = 0; ecuIndex < responses.responses.size(); ecuIndex++) {
      EcuAddress address = responses.responses.get(ecuIndex).ecuAddress;
      ByteArray data = responses.responses.get(ecuIndex).response;

      int idx = 0;
      logger.isDebugEnabled();

      int service = data.byteAt(idx++);
      // 0x7F: negative response
      if (service == 127) {
        Mode3DtcResult result = new Mode3DtcResult(address, data);
        results.addResult(result);
      } else {
        // Without a count byte the DTC count is derived from the length: a 7-byte reply gives
        // (7-1)/2 = 3 pairs.
        int nbrDtcs = (data.length - 1) / 2;
        ArrayList<Dtc> dtcList = new ArrayList();

        // on CAN the second byte then holds the number of DTCs; K-line replies carry no count byte
        DDOProtocolInfo protocolInfo = this.comLogicalLink.getProtocolInfo();
        // Any other protocol info, including non-KTS types, takes the count from byte 1, provided
        // the reply has at least two bytes.
        if (!(protocolInfo instanceof DDOKtsProtocolInfo
            && String.valueOf(((DDOKtsProtocolInfo) protocolInfo).protocol).startsWith("K_")) && (1 < data.length))
        {
          idx++;
          nbrDtcs = data.byteAt(1);
        }

        for (int i = 0; i < nbrDtcs; i++) {
          // Stops when fewer than two bytes remain, so a count above what the data holds never
          // reads past the end.
          if (data.length < idx + 2) {
            break;
          }
          int dtcNr = data.byteAt(idx++);
          // Each DTC is big-endian: bytes 0x01 and 0x33 give 0x0133.
          dtcNr = data.byteAt(idx++) | dtcNr << 8;

          // A zero pair is skipped but still uses up one of the counted DTCs.
          if (dtcNr == 0) {
            continue;
          }
          dtcList.add(new Dtc(dtcNr));
        }
        Mode3DtcResult result = new Mode3DtcResult(address, dtcList);
        results.addResult(result);
      }
    }
    return results;
  }
}
