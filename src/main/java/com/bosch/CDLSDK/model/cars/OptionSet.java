/*
 * Collects option type strings in order: get starts a set, with appends and returns the same set,
 * and getOptions copies them into a new array. ArrayDeque rejects null, so a null type throws
 * NullPointerException.
 */
package com.bosch.CDLSDK.model.cars;

import java.util.ArrayDeque;
import java.util.Queue;

public final class OptionSet {
    Queue<String> optionTypes = new ArrayDeque<>(4);

    private OptionSet() {
    }

    private OptionSet(String optionType) {
        optionTypes.add(optionType);
    }

    public static OptionSet get(String optionType) {
        return new OptionSet(optionType);
    }

    public final OptionSet with(String optionType) {
        optionTypes.add(optionType);
        return this;
    }

    final String[] getOptions() {
        String[] retVal = new String[optionTypes.size()];
        optionTypes.toArray(retVal);
        return retVal;
    }

}
