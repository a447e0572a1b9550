/*
 * Holds one fixed informative ident row, built once at construction. Its caption is the text for
 * the session entry IdentDialog_Ident1Caption and its value is the text for SG_NAME; both are
 * resolved through TextHelper against the given application and ECU container. Later calls return
 * that list.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.impl.TextHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Ecu identification data value implementation.
 * 
 */
public class ToyCommonIdentInformation implements InformativeIdent
{

    /**
     * ECU identification values.
     */
    private ArrayList identValues = new ArrayList();

    /**
     * session context data.
     */
    private LinkedHashMap sessionContext;

    /**
     * constructor.
     * 
     * @param sessionContext session context data
     * @param application the application
     * @param ecuContract the ecu container
     */
    public ToyCommonIdentInformation(final LinkedHashMap sessionContext, final Application application, final EcuContainer ecuContract)
    {
        this.sessionContext = sessionContext;
        // Session entries are cast to String, so SG_NAME and the caption key must hold String
        // values when present.
        final TextValueImpl tempdata = TextHelper.createTextValue(application, ecuContract, (String) sessionContext.get("SG_NAME"));
        final ArrayList identification = new ArrayList();
        identification.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident1Caption")), tempdata));
        this.identValues = identification;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues()
    {
        // Returns the stored list itself, so every caller gets the same instance.
        return this.identValues;
    }
}
