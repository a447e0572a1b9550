package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class AlfaCommonIdentTemplate.
 * 
 */
public class AlfaCommonIdentTemplate implements InformativeIdent {

	/** The logger. */
    private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * The ecuident .
	 */
	public String ecuIdent = "";

	/**
	 * The response bytes.
	 */
	public ByteArray responseBytes;

	/**
	 * Instantiates a new identification for AlfaCommon variant.
	 *
	 * @param application
	 *            the application
	 * @param sessionContext
	 *            the session context
	 * @param comLink
	 *            the communication logical link
	 */
	public AlfaCommonIdentTemplate(final Application application,
			final LinkedHashMap sessionContext, ComLogicalLink comLink) {

		// check for demo mode
		if (application.isDemoMode()) {
			// In demo mode no ECU is contacted, so the ident comes from the session context and
			// the response stays empty; the value may be null if "DemoEcuident" is missing.
			this.ecuIdent = (String) sessionContext.get("DemoEcuident");
			this.responseBytes = new ByteArray();

		} else {
		    // Only an EcuResponses object under this key is used; anything else leaves the ident
		    // empty and responseBytes null.
		    Object rawObj = comLink.getContext().variables.get("MSP_CP_COMINIT_RESPONSES");
		    if (rawObj instanceof EcuResponses) {
		        EcuResponses responses = (EcuResponses) rawObj;

				// Get response list and fetch the first response
				if (responses.responses.size() > 0) {
				    // Only the first response is read, even when several ECUs answered.
				    this.responseBytes = responses.responses.get(0).response;

					logger.isDebugEnabled();
					if (this.responseBytes != null) {
						// reads Ecuident from the response by using the initialbyte and length of the EcuIdent
						try {
							int iInitialbyte = Integer.parseInt((String) sessionContext
									.get("IdentInitialByte"));
							int iEnd = Integer.parseInt((String) sessionContext
									.get("EcuidentLength"));
							// The length value is raised by one and used as the end index of the
							// range, so the range ends at that value plus one, not at start plus
							// length. With IdentInitialByte "2" and EcuidentLength "5", the range
							// is 2 to 6.
							iEnd = iEnd + 1;
							// Spaces are removed from the hex text, so the ident is one unbroken
							// run of hex digits.
							this.ecuIdent = Hex.toHex(new ByteArray(this.responseBytes.copyOfRange(
									iInitialbyte, iEnd)), true).replaceAll(" ", "");
							// set the ident values as tester variables
						    comLink.getContext().variables.put("IdentDialog_Ident1", this.ecuIdent);
						} catch (ArrayIndexOutOfBoundsException e) {
							// Only a too-short response is caught here; a missing or non-numeric
							// context value still fails the constructor.
							if (logger.isErrorEnabled()) {
								logger.error("Not enough bytes for ecuident value", e);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Gets the list of identification values.
	 *
	 * @return the identification values
	 */
	@Override
	public final List<IdentificationValue> getIdentificationValues() {
		// Callers get null here, not an empty list, so they must check for null before iterating.
		return null;
	}

}
