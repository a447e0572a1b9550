/*
 * Splits a formula into plain segments and double-quoted segments, in order, each trimmed, with
 * quoted segments keeping their quote marks. For a+"AVX"*2 the result is a+, "AVX" and *2. Empty
 * plain segments are dropped; an unclosed quote or an empty pair "" raises FormulaParserException,
 * and there is no escaping of quotes.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.divaa.coding.formula.FormulaParserException;

import java.util.ArrayList;
import java.util.List;

public final class ExtendedFormulaTokenizer {

	public static String[] tokenize(final String formula) throws FormulaParserException {
		final List<String> resultList = new ArrayList<String>();
		int offset = 0;
		while ( true ) {
			final int foundIndex = formula.indexOf("\"", offset);

			if ( foundIndex < 0 ) {
				break;
			}

			final String beforeQuateToken = formula.substring(offset, foundIndex).trim();
			if ( beforeQuateToken.length() > 0 ) {
				resultList.add(beforeQuateToken);
			}
			final int nextFoundIndex = formula.indexOf("\"", foundIndex+1);
			if ( nextFoundIndex < 0 ) {
				throw new FormulaParserException("Missing \" as closing part");
			}
			final String betweenQuoates = formula.substring(foundIndex, nextFoundIndex+1).trim();
			// The length counts both quote marks, so two or fewer means nothing stands between
			// them.
			if ( betweenQuoates.length() <= 2 ) {
				throw new FormulaParserException("Missing function name inside \"\" quotation part");
			}

			resultList.add(betweenQuoates);

			offset = nextFoundIndex + 1;
		}

		if ( offset < formula.length() ) {
			final String rest =  formula.substring(offset).trim();
			if ( rest.length() > 0 ) {
				resultList.add(rest);
			}
		}

		return resultList.toArray(new String[resultList.size()]);
	}
}
