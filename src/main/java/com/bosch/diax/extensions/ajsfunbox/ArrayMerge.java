/*
 * Concatenates two array arguments into one list, with the elements of the first followed by those
 * of the second, so [1,2] and [3] give [1,2,3].
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS FUNBOX arrayMerge, arrayMerge(arraya, arrayb).
 * 
 *
 */
public class ArrayMerge extends BaseFunBoxFunction {

   /**
   * logger.
   */
  private Logger logger = LoggerFactory.getLogger(ArrayMerge.class);

  /**
   * default constructor.
   */
  public ArrayMerge() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue
      execute(final List<TermValue> arguments) {
    // arrayMerge(a, b)

    if (arguments == null || !(arguments.size() == 2)) {
      // Anything other than exactly two arguments, including a null list, fails the call instead
      // of returning EMPTY.
      throw new FunctionException(String.format("Wrong number of parameter. Expected %s.",
            "two"));
    }

    List<TermValue> resultList;
    try {
      resultList = arguments.get(0).toList();
      List<TermValue> toAdd = arguments.get(1). toList();
      resultList.addAll(toAdd);
      return new TermValue(resultList);
    } catch (FunctionException e) {
      // If either argument cannot be turned into a list, the error is logged and EMPTY is returned
      // instead of throwing.
      logger.error(String.format("Wrong parameter type: expected %s.",
          "Array"));
    }

    return TermValue.EMPTY;
  }
}
