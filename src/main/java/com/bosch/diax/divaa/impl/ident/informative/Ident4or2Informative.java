package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Informative identification data built from a list of ident texts.
 * 
 */
public class Ident4or2Informative implements InformativeIdent
{
    /**
     * {@link Zengine} instance.
     */
    private Zengine zengine;

    /**
     * {@link Application} instance.
     */
    private Application application;

    /**
     * List of all identifiers.
     */
    private ArrayList informativeIdents;

    /**
     * Constructor of the {@link Ident4or2Informative} class.
     * 
     * @param zengine - zengine.
     * @param application - application.
     * @param informativeIdents - list of ident values.
     */
    public Ident4or2Informative(Zengine zengine, Application application, ArrayList informativeIdents)
    {
        this.zengine = zengine;
        this.application = application;
        this.informativeIdents = informativeIdents;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues()
    {
        final List<IdentificationValue> values = new ArrayList<IdentificationValue>();
        // Captions are looked up from the variant's parameters (BaseVariant as fallback) using keys
        // numbered from 1.
        final String variantName = zengine.getEcu().getVariant().getName();
        int i = 0;
        // This cast assumes every element of informativeIdents is a String.
        for (String identKey : (List<String>) informativeIdents)
        {
            // The counter is bumped before use, so the first ident pairs with
            // "IdentDialog_Ident1Caption".
            i++;
            final TextValueImpl identText = TextHelper
                .createTextValue(application, zengine.getEcu().getEcuContainer(), identKey);
            // A missing caption key passes null to createTextValue.
            final TextValueImpl identCaption = TextHelper.createTextValue(application, zengine.getEcu().getEcuContainer(),
                                                                          zengine.getEcu().getEcuContainer().getVariantParameter(variantName, "IdentDialog_Ident" + i + "Caption"));

            // The caption goes first and the ident text second.
            values.add(new IdentificationValue(identCaption, identText));
        }
        
        return values;
    }
}
