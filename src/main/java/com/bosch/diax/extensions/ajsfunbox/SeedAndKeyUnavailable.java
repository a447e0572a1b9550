package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * Seed and key computation of a maker whose algorithm is not part of this build: calling it fails
 * with a FunctionException, so the security access of the sequence fails as with a wrong key.
 */
abstract class SeedAndKeyUnavailable extends BaseFunBoxFunction {

    private final String algorithm;

    SeedAndKeyUnavailable(final String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException {
        // The params are never read, so any argument count fails the same way. The message names
        // the algorithm given by the subclass.
        throw new FunctionException("Seed and key algorithm '" + algorithm + "' is not available");
    }
}
