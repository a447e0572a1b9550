package com.bosch.mome.cdl.sdk.requests;

import java.util.ArrayList;
import java.util.List;

public class DiaxGroupRequest {
    public List<String> requests;

    /**
     * The list starts with exactly one request; 8 is only the initial capacity.
     */
    private DiaxGroupRequest(String request) {
        requests = new ArrayList<>(8);
        requests.add(request);
    }

    public static DiaxGroupRequest create(final String request) {
        return new DiaxGroupRequest(request);
    }
}
