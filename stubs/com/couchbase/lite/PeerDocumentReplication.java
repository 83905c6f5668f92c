// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): documents replicated
// with one peer.
package com.couchbase.lite;

import java.util.List;

public final class PeerDocumentReplication {
    @FunctionalInterface
    public interface Listener { void onDocEnd(PeerDocumentReplication replication); }

    private final PeerInfo.PeerId peerId;
    private final boolean push;
    private final List<ReplicatedDocument> documents;

    public PeerDocumentReplication(PeerInfo.PeerId peerId, boolean push, List<ReplicatedDocument> documents) {
        this.peerId = peerId;
        this.push = push;
        this.documents = documents;
    }

    public PeerInfo.PeerId getPeerId() { return peerId; }

    public boolean isPush() { return push; }

    public List<ReplicatedDocument> getDocuments() { return documents; }
}
