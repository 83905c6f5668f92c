// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): what a replicator
// syncs, where to, and how.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReplicatorConfiguration {
    private final Endpoint target;
    private final Map<Collection, CollectionConfiguration> collections = new LinkedHashMap<>();
    private ReplicatorType type = ReplicatorType.PUSH_AND_PULL;
    private boolean continuous;
    private Authenticator authenticator;

    public ReplicatorConfiguration(Endpoint target) { this.target = target; }

    public ReplicatorConfiguration addCollection(Collection collection, CollectionConfiguration config) {
        collections.put(collection, (config != null) ? config : new CollectionConfiguration());
        return this;
    }

    public ReplicatorConfiguration setType(ReplicatorType type) {
        this.type = type;
        return this;
    }

    public ReplicatorConfiguration setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    public ReplicatorConfiguration setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public Endpoint getTarget() { return target; }

    public Map<Collection, CollectionConfiguration> getCollectionConfigs() { return new LinkedHashMap<>(collections); }

    public ReplicatorType getType() { return type; }

    public boolean isContinuous() { return continuous; }

    public Authenticator getAuthenticator() { return authenticator; }
}
