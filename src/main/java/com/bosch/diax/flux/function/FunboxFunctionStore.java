/*
 * Extension point that builds a BaseFunBoxFunction by function name, bound to the given flux
 * engine and variant.
 */
package com.bosch.diax.flux.function;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunction;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.spi.Extension;

public interface FunboxFunctionStore extends Extension {

    BaseFunBoxFunction createFunction(String functionName, FluxEngineImpl fluxEngine,
                                      DivaaVariant divaaVariant);
}
