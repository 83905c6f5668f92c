package com.couchbase.lite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.internal.replicator.AbstractCBLWebSocket;
import com.couchbase.lite.internal.replicator.CBLKeyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.couchbase.lite.internal.utils.Preconditions.assertNotEmpty;
import static com.couchbase.lite.internal.utils.Preconditions.assertNotNull;

/**
 * The configuration object needed to create a MultipeerReplicator
 */
public final class MultipeerReplicatorConfiguration {

    @NonNull
    private final String groupId;
    @NonNull
    private final TLSIdentity identity;
    @NonNull
    private final MultipeerCertificateAuthenticator authenticator;
    @NonNull
    private final Set<MultipeerCollectionConfiguration> collections;
    /**
     * The key manager is built from the identity and registered with the web socket layer. The
     * core receives only the returned token, through getOptions().
     */
    @NonNull
    private final CBLKeyManager keyManager;
    private final long keyManagerToken;

    //-------------------------------------------------------------------------
    // public methods
    //-------------------------------------------------------------------------

    /**
     * Return the configured authenticator
     *
     * @return the authenticator
     */
    @NonNull
    public MultipeerAuthenticator getAuthenticator() { return authenticator; }

    /**
     * Return the set of configured collections
     *
     * @return the collection configurations
     */
    @NonNull
    public Set<MultipeerCollectionConfiguration> getCollections() { return new HashSet<>(collections); }

    /**
     * Return the database connected with this configuration
     *
     * @return the database
     */
    @NonNull
    public Database getDb() {
        // build() guarantees at least one collection, so next() cannot fail here. The database is
        // taken from whichever collection the set yields first.
        return collections.iterator().next().getCollection().getDatabase();
    }

    /**
     * Return the TLS identity
     *
     * @return the identity
     */
    @NonNull
    public TLSIdentity getIdentity() { return identity; }

    /**
     * Return the replicator options to be used by the Couchbase Lite core.
     *
     * @return the replicator options
     */
    @NonNull
    public Map<String, Object> getOptions() {
        // This builds a new map on each call, shaped as {"auth": {"clientCertKey":
        // keyManagerToken}}. The core finds the client key through the token registered in the
        // constructor.
        final Map<String, Object> options = new HashMap<>();
        final Map<String, Object> tls = new HashMap<>();
        tls.put("clientCertKey", keyManagerToken);
        options.put("auth", tls);
        return options;
    }

    /**
     * Return the unique identifier of a peer group
     *
     * @return the peer group ID
     */
    @NonNull
    public String getPeerGroupID() { return groupId; }


    //-------------------------------------------------------------------------
    // constructor
    //-------------------------------------------------------------------------

    private MultipeerReplicatorConfiguration(
        @NonNull String groupId,
        @NonNull TLSIdentity identity,
        @NonNull MultipeerCertificateAuthenticator authenticator,
        @NonNull Set<MultipeerCollectionConfiguration> collections) {
        this.groupId = groupId;
        this.identity = identity;
        this.authenticator = authenticator;
        // This copy means later changes to the caller's set do not affect this configuration.
        this.collections = new HashSet<>(collections);
        this.keyManager = new CBLKeyManager(identity);
        // Every constructed configuration registers its own key manager, so each build() adds
        // another one.
        this.keyManagerToken = AbstractCBLWebSocket.addKeyManager(keyManager);
    }


    //-------------------------------------------------------------------------
    // nested class
    //-------------------------------------------------------------------------

    /**
     * Multipeer configuration builder
     */
    public static final class Builder {
        @Nullable
        private String groupId;
        @Nullable
        private TLSIdentity identity;
        @Nullable
        private MultipeerCertificateAuthenticator authenticator;
        @Nullable
        private Set<MultipeerCollectionConfiguration> collections;

        public Builder() { }

        /**
         * A null config gives an empty builder. The collection set is copied so the builder and
         * the configuration never share it.
         */
        public Builder(@Nullable MultipeerReplicatorConfiguration config) {
            if (config == null) { return; }
            this.groupId = config.groupId;
            this.identity = config.identity;
            this.authenticator = config.authenticator;
            this.collections = (config.collections != null) ? new HashSet<>(config.collections) : null;
        }

        /**
         * Build a multipeer replicator configuration object from the specified
         * parameters in the builder
         */
        @NonNull
        public MultipeerReplicatorConfiguration build() {
            // A group ID that is non-null but empty passes setPeerGroupID and is rejected only
            // here. Identity and authenticator must be non-null, and at least one collection is
            // required.
            assertNotEmpty(groupId, "peerGroupID");
            assertNotNull(identity, "identity");
            assertNotNull(authenticator, "authenticator");
            assertNotEmpty(collections, "collections");
            return new MultipeerReplicatorConfiguration(groupId, identity, authenticator, collections);
        }

        /**
         * Return the authenticator that will be passed into the
         * configuration for the replicator that the builder is
         * ultimately going to create.
         *
         * @return an authenticator
         */
        @Nullable
        public MultipeerCertificateAuthenticator getAuthenticator() { return authenticator; }

        /**
         * Return the collections that will be passed into the
         * configuration for the replicator that the builder is
         * ultimately going to create.
         *
         * @return the collection configurations
         */
        @Nullable
        public Set<MultipeerCollectionConfiguration> getCollections() {
            return (collections != null) ? new HashSet<>(collections) : null;
        }

        @Nullable
        public TLSIdentity getIdentity() { return identity; }

        /**
         * Return the peer group ID that will be passed into the
         * configuration for the replicator that the builder is
         * ultimately going to create.
         *
         * @return the peer group ID
         */
        @Nullable
        public String getPeerGroupID() { return groupId; }

        /**
         * Set the authenticator to authenticate a peer that succeeded
         * a TLS handshake.  It is required.
         *
         * @param auth the authenticator
         * @return The reference to itself.
         */
        @NonNull
        public Builder setAuthenticator(@NonNull MultipeerCertificateAuthenticator auth) {
            authenticator = assertNotNull(auth, "authenticator");
            return this;
        }

        /**
         * Add a set of collections configurations to the
         * configuration for the replicator the builder will create.
         *
         * @param c the set of collection configuration
         * @return The reference to itself.
         */
        @NonNull
        public Builder setCollections(@NonNull java.util.Collection<MultipeerCollectionConfiguration> c) {
            // An empty collection is rejected at once. The input is copied into a set, so
            // duplicate configurations collapse.
            assertNotEmpty(c, "collections");
            collections = new HashSet<>(c);
            return this;
        }

        @NonNull
        public Builder setIdentity(@NonNull TLSIdentity id) {
            // The identity is not checked here. A null identity is caught by build().
            identity = id;
            return this;
        }

        /**
         * Add peer group ID to identify this group.
         * <p>
         * The purpose of peer group IDs is to insure that
         * peers don't interact with peers of a different group.
         * <p>
         * This can be any string, but for best security it should
         * be randomly generated.
         * <p>
         * Example: D93E0054-8830-4E7C-B97D-0172AE0A4BF0
         */
        @NonNull
        public Builder setPeerGroupID(@NonNull String id) {
            groupId = assertNotNull(id, "peerGroupID");
            return this;
        }
    }
}
