/*
 * Reads two identification strings from the first ECU response stored under
 * MSP_CP_COMINIT_RESPONSES in the link context, or takes the demo ident from the session context
 * in demo mode, and serves them as captioned values. The constructor does all of the extraction
 * once. getIdentificationValues only pairs the stored strings with captions looked up in the same
 * session context map, so both steps depend on the map passed at construction.
 */
package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class HondaKW71CommonIdentTemplate. Builds the list of ident values.
 * 
 */
public class HondaKW71CommonIdentTemplate implements InformativeIdent {

    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /** The application. */
    private Application application;

    /** The ecu container. */
    private EcuContainer ecuContainer;

    /**
     * The ecuident .
     */
    public String ecuIdent;
    /**
     * Second ident value, filled from the same response as ecuIdent and shown under the Ident2
     * caption.
     */
    private String ident2;

    /**
     * The response bytes.
     */
    public ByteArray responseBytes;

    /**
     * Instantiates a new ident value list for Honda KW71 ECUs.
     *
     * @param application
     *            the application
     * @param ecuContainer
     *            the ecu container
     * @param sessionContext
     *            the session context
     * @param comLink
     *            the communication logical link
     */
    public HondaKW71CommonIdentTemplate(Application application, EcuContainer ecuContainer,
            LinkedHashMap sessionContext, ComLogicalLink comLink) {
        this.application = application;
        this.ecuContainer = ecuContainer;
        // Kept for getIdentificationValues, which reads the caption keys from this map after
        // construction.
        this.sessionContextVariables = sessionContext;
        // Both values start empty, so there are strings to show when demo mode, a missing response
        // or a short response leaves them unset; in demo mode ident2 always stays empty.
        ecuIdent = "";
        ident2 = "";
        // check for demo mode
        if (application.isDemoMode()) {
            this.ecuIdent = (String) sessionContext.get("DemoEcuident");
            this.responseBytes = new ByteArray();
        } else {
            // Any value other than an EcuResponses object, including null, skips extraction and
            // leaves both idents empty.
            Object rawObj = comLink.getContext().variables.get("MSP_CP_COMINIT_RESPONSES");
            if (rawObj instanceof EcuResponses) {
                EcuResponses responses = (EcuResponses) rawObj;
                // Get response list and fetch the first response
                if (responses.responses.size() > 0) {
                    // Only the first response is used; a null response byte array leaves the
                    // idents empty.
                    this.responseBytes = responses.responses.get(0).response;
                    logger.isDebugEnabled();
                    if (this.responseBytes != null) {
                        // If the copy for ecuIdent throws, ident2 is not read; if only the second
                        // copy throws, ecuIdent keeps its extracted value.
                        try {
                            this.ecuIdent = StringUtil.bytesToString(this.responseBytes.copyOfRange(13, 8));
                            this.ident2 = StringUtil.bytesToString(this.responseBytes.copyOfRange(1, 10));

                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (logger.isErrorEnabled()) {
                                logger.error("Not enough bytes for ecuIdent or ident2 value", e);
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

        List<IdentificationValue> identList = new ArrayList<IdentificationValue>();

        // A caption key missing from the session context yields null here, which is passed on to
        // TextHelper as is.
        identList.add(new IdentificationValue(TextHelper.createTextValue(this.application, this.ecuContainer, (String) this.sessionContextVariables.get("IdentDialog_Ident1Caption")),
                TextHelper.createTextValue(this.application, this.ecuContainer, this.ecuIdent)));

        // The second entry always follows the first, so the list holds exactly two values in every
        // mode.
        identList.add(new IdentificationValue(TextHelper.createTextValue(this.application, this.ecuContainer, (String) this.sessionContextVariables.get("IdentDialog_Ident2Caption")),
                TextHelper.createTextValue(this.application, this.ecuContainer, this.ident2)));
        return identList;
    }

    private LinkedHashMap sessionContextVariables;
}
