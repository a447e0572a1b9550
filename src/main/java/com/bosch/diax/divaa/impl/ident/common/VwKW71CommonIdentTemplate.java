package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VwKW71CommonIdentTemplate implements InformativeIdent {
    /**
     * The logger.
     */
    private Logger log = LoggerFactory.getLogger(getClass());

    /** Local DivaaApplication instance. */
    private Application application;

    /**
     * DiaXEcu instance Needs to extract Text and internal ID for the identification values.
     */
    private EcuContainer ecuContainer;

    /** Session context variables values. */
    private LinkedHashMap sessionContextVariables;

    /** Project name or the ECU-Ident identified. */
    public String ecuIdent;
    /** Holds the HW-count. */
    private String hwNumber;
    /** The COMINIT response used to obtain the identification information. */
    public ByteArray cominitResponse;

    /**
     * Constructor.
     * @param app local application instance.
     * @param dContainer DiaX ECU instance
     * @param vars session context variables.
     * @param cll the logical link to fetch the ident values.
     */
    public VwKW71CommonIdentTemplate(final Application app, final EcuContainer dContainer, final LinkedHashMap vars, final ComLogicalLink cll) {
        application = app;
        ecuContainer = dContainer;
        sessionContextVariables = vars;

        // In demo mode no link is read, and the link argument may be unused.
        if (application.isDemoMode()) {
            ecuIdent =  (String) sessionContextVariables.get("DemoEcuident");
            hwNumber = ""; // an empty string is displayed
            cominitResponse = new ByteArray();
            return;
        }

        Object obj = cll.getContext().variables.get("MSP_CP_COMINIT_RESPONSES");
        if (obj instanceof EcuResponses) {
            EcuResponses responses = (EcuResponses) obj;
            if (responses.responses.size() > 0) {
                EcuResponse comInitResponse = responses.responses.get(0);
                cominitResponse = comInitResponse.response;
                log.isDebugEnabled();
            }
        }
        if (cominitResponse == null) {
            cominitResponse = new ByteArray();
        }
        try {
            // If no comInit response was stored, cominitResponse is empty here and
            // no ident value is read from it.
            if (cominitResponse.length > 14) {
                // some ECUs deliver the projectName at a fixed address
                if (cominitResponse.byteAt(0) == 0xf6) {
                    ecuIdent =  StringUtil.bytesToString(cominitResponse.copyOfRange(2, 9));
                }
                // The hardware number, bytes 2 to 10, overlaps the project name bytes and needs
                // more than 16 bytes.
                if (cominitResponse.length > 16) {
                    hwNumber = StringUtil.bytesToString(cominitResponse.copyOfRange(2, 11));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            if (log.isErrorEnabled()) {
                log.error("Not enough bytes for ecuIdent value", e);
            }
            ecuIdent =  "";
        }
    }

    @Override
    public final List<IdentificationValue> getIdentificationValues() {
        List<IdentificationValue> identValues = new ArrayList<IdentificationValue>();
        TextValueImpl identifikationCaption =
            TextHelper.createTextValue(application, ecuContainer, (String) sessionContextVariables.get("IdentDialog_Ident1Caption"));
        TextValueImpl identificationText = TextHelper.createTextValue(application, ecuContainer, ecuIdent);
        IdentificationValue identificationValueOne = new IdentificationValue(identifikationCaption, identificationText);
        identValues.add(identificationValueOne);

        // display HW-Number as second identification value
        identifikationCaption =
            TextHelper.createTextValue(application, ecuContainer, (String) sessionContextVariables.get("IdentDialog_Ident2Caption"));
        identificationText = TextHelper.createTextValue(application, ecuContainer, hwNumber);
        identificationValueOne = new IdentificationValue(identifikationCaption, identificationText);
        identValues.add(identificationValueOne);

        return identValues;
    }
}
