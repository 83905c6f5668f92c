// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): per-collection
// replication settings.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class CollectionConfiguration {
    private List<String> channels;
    private List<String> documentIDs;
    private ReplicationFilter pushFilter;
    private ReplicationFilter pullFilter;
    private ConflictResolver conflictResolver;

    public CollectionConfiguration() { }

    public CollectionConfiguration setChannels(List<String> channels) {
        this.channels = (channels == null) ? null : new ArrayList<>(channels);
        return this;
    }

    public CollectionConfiguration setDocumentIDs(List<String> documentIDs) {
        this.documentIDs = (documentIDs == null) ? null : new ArrayList<>(documentIDs);
        return this;
    }

    public CollectionConfiguration setPushFilter(ReplicationFilter pushFilter) {
        this.pushFilter = pushFilter;
        return this;
    }

    public CollectionConfiguration setPullFilter(ReplicationFilter pullFilter) {
        this.pullFilter = pullFilter;
        return this;
    }

    public CollectionConfiguration setConflictResolver(ConflictResolver conflictResolver) {
        this.conflictResolver = conflictResolver;
        return this;
    }

    public List<String> getChannels() { return channels; }

    public List<String> getDocumentIDs() { return documentIDs; }

    public ReplicationFilter getPushFilter() { return pushFilter; }

    public ReplicationFilter getPullFilter() { return pullFilter; }

    public ConflictResolver getConflictResolver() { return conflictResolver; }
}
