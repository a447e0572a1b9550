/*
 * Builds two preset DiaxGroupRequest objects. The simple one is created from one identifier. The
 * extended one is created from another identifier and then gets three more entries appended, in
 * order, to its requests list.
 */
package com.bosch.mome.cdl.sdk.dongle.requests;

import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;

public class RequestUtil {

    public static DiaxGroupRequest createSimpleRequest() {
        return DiaxGroupRequest.create("02a0e12c-9d5f-499e-a654-0f26b4ec72d7");
    }

    public static DiaxGroupRequest createExtendedRequest() {
        DiaxGroupRequest result = DiaxGroupRequest.create("0066e5e2-538c-4c0e-a127-4794bb47c580");
        result.requests.add("0250a9c3-2214-4f05-ab0c-8bc28e8ea44f");
        result.requests.add("FLI");
        result.requests.add("06b5cdf7-4daa-48e6-ad60-5f9d2b9cd3df");
        return result;
    }

}
