/*
 * Comparator for sorting ident results alphabetically by their first option, with valueOf folding
 * every missing piece into null.
 */
package de.velleren.connected.setup;

import com.bosch.CDLSDK.model.cars.Option;
import com.bosch.CDLSDK.model.cars.Result;

import java.util.Comparator;
import java.util.List;

/**
 * Orders ident results by the value of their first option, ignoring case; results without a value
 * come first.
 */
public class OptionTypesComparator implements Comparator<Result> {

    @Override
    public int compare(Result first, Result second) {
        String firstValue = valueOf(first);
        String secondValue = valueOf(second);
        if (firstValue == null || secondValue == null) {
            // Both null gives 0, only the first null gives -1, only the second null gives 1; e.g.
            // (null, "b") returns -1, so the valueless result sorts ahead.
            return firstValue == null ? (secondValue == null ? 0 : -1) : 1;
        }
        return firstValue.compareToIgnoreCase(secondValue);
    }

    private static String valueOf(Result result) {
        // A null result, a null or empty option list, a null first option or a null value all
        // count as no value.
        List<Option> options = result != null ? result.getOptions() : null;
        if (options == null || options.isEmpty() || options.get(0) == null) {
            return null;
        }
        return options.get(0).getValue();
    }
}
