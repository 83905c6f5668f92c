// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the status of the
// replication with one peer.
package com.couchbase.lite;

public final class PeerReplicatorStatus {
    @FunctionalInterface
    public interface Listener { void onStatusChanged(PeerReplicatorStatus status); }

    private final PeerInfo.PeerId peerId;
    private final boolean outgoing;
    private final ReplicatorStatus status;

    public PeerReplicatorStatus(PeerInfo.PeerId peerId, boolean outgoing, ReplicatorStatus status) {
        this.peerId = peerId;
        this.outgoing = outgoing;
        this.status = status;
    }

    public PeerInfo.PeerId getPeerId() { return peerId; }

    public boolean isOutgoing() { return outgoing; }

    public ReplicatorStatus getStatus() { return status; }
}
