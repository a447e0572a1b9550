/*
 * Produces a pseudo-random whole number between two numeric bounds given in either order, using
 * one Random instance per function object that is reused across calls.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetRandomInt extends BaseFunBoxFunction {

	private Logger logger = LoggerFactory.getLogger(GetRandomInt.class);
	private Random random;

	public GetRandomInt() {
		random = new Random();
	}

	@Override
	public final TermValue execute(List<TermValue> input) throws FunctionException {
		if (input == null || input.size() != 2) {
			throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "two"));
		}

		long a;
		long b;
		try {
			// Both bounds are truncated to long; a non-numeric argument is logged and gives EMPTY.
			a = input.get(0).toBigDecimal().longValue();
			b = input.get(1).toBigDecimal().longValue();
		} catch (FunctionException e) {
			logger.error(String.format("Wrong parameter type: expected %s.", "BigDecimal"));
			return TermValue.EMPTY;
		}

		// Ordering the bounds makes (10, 3) and (3, 10) equivalent: the remainder modulo 7 becomes
		// 0 to 6 after abs, giving 3 to 9.
		long min = Math.min(a, b);
		long max = Math.max(a, b);

		// The result lies in [min, max), so max itself is never returned; when both bounds are
		// equal that value is returned.
		long rand = max == min ? min : min + Math.abs(random.nextLong() % (max - min));

		return new TermValue(BigDecimal.valueOf(rand));
	}
}
