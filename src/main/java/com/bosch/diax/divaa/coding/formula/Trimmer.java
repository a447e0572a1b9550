package com.bosch.diax.divaa.coding.formula;

/**
 * Trims expression parts.
 */
final class Trimmer {

    private Trimmer() {
    }

    /**
     * @return the text without leading and trailing white space
     */
    static String trim(final String text) {
        // Throws NullPointerException for null text.
        return text.trim();
    }
}
