// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): replication progress.
package com.couchbase.lite;

public final class ReplicatorProgress {
    private final long completed;
    private final long total;

    ReplicatorProgress(long completed, long total) {
        this.completed = completed;
        this.total = total;
    }

    public long getCompleted() { return completed; }

    public long getTotal() { return total; }

    @Override
    public String toString() { return completed + "/" + total; }
}
