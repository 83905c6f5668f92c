// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): adapts a multipeer
// conflict resolver to the plain resolver, passing the peer the conflict came from.
package com.couchbase.lite.internal;

import com.couchbase.lite.Conflict;
import com.couchbase.lite.ConflictResolver;
import com.couchbase.lite.Document;
import com.couchbase.lite.MultipeerConflictResolver;
import com.couchbase.lite.PeerInfo;

public final class MultipeerConflictResolverWrapper implements ConflictResolver {
    private final PeerInfo.PeerId peerId;
    private final MultipeerConflictResolver resolver;

    public MultipeerConflictResolverWrapper(PeerInfo.PeerId peerId, MultipeerConflictResolver resolver) {
        this.peerId = peerId;
        this.resolver = resolver;
    }

    @Override
    public Document resolve(Conflict conflict) { return resolver.resolve(peerId, conflict); }
}
