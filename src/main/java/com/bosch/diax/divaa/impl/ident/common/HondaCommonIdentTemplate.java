package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class HondaCommonIdentTemplate. Builds the list of ident values.
 * 
 */
public class HondaCommonIdentTemplate implements InformativeIdent {

	/** The logger. */
    public Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * The ecuident .
	 */
	public String ecuIdent = "";

	public String ident = "";

	/** The application. */
	private Application application;

	/** The ecu container. */
	private EcuContainer ecuContainer;

	/**
	 * The response bytes.
	 */
	public ByteArray responseBytes;

	/**
	 * The default session keeps the value "10" as text; no code shown here reads it.
	 */
	public String defaultSession = "10";

	public Context context;

	/**
	 * Instantiates a new ident value list for Honda ECUs.
	 *
	 * @param application
	 *            the application
	 * @param ecuContainer
	 *            the ecu container
	 * @param comLink
	 *            the communication logical link
	 */
	public HondaCommonIdentTemplate(Application application,
			EcuContainer ecuContainer, ComLogicalLink comLink) {
		this.application = application;
		this.ecuContainer = ecuContainer;

		// The context is taken once at construction, so later reads of the caption come from this
		// same link context.
		this.context = comLink.getContext();
	}

	/**
	 * Sends the request and returns the first ECU response, or null if there is none.
	 */
	public final EcuResponse sendRequest(ComLogicalLink comLink, ByteArray request) throws EcuException, VciException, InterruptedException {
	    // A missing response list is not handled here; an empty list or a null first entry gives a
	    // null return.
	    EcuResponses responses = CllHelper.sendAndReceive(comLink, request);
        // Only the first response counts, and it must not be null.
        if (responses.responses.size() > 0 && responses.responses.get(0) != null) {
            return responses.responses.get(0);
        }
        if (this.logger.isErrorEnabled()) {
            this.logger.error("Error No ECU answer: {}", responses);
        }
	    return null;
	}

	/**
	 * Gets the list of identification values.
	 *
	 * @return the identification values
	 */
	@Override
	public final List<IdentificationValue> getIdentificationValues() {

		List<IdentificationValue> identList = new ArrayList<IdentificationValue>();

		// The caption may be absent; in that case null is passed on and no text "null" is built.
		Object caption = context.variables.get("IdentDialog_Ident1Caption");
		identList.add(new IdentificationValue(
				TextHelper.createTextValue(this.application,
						this.ecuContainer, caption == null ? null : String.valueOf(caption)),
				TextHelper.createTextValue(this.application,
						this.ecuContainer, this.ident)));
		return identList;
	}

}
