package com.bosch.mome.cdl.sdk.requests;

import java.util.Comparator;
import java.util.List;

public class DiaxGroupRequest$1 implements Comparator {
    private DiaxGroupRequest owner;
    private List preferred;

    public DiaxGroupRequest$1(DiaxGroupRequest this$0, List list) {
        owner = this$0;
        preferred = list;
    }

    /**
     * Strings contained in preferred sort before the others; two preferred strings compare as
     * equal.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        String diaxRequestLeft = (String) lhs;
        String diaxRequestRight = (String) rhs;
        boolean firstContains = preferred.contains(diaxRequestLeft);
        boolean secondContains = preferred.contains(diaxRequestRight);
        if (firstContains && secondContains) {
            return 0;
        }
        // Returns -1 when only lhs is preferred, 1 when only rhs is, and 0 when neither is.
        return firstContains ? -1 : (secondContains ? 1 : 0);
    }

}
