/*
 * Gives callers document operations. Get, add, delete and file requests go straight to the web
 * service held by the injected DocumentsManager. Updating is the one composite step: it fetches
 * the stored document, turns the stored and new versions into maps, merges them, and sends the
 * result through an updater function.
 */
package com.bosch.CDLSDK.api.document;

import com.bosch.CDLSDK.managers.DocumentsManager;
import com.bosch.CDLSDK.model.account.Document;
import com.bosch.CDLSDK.model.account.Image;
import com.bosch.CDLSDK.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.Primitives;

import java.io.StringReader;

import javax.inject.Inject;

import rx.Observable;

public class DocumentProvider {
    private final DocumentsManager documentsManager;

    @Inject
    DocumentProvider(DocumentsManager manager){
        this.documentsManager = manager;
    }

    public Observable<Document> getDocument(String id) {
        return documentsManager.webService.getDocument(id);
    }

    public Observable<Document> addDocument(Image file) {
        return documentsManager.webService.addDocument(file);
    }

    public Observable<Document> updateDocument(Document document) {
        String id = document.getId().toString();
        // The stored copy is turned into a map by DocumentToMap so it has the same shape as the
        // caller's changes.
        Observable stored = documentsManager.webService.getDocument(id)
                .map(DocumentsManager.DocumentToMap.create(documentsManager));
        // serialize the document into a map so it can be merged with the stored one
        Gson gson = documentsManager.gson;
        String json;
        if (document == null) {
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            json = gson.toJson(document, document.getClass());
        }
        // Round-tripping through JSON gives a LinkedTreeMap keyed by serialized field names,
        // matching the stored map. A null JSON string leaves changes null.
        Object changes = json == null ? null : gson.fromJson(new StringReader(json), LinkedTreeMap.class);
        // zipWith pairs the stored map with the changes map and combines them with
        // Utils.MERGE_MAPS. The merged map goes to DocumentUpdater, and its Observable becomes the
        // result. Wrapping a non-primitive class returns it unchanged, so the cast only checks the
        // map type.
        return stored.zipWith(Observable.just(Primitives.wrap(LinkedTreeMap.class).cast(changes)), Utils.MERGE_MAPS)
                .flatMap(DocumentsManager.DocumentUpdater.create(documentsManager.webService));
    }

    public Observable<Document> deleteDocument(String id) {
        return documentsManager.webService.deleteDocument(id);
    }

    public Observable<Document> getFile(String url) {
        return documentsManager.webService.getFile(url);
    }
}
