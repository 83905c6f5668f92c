// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the client key of a
// TLS identity.
package com.couchbase.lite.internal.replicator;

import com.couchbase.lite.TLSIdentity;

public final class CBLKeyManager {
    private final TLSIdentity identity;

    public CBLKeyManager(TLSIdentity identity) { this.identity = identity; }

    public TLSIdentity getIdentity() { return identity; }
}
