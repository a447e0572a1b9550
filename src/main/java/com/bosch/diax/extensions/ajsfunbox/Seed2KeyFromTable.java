package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * Funbox function key_from_bdx_seed_table: the key table of the variant is not part of this
 * build, so calling it fails with a FunctionException as {@link SeedAndKeyUnavailable} does.
 */
public class Seed2KeyFromTable extends BaseFunBoxFunctionWithVariant {

    public Seed2KeyFromTable(final DivaaVariant variant) {
        super(variant);
    }

    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException {
        // The params are ignored and every call throws, whatever the variant.
        throw new FunctionException("Seed and key algorithm 'key_from_bdx_seed_table' is not available");
    }
}
