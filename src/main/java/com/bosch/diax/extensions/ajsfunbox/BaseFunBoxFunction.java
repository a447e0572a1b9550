package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.flux.function.FunBoxFunction;

/**
 * Base implementation of AJS functions.
 *
 */
public abstract class BaseFunBoxFunction implements FunBoxFunction {

 // empty
}
