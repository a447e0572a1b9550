/*
 * Pairs a taxonomy name with a copy of an OptionSet's types and renders them as text.
 */
package com.bosch.CDLSDK.model.cars;

public class OptionList {
    String taxonomy;
    String[] types;

    public OptionList(String taxonomy, OptionSet optionSet) {
        this.taxonomy = taxonomy;
        this.types = optionSet.getOptions();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(taxonomy);
        builder.append(':');
        for (int i = 0; i < types.length; ++i)
            builder.append(types[i]).append(',');
        // Cuts the last character: taxonomy t with types a,b gives t:a,b. With no types the colon
        // itself is cut, leaving just t.
        builder.setLength(Math.max(builder.length() - 1, 0));
        return builder.toString();
    }
}
