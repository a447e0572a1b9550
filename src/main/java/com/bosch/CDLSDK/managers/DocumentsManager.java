/*
 * Turns Document models into generic maps and sends them to the document web service, with each
 * step packaged as an RxJava Func1. DocumentToMap converts a Document into a LinkedTreeMap through
 * the injected Gson. DocumentUpdater passes such a map to updateDocument, so the output of the
 * first fits the input of the second in a mapping chain.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.DocumentWebService;
import com.bosch.CDLSDK.model.account.Document;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.functions.Func1;

/**
 * Mapper: Model -> API request/response to {@link DocumentWebService}
 */
public class DocumentsManager {

    public final DocumentWebService webService;
    public final Gson gson;

    @Inject DocumentsManager(Retrofit retrofit, @Parser(Parser.Type.WebService) Gson gson) {
        // The Retrofit service proxy is created once here, and anything that reads this field uses
        // that same proxy.
        webService = retrofit.create(DocumentWebService.class);
        this.gson = gson;
    }

    static LinkedTreeMap toMap(DocumentsManager manager, Document document) {
        // Convert Object -> Map
        Gson gson = manager.gson;
        // Serialising and then parsing back yields a map keyed by the JSON field names this Gson
        // instance writes, with nested objects as nested maps, so the result follows that Gson's
        // naming and exclusion settings.
        return gson.fromJson(gson.toJson(document), LinkedTreeMap.class);
    }

    public static final class DocumentToMap implements Func1 {
        private final DocumentsManager manager;

        private DocumentToMap(DocumentsManager documentsManager) {
            this.manager = documentsManager;
        }

        public static DocumentToMap create(DocumentsManager documentsManager) {
            return new DocumentToMap(documentsManager);
        }

        @Override
        public Object call(Object document) {
            // An input that is not a Document fails here with a ClassCastException.
            return DocumentsManager.toMap(this.manager, (Document) document);
        }
    }

    public static final class DocumentUpdater implements Func1 {
        private final DocumentWebService webService;

        private DocumentUpdater(DocumentWebService documentWebService) {
            this.webService = documentWebService;
        }

        public static DocumentUpdater create(DocumentWebService documentWebService) {
            return new DocumentUpdater(documentWebService);
        }

        @Override
        public Object call(Object map) {
            // An input that is not a LinkedTreeMap fails with a ClassCastException before any
            // request is made.
            return this.webService.updateDocument((LinkedTreeMap) map);
        }
    }
}
