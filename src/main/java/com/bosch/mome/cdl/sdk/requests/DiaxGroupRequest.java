/*
 * Holds a list of request strings seeded with one request, plus a comparator that orders strings
 * in a preferred list ahead of all others.
 */
package com.bosch.mome.cdl.sdk.requests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DiaxGroupRequest {
    public List<String> requests;

    private DiaxGroupRequest(String request) {
        requests = new ArrayList<>(8);
        requests.add(request);
    }

    public static DiaxGroupRequest create(final String request) {
        return new DiaxGroupRequest(request);
    }

    public static class PreferredFirstComparator implements Comparator {
        private DiaxGroupRequest owner;
        private List preferred;

        public PreferredFirstComparator(DiaxGroupRequest group, List list) {
            owner = group;
            preferred = list;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // Elements that are not Strings make these casts throw ClassCastException.
            String diaxRequestLeft = (String) lhs;
            String diaxRequestRight = (String) rhs;
            boolean firstContains = preferred.contains(diaxRequestLeft);
            boolean secondContains = preferred.contains(diaxRequestRight);
            // With preferred ["A"], comparing "A" to "B" gives -1, "B" to "A" gives 1, and "B" to
            // "C" gives 0, so a stable sort keeps each group in its original order.
            if (firstContains && secondContains) {
                return 0;
            }
            // Returns -1 when only lhs is preferred, 1 when only rhs is, and 0 when neither is.
            return firstContains ? -1 : (secondContains ? 1 : 0);
        }

    }
}
