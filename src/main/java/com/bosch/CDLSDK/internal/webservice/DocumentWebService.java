/*
 * Retrofit declarations for document storage under v3/documents, each returning an RxJava
 * Observable that sends its request on subscription.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.account.Document;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface DocumentWebService {

    @POST("v3/documents/document")
    Observable<Document> addDocument(@Body Document document);

    @PUT("v3/documents/document")
    Observable<Document> updateDocument(@Body Document document);

    @GET("v3/documents/document/{id}")
    Observable<Document> getDocument(@Path("id") String id);

    @DELETE("v3/documents/document/{id}")
    Observable<Document> deleteDocument(@Path("id") String id);

    @DELETE("v3/documents/deleteDocuments/{userId}")
    Observable<Document> deleteDocuments(@Path("userId") String id);

    /**
     * Same GET route as getDocument, but the response stays a Gson map, so fields with no Document
     * counterpart are kept.
     */
    @GET("v3/documents/document/{id}")
    Observable<LinkedTreeMap> getDocumentAsMap(@Path("id") String url);

    /**
     * The url argument fills one path segment and is percent-encoded, so a value containing
     * slashes goes out as a single encoded segment.
     */
    @GET("v3/documents/files/{url}")
    Observable<Document> getFile(@Path("url") String url);

    /**
     * This overload of updateDocument sends a raw map, so only the entries the caller adds are
     * serialized.
     */
    @PUT("v3/documents/document")
    Observable<Document> updateDocument(@Body LinkedTreeMap<String, Object> document);
}
