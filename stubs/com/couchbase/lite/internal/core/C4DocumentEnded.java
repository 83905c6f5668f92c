// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core's report that
// a document finished replicating.
package com.couchbase.lite.internal.core;

public final class C4DocumentEnded {
    public final String scope;
    public final String collection;
    public final String docId;
    public final int flags;
    public final int errorDomain;
    public final int errorCode;
    public final int errorInternalInfo;

    public C4DocumentEnded(
        String scope, String collection, String docId, int flags, int errorDomain, int errorCode, int errorInternalInfo) {
        this.scope = scope;
        this.collection = collection;
        this.docId = docId;
        this.flags = flags;
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
        this.errorInternalInfo = errorInternalInfo;
    }
}
