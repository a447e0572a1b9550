package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.DocumentWebService;
import com.bosch.CDLSDK.model.account.Document;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Mapper: Model -> API request/response to {@link DocumentWebService}
 */
public class DocumentsManager {

    public final DocumentWebService webService;
    public final Gson gson;

    /**
     * The Gson qualified as the web service parser is the one toMap uses, so request maps follow
     * its naming and null rules.
     */
    @Inject DocumentsManager(Retrofit retrofit, @Parser(Parser.Type.WebService) Gson gson) {
        webService = retrofit.create(DocumentWebService.class);
        this.gson = gson;
    }

    /**
     * Round-trips the document through JSON to get a generic map, so the request body carries
     * exactly what the web service Gson would serialize.
     */
    static LinkedTreeMap toMap(DocumentsManager manager, Document document) {
        // Convert Object -> Map
        Gson gson = manager.gson;
        return gson.fromJson(gson.toJson(document), LinkedTreeMap.class);
    }
}
