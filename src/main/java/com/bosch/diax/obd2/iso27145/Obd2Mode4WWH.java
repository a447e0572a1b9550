/*
 * Clears DTCs by sending one fixed request over the link and reporting whether every answer was
 * positive. Only first bytes 0x44 or 0x54 count as success; the first other or empty answer ends
 * the check with false, and no answers at all also give false.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode4;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Obd2Mode4WWH implements Mode4 {

	private Logger log = LoggerFactory.getLogger(getClass());

	private ComLogicalLink link;

	public Obd2Mode4WWH(ComLogicalLink link) {
		this.link = link;
	}

	@Override
	public final boolean clearDtcs() throws EcuException, VciException, InterruptedException {
		final ByteArray request = new ByteArray(new byte[] { 0x14, -1, -1, 0x33 });
		EcuResponses responses = CllHelper.sendAndReceive(link, request);
		int sid;
		EcuResponse response;
		boolean isDtcCleared = false;
		for (int i = 0; i < responses.responses.size(); i++) {
			response = responses.responses.get(i);
			// Reset per response so that a null or empty answer is treated as failure.
			sid = 0;
			if (response.response != null && response.response.length > 0) {
				sid = response.response.byteAt(0);
			} else {
				log.isDebugEnabled();
			}
			if (sid == 0x44 || sid == 0x54) {
				isDtcCleared = true;
			}
			else {
				isDtcCleared = false;
				log.isDebugEnabled();
				// One failing ECU decides the overall result, so the remaining responses are not
				// examined.
				break;
			}
		}
		return isDtcCleared;
	}
}
