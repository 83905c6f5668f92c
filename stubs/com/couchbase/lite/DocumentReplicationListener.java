// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): told of pushed and
// pulled documents.
package com.couchbase.lite;

@FunctionalInterface
public interface DocumentReplicationListener {
    void replication(DocumentReplication replication);
}
