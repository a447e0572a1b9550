/*
 * Joins segments into a path with "/" before each, so ("ecu", "x") gives "/ecu/x"; any null
 * segment returns null.
 */
package com.bosch.diax.controller.url;

public final class Url {
    public static String buildPath(String... path) {
        StringBuilder result = new StringBuilder();

        for (String s : path) {
            if (s == null) {
                return null;
            }

            result.append("/");
            result.append(s);
        }

        return result.toString();
    }
}
