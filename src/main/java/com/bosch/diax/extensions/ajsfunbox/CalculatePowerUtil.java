package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS FUNBOX calculatePowerUtil, calculatePowerUtil(parameter, parameterPow).
 * 
 *
 */
public class CalculatePowerUtil extends BaseFunBoxFunction {

  /**
   * logger.
   */
  private Logger logger = LoggerFactory.getLogger(CalculatePowerUtil.class);

  /**
   * default constructor.
   */
  public CalculatePowerUtil() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue execute(
      final List<TermValue> arguments) {
    // calculatePowerUtil(parameter, power)

    if (!(hasParameter(arguments, 0) && hasParameter(arguments, 1))) {
      throw new FunctionException(String.format("Wrong number of parameter. Expected %s.",
            "two"));
    }

    double base;
    double exponent;
    try {
      base = arguments.get(0).toBigDecimal().doubleValue();
      exponent = arguments.get(1).toBigDecimal().doubleValue();
    } catch (FunctionException e) {
      logger.error(String.format("Wrong parameter type: expected %s.",
          "Double"));
      return TermValue.EMPTY;
    }

    // Math.pow can return NaN or infinity, for example a negative base with a fractional exponent,
    // which BigDecimal.valueOf cannot take, so such a result returns EMPTY.
    final double result = Math.pow(base, exponent);
    if (Double.isNaN(result) || Double.isInfinite(result)) {
      logger.error("Result of power is not a finite number.");
      return TermValue.EMPTY;
    }
    return new TermValue(BigDecimal.valueOf(result));
  }

  /**
   * Checks whether the parameter with the given index present and not null.
   * 
   * @param arguments the function call parameters
   * @param parameterIndex the 0-based index of the parameter
   * @return true when a non null argument object found at the given index
   */
  private static boolean hasParameter(final List<TermValue> arguments, final int parameterIndex) {
    // False for a null list, an index beyond the list, a null element or an element whose value is
    // null.
    boolean hasParameter = false;
    if (arguments != null && arguments.size() > parameterIndex) {
      final TermValue parameter = arguments.get(parameterIndex);
      if (parameter == null) {
        hasParameter = false;
      } else {
        hasParameter = parameter.value != null;
      }
    }
    return hasParameter;
  }
}
