/*
 * Represents one named ECU variant and hands out its services. Services are looked up by
 * lower-cased name in the ECU container, wrapped in ServiceImpl and cached. Repeated requests for
 * the same name in any letter case therefore share one instance. The variant also carries the
 * Zengine that those service objects use to create their calls.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VariantImpl implements Variant {
    private EcuContainer container;

    private String shortName;

    private final EcuImpl ecu;

    private VariantImpl baseVariant;

    private Zengine zengine;

    /**
     * Cache keyed by lower-cased service name. Only services that were found are stored.
     */
    private HashMap services;

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Constructor.
     *
     * @param shortname       The variant name
     * @param container       The DDO data
     * @param zengine         The Zengine instance
     * @param baseVariant     The base-variant, if present (otherwise null)
     * @param ecu             The associated EcuImpl
     */
    public VariantImpl(final String shortname, final EcuContainer container, final Zengine zengine,
            final VariantImpl baseVariant, final EcuImpl ecu) {
        this.shortName = shortname;
        this.container = container;
        this.zengine = zengine;
        this.baseVariant = baseVariant;
        this.ecu = ecu;

        this.services = new HashMap();
    }

    @Override
    public final EcuContainer getEcuContainer() {
        return container;
    }

    @Override
    public final Service getService(final String serviceName) {
        // Lower-casing makes the lookup case-insensitive: "ReadData" and "readdata" map to the
        // same entry. A null name fails here.
        final String serviceNameLowerCase = serviceName.toLowerCase();
        Service service = (Service) services.get(serviceNameLowerCase);

        if (service == null) {
            log.trace("Creating service {}", serviceNameLowerCase);
            // The container is searched with this variant's name and the lower-cased service name.
            DDOService ddoService = container.findService(
                    shortName, serviceNameLowerCase);
            // A missing service is logged and null is returned. Nothing is cached, so the
            // container is searched again on the next request.
            if (ddoService != null) {
                service = new ServiceImpl(ddoService, this);
                services.put(serviceNameLowerCase, service);
            } else {
                if (log.isErrorEnabled()) {
                    log.error("Service {} not found in {}", serviceNameLowerCase,
                            shortName);
                }
            }
        }

        return service;
    }

    @Override
    public final boolean isAvailable() {
        // Only a variant created without a base variant reports itself as available.
        return this.baseVariant == null;
    }

    @Override
    public String toString() {
        // Prints "null" as the name when there is no container, even if a name was given.
        String variantName = container != null ? shortName : "null";
        return "Variant [" + variantName + " ecu=" + this.ecu + "]";
    }

    @Override
    public final EcuImpl getEcuImpl() {
        return this.ecu;
    }

    @Override
    public final String getName() {
        return this.shortName;
    }

    @Override
    public final Zengine getZengine() {
        return this.zengine;
    }
}
