// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a replicator status
// change.
package com.couchbase.lite;

public final class ReplicatorChange {
    private final Replicator replicator;
    private final ReplicatorStatus status;

    ReplicatorChange(Replicator replicator, ReplicatorStatus status) {
        this.replicator = replicator;
        this.status = status;
    }

    public Replicator getReplicator() { return replicator; }

    public ReplicatorStatus getStatus() { return status; }

    @Override
    public String toString() { return "ReplicatorChange{" + status + "}"; }
}
