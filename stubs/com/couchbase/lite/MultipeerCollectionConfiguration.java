// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a collection the
// multipeer replicator syncs, with its conflict resolver.
package com.couchbase.lite;

public final class MultipeerCollectionConfiguration {
    private final Collection collection;
    private final MultipeerConflictResolver conflictResolver;

    public MultipeerCollectionConfiguration(Collection collection, MultipeerConflictResolver conflictResolver) {
        this.collection = collection;
        this.conflictResolver = conflictResolver;
    }

    public Collection getCollection() { return collection; }

    public MultipeerConflictResolver getConflictResolver() { return conflictResolver; }
}
