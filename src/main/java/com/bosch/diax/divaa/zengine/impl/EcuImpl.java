/*
 * Wraps an ECU container and a Zengine as an Ecu and hands out variants built over that same
 * container. The base variant is created on first use and cached. Each named variant is built
 * fresh on every lookup, receiving the cached base variant and this Ecu as constructor arguments.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.zengine.api.Ecu;
import com.bosch.diax.divaa.zengine.api.Zengine;

/**
 * Implementation for Ecu.
 */
public class EcuImpl implements Ecu {
    private Zengine zengine;
    /**
     * Cached base variant, null until getVariant is first called.
     */
    private VariantImpl variant;
    private EcuContainer ecuContainer;

    /**
     * the ctor.
     * @param data The underlying data model
     * @param zengine reference to global zengine
     */
    public EcuImpl(EcuContainer data, Zengine zengine) {
        this.ecuContainer = data;
        this.zengine = zengine;
    }

    @Override
    public final VariantImpl getVariant() {
        if (variant == null) {
            // Built once under the fixed name BaseVariant with null as its fourth argument, then
            // reused.
            variant = new VariantImpl("BaseVariant", ecuContainer, zengine, null, this);
        }
        return variant;
    }

    @Override
    public final VariantImpl getVariantByName(String variantName) {
        // This name short-circuits to the cached instance, even if the container also lists it.
        if ("BaseVariant".equals(variantName)) {
            return getVariant();
        }
        for (String name : ecuContainer.getVariantNames()) {
            if (!name.equals(variantName)) {
                continue;
            }
            // A new instance on every call, so two lookups of one name give distinct objects.
            // Names not in the container return null.
            return  new VariantImpl(variantName, ecuContainer, zengine, getVariant(), this);
        }
        return null;
    }

    @Override
    public final EcuContainer getEcuContainer() {
        return ecuContainer;
    }

    @Override
    public final Zengine getZengine() {
        return zengine;
    }

    @Override
    public String toString() {
        return "Ecu(" + null + ")"; // NOPMD - string concatenation okay here
    }
}
