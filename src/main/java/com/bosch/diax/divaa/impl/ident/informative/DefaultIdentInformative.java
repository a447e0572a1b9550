/*
 * Supplies an informative ident that has no values. Every call returns the same shared,
 * unmodifiable empty list, so callers can iterate it, but adding to it throws
 * UnsupportedOperationException.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default implementation.
 */
public class DefaultIdentInformative implements InformativeIdent
{
    /**
     * static empty unmodifiable List reference.
     */
    private static final List<IdentificationValue> emptyValues = Collections
        .unmodifiableList(new ArrayList<IdentificationValue>());

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues()
    {
        return emptyValues;
    }
}
