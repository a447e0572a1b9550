package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.internal.webservice.DocumentWebService;
import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func1;

/**
 * Func1 that sends a map produced by toMap to the update endpoint of the captured web service.
 */
public final class DocumentsManager$$Lambda$2 implements Func1 {
    private final DocumentWebService webService;

    private DocumentsManager$$Lambda$2(DocumentWebService documentWebService) {
        this.webService = documentWebService;
    }

    public static DocumentsManager$$Lambda$2 lambdaFactory$(DocumentWebService documentWebService) {
        return new DocumentsManager$$Lambda$2(documentWebService);
    }

    @Override
    public Object call(Object obj) {
        // The input must be a LinkedTreeMap, so this step has to follow the mapping step in the
        // chain.
        return this.webService.updateDocument((LinkedTreeMap) obj);
    }
}
