// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a document a replicator
// pushed or pulled.
package com.couchbase.lite;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class ReplicatedDocument {
    private final String scope;
    private final String collection;
    private final String id;
    private final Set<DocumentFlag> flags;
    private final CouchbaseLiteException error;

    public ReplicatedDocument(String scope, String collection, String id, int flags, CouchbaseLiteException error) {
        this.scope = scope;
        this.collection = collection;
        this.id = id;
        this.flags = Collections.unmodifiableSet(DocumentFlag.fromBits(flags));
        this.error = error;
    }

    public String getScope() { return scope; }

    public String getCollection() { return collection; }

    public String getID() { return id; }


    public Set<DocumentFlag> getFlags() { return flags; }

    public CouchbaseLiteException getError() { return error; }

    @Override
    public String toString() { return "ReplicatedDocument{" + scope + "." + collection + "." + id + ", " + flags + ", " + error + "}"; }
}
