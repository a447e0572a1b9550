/*
 * Contract for a function that maps a list of term values to a single term value, or throws
 * FunctionException.
 */
package com.bosch.diax.flux.function;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

public interface FunBoxFunction {
  public TermValue execute(
    List<TermValue> list) throws FunctionException;
}
