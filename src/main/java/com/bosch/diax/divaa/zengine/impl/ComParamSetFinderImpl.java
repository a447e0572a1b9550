/*
 * Looks up communication parameter data for a DDO service, using only the service's configuration
 * and the ECU container given at construction. findComParamListUpdate matches the configuration's
 * name against the container's com param sets. It converts the first match's params into a list
 * and pairs them with an update type derived from the same configuration. findComParamIds parses
 * the configuration's com param strings into integers and drops unparseable entries.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduComParamSet;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduServiceConfiguration;
import com.bosch.diax.pdu.comlink.api.ComParamList;
import com.bosch.diax.pdu.comlink.api.ComParamListUpdate;
import com.bosch.diax.pdu.comlink.impl.ComParamConverter;
import com.bosch.diax.pdu.comlink.impl.UpdateTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the class implements the ComParamSetFinder interface and contains methods to find the COMPARAM
 * for a DDO service.
 */
public class ComParamSetFinderImpl implements ComParamSetFinder {
    /**
     * Source of the comm spec whose comParamSets are searched by configuration name.
     */
    private EcuContainer ecuContainer;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * ctor.
     *
     * @param data The ECU container
     */
    public ComParamSetFinderImpl(EcuContainer data) {
        this.ecuContainer = data;
    }

    @Override
    public final ComParamListUpdate findComParamListUpdate(DDOService service) {
        DDODPduComParamSet set = null;
        // The service itself must be non-null here, unlike in findComParamIds, which checks for
        // it.
        DDODPduServiceConfiguration sConfig = service.configuration;

        // The update type is derived before the lookup. It is passed on whether or not a matching
        // set is found.
        ComParamListUpdate.UpdateType updateType = UpdateTypeConverter.toUpdateType(sConfig);
        if ((sConfig != null) && (sConfig.name != null)) {
            for (DDODPduComParamSet dpduSet : ecuContainer.getCommSpec().comParamSets) {
                // Only the first set with an equal name is used; break skips any later sets with
                // the same name.
                if (sConfig.name.equals(dpduSet.name)) {
                    set = dpduSet;

                    break;
                }
            }
        }

        // With no match, a null configuration or a null name, the list stays null and the update
        // carries only the type.
        ComParamList comParamList = null;
        if (set != null) {
            logger.isDebugEnabled();
            comParamList = ComParamConverter.toComParamList(set.params);
        }

        return new ComParamListUpdate(comParamList, updateType);
    }

    @Override
    public final List<Integer> findComParamIds(DDOService service) {
        List<Integer> values = new ArrayList<>();

        if (service != null) {
            DDODPduServiceConfiguration config = service.configuration;
            if (config != null) {
                List<String> urids = config.comParams;
                if (urids != null) {

                    // Each URID is parsed on its own, so one bad entry is logged and skipped
                    // without losing the rest. Example: "12", "x", "7" gives 12 and 7.
                    for (String urid : urids) {
                        try {
                            int cputid = ComParamConverter.parseInteger(urid).intValue();
                            values.add(cputid);

                        } catch (NumberFormatException ex) {
                            logger.error("Wrong URID '{}' could not converted to integer. Ignoring the same", urid); //NOPMD string-to-string
                        }
                    }
                }
            }
        }

        // An empty outcome (null service, configuration or list, or every entry invalid) returns
        // null, not an empty list, so callers must check for null. Otherwise the caller gets an
        // unmodifiable view.
        return (values.size() > 0) ? Collections.unmodifiableList(values) : null;
    }

}
