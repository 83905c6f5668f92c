// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): told of replicator
// status changes.
package com.couchbase.lite;

@FunctionalInterface
public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
