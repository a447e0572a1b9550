/*
 * Sends the single byte 4 to every ECU on the link and reports true only when at least one ECU
 * answered and each reply starts with 84 or 68.
 */
package com.bosch.diax.obd2.iso15031;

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

public class Mode4Impl implements Mode4 {
	private Logger logger = LoggerFactory.getLogger(getClass());
	private ComLogicalLink comLogicalLink;

	public Mode4Impl(ComLogicalLink cll) {
		this.comLogicalLink = cll;
	}

	@Override
	public final boolean clearDtcs() throws EcuException, VciException, InterruptedException {
		EcuResponses responses = CllHelper.sendAndReceive(this.comLogicalLink, new ByteArray(new byte[]{4}));

		// Starts false so an empty response set yields false.
		boolean result = false;
		for (int ecuIndex = 0; ecuIndex < responses.responses.size(); ecuIndex++) {
			EcuResponse respData = responses.responses.get(ecuIndex);
			// A missing or empty reply leaves sid at 0, which fails the check below.
			int sid = 0;
			if ((respData.response != null) && (respData.response.length > 0))
				sid = respData.response.byteAt(0);
			else
				this.logger.isDebugEnabled();
			// every ECU must answer with 0x44 or 0x54
			if ((sid != 84) && (sid != 68)) {
				this.logger.isDebugEnabled();
				result = false;
				// The first failing ECU ends the loop with false; replies after it are not
				// examined.
				break;
			}
			result = true;
		}

		return result;
	}
}
