// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): resolves a conflict
// pulled from a peer.
package com.couchbase.lite;

@FunctionalInterface
public interface MultipeerConflictResolver {
    Document resolve(PeerInfo.PeerId peerId, Conflict conflict);
}
