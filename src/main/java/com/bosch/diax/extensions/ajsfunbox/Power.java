package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Power(base,exp) function extension of APIEngine.
 * </p><br>
 * The method returns the value of the first argument raised to the power of the second argument.</br>
 **/
public class Power extends BaseFunBoxFunction {

	private Logger logger = LoggerFactory.getLogger(Power.class);

	@Override
	public final TermValue execute(final List<TermValue> input) throws FunctionException {

		// A third argument is tolerated and ignored.
		if (input == null || input.size() < 2 || input.size() > 3 || input.get(0).value == null || input.get(1).value == null) {
			throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "two"));
		}

		double firstValue;
		double secondValue;
		try {
			firstValue = input.get(0).toBigDecimal().doubleValue();
			secondValue = input.get(1).toBigDecimal().doubleValue();
		} catch (FunctionException e) {
			logger.error(String.format("Wrong parameter type: expected %s.", "BigDecimal"));
			return TermValue.EMPTY;
		}

		// The calculation runs in double, so precision is limited; e.g. pow(2, 0.5) is
		// 1.4142135623730951.
		double resultPower = Math.pow(firstValue, secondValue);
		if (Double.isNaN(resultPower) || Double.isInfinite(resultPower)) {
			logger.error("Result of power is not a finite number.");
			return TermValue.EMPTY;
		}

		// A NaN or infinite result, such as pow(-1, 0.5), has returned EMPTY above, as
		// BigDecimal.valueOf would throw NumberFormatException for it.
		return new TermValue(BigDecimal.valueOf(resultPower));
	}
}
