// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a batch of documents a
// replicator pushed or pulled.
package com.couchbase.lite;

import java.util.List;

public final class DocumentReplication {
    private final Replicator replicator;
    private final boolean push;
    private final List<ReplicatedDocument> documents;

    DocumentReplication(Replicator replicator, boolean push, List<ReplicatedDocument> documents) {
        this.replicator = replicator;
        this.push = push;
        this.documents = documents;
    }

    public Replicator getReplicator() { return replicator; }

    public boolean isPush() { return push; }

    public List<ReplicatedDocument> getDocuments() { return documents; }

    @Override
    public String toString() { return "DocumentReplication{" + (push ? "push" : "pull") + ", " + documents.size() + " docs}"; }
}
