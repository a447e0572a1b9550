/*
 * Builds informative identification rows for the IDENT_N model, where each list entry is either an
 * actual value read from the ECU or a constant pair of text keys. Actual-value entries are first
 * resolved in the named variant, created through the AvCreator and queued on the communication
 * controller. The controller is then finished and performed once, so all reads go in one
 * communication pass. A second walk over the same list emits rows in list order, taking results
 * from the actuals map for actual values and resolving text keys for constants. The comController
 * field must be assigned by the caller before getIdentificationValues runs.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.darth.model.ecu.DDOConstantIdent;
import com.bosch.diax.darth.model.ecu.DDOIdentNType;
import com.bosch.diax.darth.model.ecu.DDOInfoAV;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.av.AvCreator;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerPrePost;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IDENT_N implementation of informative identification data.
 * 
 */
public class IdentNInformative implements InformativeIdent
{
    /**
     * Calls the AvCreator interface.
     */
    private AvCreator avCreator = null;

    /**
     * Logger.
     */
    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * The list of idents.
     */
    private ArrayList identList;

    /**
     * The {@link Zengine} instance.
     */
    private Zengine zengine;

    /**
     * The {@link Application} instance.
     */
    private Application application;

    /**
     * The {@link ComControllerPrePost} instance.
     */
    ComControllerPrePost comController;

    /**
     * The name of the variant.
     */
    private String variantName;

    /**
     * Constructor of the {@link IdentNInformative} class.
     * 
     * @param identList - list of the ident definitions.
     * @param zengine - zengine.
     * @param application - application.
     * @param avCreator - avcreator obj.
     * @param variantName - name of the variant.
     */
    public IdentNInformative(ArrayList identList, Zengine zengine, Application application,
                             AvCreator avCreator, String variantName)
    {
        // The list is stored as given and walked twice per call, so its contents must not change
        // between the two walks.
        this.identList = identList;
        this.zengine = zengine;
        this.avCreator = avCreator;
        this.application = application;
        this.variantName = variantName;
    }

    /**
     * {@inheritDoc}
     * @throws InterruptedException 
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues() throws EcuException, VciException,
        ZengineException, InterruptedException
    {
        // Actual values are looked up in the variant named at construction, while constant texts
        // use the ECU's own container.
        final Variant variant = this.zengine.getEcu().getVariantByName(this.variantName);
        final List<IdentificationValue> identValues = new ArrayList<IdentificationValue>();
        // Entries are keyed by each created value's identifier, but the second loop looks them up
        // by the DDO name, so a row appears only where those two strings match.
        final Map<String, ActualValue> actuals = new HashMap<String, ActualValue>();

        for (Object object : identList)
        {
            // Every element must be a DDOIdentNType; any other type fails this cast with
            // ClassCastException.
            final DDOIdentNType ddoIdentNType = (DDOIdentNType) object;
            if (ddoIdentNType instanceof DDOInfoAV)
            {
                final String avName = ((DDOInfoAV) ddoIdentNType).name;
                final DDOActualValue ddoAv = variant.getEcuContainer().getActualValue(variantName, avName);
                // An actual value missing from the container is logged and skipped, so it is never
                // queued, and it later gets no row because the map has no entry for it.
                if (ddoAv == null)
                {
                    log.error("Ident actual value {} is not available!", avName);
                    continue;
                }

                final ActualValue actualValue = avCreator.createActualValue(ddoAv);
                actuals.put(actualValue.getIdentifier(), actualValue);

                // This only queues the value on the controller; no ECU communication happens until
                // perform is called below.
                comController.addComObject(actualValue);
            }
        }
        // finish and perform are each called once, after all values are queued and in this order;
        // the second loop then reads the results through the same ActualValue objects kept in the
        // map.
        comController.finish();

        comController.perform();
        

        for (DDOIdentNType ddoIdentNType : (List<DDOIdentNType>) identList)
        {
            if (ddoIdentNType instanceof DDOInfoAV)
            {
                final ActualValue actualValue = actuals.get(ddoIdentNType.name);
                // A row is added only when the value exists and its description has a non-null,
                // non-empty short name, so values without one drop out without any log.
                if ((actualValue != null) && (actualValue.getDescription() != null) && (actualValue
                    .getDescription().getShortName() != null) && (!actualValue.getDescription()
                        .getShortName().equals("")))
                {
                    identValues.add(new IdentificationValue(actualValue.getName(), actualValue
                        .getDescription()));
                }
            }
            else
            {
                // Any element that is not a DDOInfoAV is cast to DDOConstantIdent; the text from
                // nameKey goes first in the row and the text from valueKey second.
                DDOConstantIdent ddoConstantIdent = (DDOConstantIdent) ddoIdentNType;
                final TextValueImpl identText = TextHelper
                    .createTextValue(application, zengine.getEcu().getEcuContainer(),
                                     ddoConstantIdent.nameKey);
                final TextValueImpl identCaption = TextHelper.createTextValue(application,
                                                                              zengine.getEcu().getEcuContainer(),
                                                                              ddoConstantIdent.valueKey);

                identValues.add(new IdentificationValue(identText, identCaption));
            }
        }

        return identValues;

    }

}
