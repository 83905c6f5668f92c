// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the two revisions of a
// document in conflict.
package com.couchbase.lite;

public final class Conflict {
    private final String documentId;
    private final Document localDocument;
    private final Document remoteDocument;

    Conflict(String documentId, Document localDocument, Document remoteDocument) {
        this.documentId = documentId;
        this.localDocument = localDocument;
        this.remoteDocument = remoteDocument;
    }

    public String getDocumentId() { return documentId; }

    public Document getLocalDocument() { return localDocument; }

    public Document getRemoteDocument() { return remoteDocument; }
}
