package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits a string at a delimiter: (text, delimiter) gives the list of parts; (text, delimiter,
 * index) gives the part at that zero-based index, or EMPTY when there is none.
 */
public class StrSplitUtil extends BaseFunBoxFunction {

    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException {
        if (params == null || params.size() < 2 || params.size() > 3) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "two or three"));
        }
        // Pattern.quote makes the delimiter literal, and the limit -1 keeps trailing empty parts.
        // For example, a,b, split at a comma gives a, b and an empty part.
        final String[] parts = params.get(0).asString().split(Pattern.quote(params.get(1).asString()), -1);
        if (params.size() == 3) {
            // The fraction is dropped, so 1.9 selects part 1. An index out of range gives EMPTY
            // rather than an exception.
            final int index = params.get(2).toBigDecimal().intValue();
            return index >= 0 && index < parts.length ? new TermValue(parts[index]) : TermValue.EMPTY;
        }
        final List<TermValue> result = new ArrayList<>();
        for (final String part : parts) {
            result.add(new TermValue(part));
        }
        return new TermValue(result);
    }
}
