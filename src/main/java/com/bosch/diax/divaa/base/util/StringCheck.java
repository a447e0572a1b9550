package com.bosch.diax.divaa.base.util;

/**
 * Checks on strings.
 */
public final class StringCheck {

    private StringCheck() {
    }

    /**
     * @return true if the string is null or has no characters
     */
    public static boolean isEmpty(final String s) {
        // Null is tested first, so null returns true instead of throwing.
        return s == null || s.isEmpty();
    }
}
