package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.account.Document;

import rx.functions.Func1;

/**
 * Func1 that turns a Document into a map by way of the captured manager's Gson.
 */
public final class DocumentsManager$$Lambda$1 implements Func1 {
    private final DocumentsManager manager;

    private DocumentsManager$$Lambda$1(DocumentsManager documentsManager) {
        this.manager = documentsManager;
    }

    public static DocumentsManager$$Lambda$1 lambdaFactory$(DocumentsManager documentsManager) {
        return new DocumentsManager$$Lambda$1(documentsManager);
    }

    @Override
    public Object call(Object obj) {
        // Throws ClassCastException if the stream emits anything other than a Document.
        return DocumentsManager.toMap(this.manager, (Document) obj);
    }
}
