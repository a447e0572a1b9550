/*
 * Returns the current wall-clock time as milliseconds since the Unix epoch; any arguments,
 * including a null list, are ignored.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

public class GetTimestamp extends BaseFunBoxFunction {

	@Override
	public final TermValue execute(List<TermValue> input) {
		return new TermValue(BigDecimal.valueOf(System.currentTimeMillis()));
	}
}
