/*
 * Annotation holding the SELF-SIGNED constant, with a parser that maps that exact string to 1 and
 * any other string to 0.
 */
package com.bosch.CDLSDK.internal.webservice;

public @interface Certificate {
    String SELF_SIGNED = "SELF-SIGNED";

    class Parser {
        @Certificate
        public static int parse(String s) {
            // A switch on a null string throws a NullPointerException, so callers must pass a
            // non-null value.
            switch (s) {
                case SELF_SIGNED:
                    return 1;
                default:
                    return 0;
            }
        }
    }

}
