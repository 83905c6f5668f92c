package com.couchbase.lite;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.internal.CouchbaseLiteInternal;
import com.couchbase.lite.internal.MultipeerConflictResolverWrapper;
import com.couchbase.lite.internal.PeerIdImpl;
import com.couchbase.lite.internal.core.BaseMultipeerCertificateAuthenticator;
import com.couchbase.lite.internal.core.C4Constants;
import com.couchbase.lite.internal.core.C4DocumentEnded;
import com.couchbase.lite.internal.core.C4MultipeerReplicator;
import com.couchbase.lite.internal.core.C4ReplicatorStatus;
import com.couchbase.lite.internal.logging.Log;
import com.couchbase.lite.internal.utils.Fn;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.couchbase.lite.internal.utils.Preconditions.assertNotNull;
import static com.couchbase.lite.internal.utils.Preconditions.assertThat;

/**
 * This class implements a mesh network of replicators with one database per device.
 * <p>
 * All replicators in the network cooperate to replicate documents with the databases on all of the devices.
 * <p>
 * Start by creating a MultipeerReplicator object with a configuration object
 * (see MultipeerReplicatorConfiguration).
 */
public final class MultipeerReplicator {
    //-------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------
    private static final LogDomain LOG_DOMAIN = LogDomain.MULTIPEER;


    //-------------------------------------------------------------------------
    // Member Variables
    //-------------------------------------------------------------------------

    @NonNull
    private final MultipeerReplicatorConfiguration config;
    @NonNull
    private final C4MultipeerReplicator c4Replicator;
    @NonNull
    private final String id;
    /**
     * Each listener set is also its own lock. Adding, removing and snapshotting all synchronize on
     * the set, so listeners can be added or removed while callbacks run.
     */
    @NonNull
    private final Set<MultipeerListenerToken<MultipeerReplicatorStatus.Listener>> syncStatusListeners = new HashSet<>();
    @NonNull
    private final Set<MultipeerListenerToken<PeerDiscoveryStatus.Listener>> peerDiscoveryListeners
        = new HashSet<>();
    @NonNull
    private final Set<MultipeerListenerToken<PeerReplicatorStatus.Listener>> peerReplStatusListeners
        = new HashSet<>();
    @NonNull
    private final Set<MultipeerListenerToken<PeerDocumentReplication.Listener>> docEndListeners
        = new HashSet<>();
    /**
     * This goes false once, on the first stop(). After that the getters and start() throw, and
     * further stop() calls do nothing.
     */
    @NonNull
    private final AtomicBoolean isOpen = new AtomicBoolean(true);
    /**
     * This follows the core's started/stopped reports, not isOpen. The database reads it through
     * the registered process to see whether this replicator is still active.
     */
    @NonNull
    private final AtomicBoolean isOnLine = new AtomicBoolean(false);
    /**
     * Pulled conflicts are resolved here asynchronously. Shutdown waits for this service before
     * listeners are told the replicator stopped.
     */
    @NonNull
    private final ConflictResolverService conflictResolverService = new ConflictResolverService();


    //---------------------------------------------
    // Constructor
    //---------------------------------------------

    /**
     * Create a multipeer replicator with a MultipeerReplicatorConfiguration
     *
     * @param config The configuration parameters.
     */
    public MultipeerReplicator(@NonNull MultipeerReplicatorConfiguration config) throws CouchbaseLiteException {
        // The database handle comes from config.getDb(), which uses the first configured
        // collection, so all collections are expected to share that one database.
        assertNotNull(config, "config");

        this.config = config;
        this.c4Replicator = C4MultipeerReplicator.create(
            config.getPeerGroupID(),
            config.getIdentity(),
            config.getDb().getOpenC4DbLocked(),
            config.getCollections(),
            config.getOptions(),
            this::onSyncStatusChanged,
            config.getAuthenticator(),
            this::onPeerDiscovered,
            this::onPeerReplStatusChanged,
            this::onDocEnd);
        this.id = c4Replicator.getReplId();
    }


    //-------------------------------------------------------------------------
    // public methods
    //-------------------------------------------------------------------------


    //---------------------------------------------
    // Listeners
    //---------------------------------------------

    /**
     * Adds a change listener for the status of the replicator.
     *
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addStatusListener(@NonNull MultipeerReplicatorStatus.Listener listener) {
        return addStatusListener(null, listener);
    }

    /**
     * Adds the MultipeerReplicatorStatus.Listener
     * for status changes on the sync network.
     * <p>
     * If the listener is associated with an executor, the work will be scheduled on the
     * executor.
     *
     * @param executor Optional executor to receive listener calls
     * @param listener the listener
     * @return an opaque listener token for use in removing listeners.
     */
    @NonNull
    public ListenerToken addStatusListener(
        @Nullable Executor executor,
        @NonNull MultipeerReplicatorStatus.Listener listener) {
        assertNotNull(listener, "listener");
        // The remover takes the token out of the same set it was added to.
        return addToken(
            syncStatusListeners,
            new MultipeerListenerToken<>(executor, listener, t -> removeToken(syncStatusListeners, t)));
    }

    /**
     * Adds a change listener for peer discovery status changes.
     *
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerDiscoveryStatusListener(@NonNull PeerDiscoveryStatus.Listener listener) {
        return addPeerDiscoveryStatusListener(null, listener);
    }

    /**
     * Adds a change listener for peer discovery status changes.
     *
     * @param executor Optional executor to receive listener calls
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerDiscoveryStatusListener(
        @Nullable Executor executor,
        @NonNull PeerDiscoveryStatus.Listener listener) {
        assertNotNull(listener, "listener");
        return addToken(
            peerDiscoveryListeners,
            new MultipeerListenerToken<>(executor, listener, t -> removeToken(peerDiscoveryListeners, t)));
    }

    /**
     * Adds a change listener for peer group replication status changes.
     *
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerReplicatorStatusListener(@NonNull PeerReplicatorStatus.Listener listener) {
        return addPeerReplicatorStatusListener(null, listener);
    }

    /**
     * Adds a change listener for peer group replication status changes.
     *
     * @param executor Optional executor to receive listener calls
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerReplicatorStatusListener(
        @Nullable Executor executor,
        @NonNull PeerReplicatorStatus.Listener listener) {
        assertNotNull(listener, "listener");
        return addToken(
            peerReplStatusListeners,
            new MultipeerListenerToken<>(executor, listener, t -> removeToken(peerReplStatusListeners, t)));
    }

    /**
     * Add a change listener for peer group document replication events.
     *
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerDocumentReplicationListener(@NonNull PeerDocumentReplication.Listener listener) {
        return addPeerDocumentReplicationListener(null, listener);
    }

    /**
     * Add a change listener for peer group document replication events.
     *
     * @param executor Optional executor to receive listener calls
     * @param listener The change listener.
     * @return An opaque listener token object for removing the listener.
     */
    @NonNull
    public ListenerToken addPeerDocumentReplicationListener(
        @Nullable Executor executor,
        @NonNull PeerDocumentReplication.Listener listener) {
        assertNotNull(listener, "listener");
        // Document-end events are asked of the core only while someone listens. The first listener
        // sets the progress level to 1, and removing the last sets it back to 0.
        final ListenerToken token = addToken(
            docEndListeners,
            new MultipeerListenerToken<>(
                executor,
                listener,
                (t) -> {
                    removeToken(docEndListeners, t);
                    synchronized (docEndListeners) { if (docEndListeners.isEmpty()) { c4Replicator.setProgressLevel(0); } }
                }));
        // This is checked after the add, under the set's lock. A size of 1 means this token is the
        // first listener.
        synchronized (docEndListeners) { if (docEndListeners.size() == 1) { c4Replicator.setProgressLevel(1); } }
        return token;
    }



    //---------------------------------------------
    // Getters
    //---------------------------------------------

    /**
     * Authenticate a peer's certificate chain with the configured authenticator
     */
    public boolean authenticate(@NonNull PeerInfo.PeerId peerId, @NonNull List<X509Certificate> certs) {
        final MultipeerAuthenticator auth = config.getAuthenticator();
        // Only authenticators derived from BaseMultipeerCertificateAuthenticator are used. Any
        // other kind denies every peer and logs a warning.
        if (!(auth instanceof BaseMultipeerCertificateAuthenticator)) {
            Log.w(LogDomain.MULTIPEER, "Unrecognized authenticator: denied.");
            return false;
        }
        return ((MultipeerCertificateAuthenticator) auth).authenticate(peerId, certs);
    }

    /**
     * Get the replicator's configuration.
     *
     * @return the configuration
     */
    @NonNull
    public MultipeerReplicatorConfiguration getConfig() { return config; }

    /**
     * List, without duplicates, all the permissions the multipeer replicator needs to work properly.
     * <p>
     * It is the responsibility of the Android application developer to request these permissions from the user.
     */
    @NonNull
    public Set<String> getNecessaryPermissions() {
        // assertThat throws below API 33 (TIRAMISU), before any set is built.
        final int apiLevel = Build.VERSION.SDK_INT;
        assertThat(
            (apiLevel >= Build.VERSION_CODES.TIRAMISU),
            "MultipeerReplicator is not supported on Android versions" +
                " earlier than Tiramisu (Android 13).");

        // This set is modified below, so StringSetFactory.of must return a mutable set. A new set
        // is built on each call.
        final Set<String> deniedPermissions = StringSetFactory.of(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE);

        // NEARBY_WIFI_DEVICES is added only from API 34 (UPSIDE_DOWN_CAKE). On API 33 the result
        // holds just the six permissions above.
        if (apiLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            deniedPermissions.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }

        return deniedPermissions;
    }

    /**
     * Get the IDs of the currently discovered neighbor peers.
     *
     * @return the neighbor peer IDs
     */
    @NonNull
    public Set<PeerInfo.PeerId> getNeighborPeers() { return getOpenC4Replicator().getNeighborPeers(); }

    /**
     * Get the current peer's ID
     *
     * @return the peer ID
     */
    @NonNull
    public PeerInfo.PeerId getPeerId() { return getOpenC4Replicator().getId(); }

    /**
     * Get the information about a specific peer.
     *
     * @param peerId the peer ID
     * @return the peer information
     */
    @NonNull
    public PeerInfo getPeerInfo(@NonNull PeerInfo.PeerId peerId) {
        assertNotNull(peerId, "peerId");
        return getOpenC4Replicator().getPeerInfo(peerId);
    }


    //-------------------------------------------------------------------------
    // callbacks and lifecycle
    //-------------------------------------------------------------------------

    /**
     * Notify listeners of doc end events
     */
    public void onDocEnd(@NonNull PeerInfo.PeerId peerId, boolean pushing, @NonNull List<C4DocumentEnded> docsEnded) {
        // Documents with no ID or no matching configured collection are dropped with a debug log.
        // Pulled conflicts go to the resolver and are reported later. All others go out in one
        // batch, and listeners are called even when that batch is empty.
        final List<ReplicatedDocument> replDocs = new ArrayList<>();
        for (C4DocumentEnded doc: docsEnded) {
            if (doc.docId == null) {
                Log.d(LOG_DOMAIN, "%s: DocId is null in document end: ", peerId);
                continue;
            }

            MultipeerCollectionConfiguration collConfig = null;
            // Collections match on both scope name and collection name. There is no break, so if
            // several match, the last one wins.
            for (MultipeerCollectionConfiguration cc : config.getCollections()) {
                if (cc.getCollection().getScope().getName().equals(doc.scope)
                    && cc.getCollection().getName().equals(doc.collection)) {
                    collConfig = cc;
                }
            }
            if (collConfig == null) {
                Log.d(LOG_DOMAIN, "%s: No collection for document end: ", peerId);
                continue;
            }

            // An error code of 0 means the document replicated without error, so it carries a null
            // error.
            final CouchbaseLiteException error
                = ((doc.errorCode == 0) && (doc.errorCode == 0))
                ? null
                : CouchbaseLiteException.toCouchbaseLiteException(doc.errorDomain, doc.errorCode, doc.errorInternalInfo);

            final ReplicatedDocument replicatedDoc = new ReplicatedDocument(
                doc.scope,
                doc.collection,
                doc.docId,
                doc.flags,
                error);

            // Handle a pulled document conflict, asynchronously:
            // an error with domain LiteCoreDomain and code kC4ErrorConflict indicates a conflict.
            if (!pushing && (doc.errorDomain == C4Constants.ErrorDomain.LITE_CORE) &&
                (doc.errorCode == C4Constants.LiteCoreError.CONFLICT)) {
                // A conflicted document is left out of this batch. It is reported alone after
                // resolution completes, and never if resolution is cancelled.
                handleDocConflict(peerId, replicatedDoc, collConfig);
                continue;
            }

            replDocs.add(replicatedDoc);
        }

        // notify listeners of doc end events
        eachToken(
            docEndListeners,
            lsnr -> lsnr.onDocEnd(new PeerDocumentReplication(peerId, pushing, replDocs)));
    }

    /**
     * Notify listeners of peer availability events
     */
    public void onPeerDiscovered(@NonNull PeerInfo.PeerId peerId, boolean isNew) {
        eachToken(
            peerDiscoveryListeners,
            lsnr -> lsnr.onStatusChanged(new PeerDiscoveryStatus(peerId, isNew)));
    }

    /**
     * Notify listeners of peer group replication status changes
     */
    public void onPeerReplStatusChanged(
        PeerIdImpl peerImpl,
        boolean auth,
        C4ReplicatorStatus c4Status) {
        eachToken(
            peerReplStatusListeners,
            lsnr -> lsnr.onStatusChanged(
                new PeerReplicatorStatus(peerImpl, auth, new ReplicatorStatus(c4Status))));
    }

    /**
     * Notify listeners of peer-network replication status changes
     */
    public void onSyncStatusChanged(boolean started, @Nullable CouchbaseLiteException error) {
        // This flag is set first so that isActive() shows the new state while the shutdown below
        // is still pending.
        isOnLine.set(started);

        // If starting up, tell the listeners:
        if (started) {
            eachToken(
                syncStatusListeners,
                lsnr -> lsnr.onStatusChanged(new MultipeerReplicatorStatus(true, error)));
            return;
        }

        // If shutting down:
        CouchbaseLiteInternal.getExecutionService().getDefaultExecutor().execute(() -> {
            // Shutdown runs on the default executor, off the core's callback. Only after the
            // resolver finishes does it unregister from the database, then tell listeners, then
            // close the core replicator.
            conflictResolverService.shutdown(
                true,
                () -> {
                    // Once the conflict resolver has shut down,
                    // unregister and tell the listeners.
                    config.getDb().unregisterProcess(this);
                    eachToken(
                        syncStatusListeners,
                        lsnr -> lsnr.onStatusChanged(new MultipeerReplicatorStatus(false, error)));
                    c4Replicator.close();
                });
        });
    }

    /**
     * start replicating
     */
    public void start() {
        // Registration runs under the database lock and fails if the database is closed, before
        // the core is started. A replicator that has been stopped throws here and cannot be
        // restarted.
        registerActiveMultipeerReplicator();
        getOpenC4Replicator().start();
    }

    /**
     * stop replicating
     */
    public void stop() {
        // Only the first call stops the core. The core replicator is closed later, when it reports
        // the stop through onSyncStatusChanged.
        if (!isOpen.getAndSet(false)) { return; }
        c4Replicator.stop();
    }


    //-------------------------------------------------------------------------
    // private methods
    //-------------------------------------------------------------------------

    @NonNull
    private <L> ListenerToken addToken(
        @NonNull Set<MultipeerListenerToken<L>> listenerSet,
        @NonNull MultipeerListenerToken<L> token) {
        synchronized (listenerSet) {
            listenerSet.add(token);
            return token;
        }
    }

    private <L> void eachToken(
        @NonNull Set<MultipeerListenerToken<L>> listenerSet,
        Fn.Consumer<L> consumer) {
        // must take a snapshot because the listener list may concurrently change
        final Set<L> lsnrSnapshot;
        synchronized (listenerSet) {
            // The snapshot is taken under the lock and listeners are called outside it. A listener
            // may therefore add or remove listeners, and one removed concurrently may still get
            // this event.
            lsnrSnapshot = Fn.mapToSet(listenerSet, MultipeerListenerToken::getListener);
        }

        for (L l: lsnrSnapshot) { consumer.accept(l); }
    }

    @NonNull
    private C4MultipeerReplicator getOpenC4Replicator() {
        // This throws the unchecked CouchbaseLiteError once stop() has been called.
        if (!isOpen.get()) { throw new CouchbaseLiteError("Attempt to use a stopped multipeer replicator."); }
        return c4Replicator;
    }

    private void handleDocConflict(
        @NonNull PeerInfo.PeerId peerId,
        @NonNull ReplicatedDocument replicatedDoc,
        @NonNull MultipeerCollectionConfiguration collConfig) {
        // If the collection has no conflict resolver configured, null is passed to the service.
        conflictResolverService.addConflict(
            replicatedDoc,
            config.getDb(),
            (collConfig.getConflictResolver() != null)
                ? new MultipeerConflictResolverWrapper(peerId, collConfig.getConflictResolver())
                : null,
            (t, d) -> onConflictResolved(t, peerId, d));
    }

    private <L> void removeToken(
        @NonNull Set<MultipeerListenerToken<L>> listenerSet,
        ListenerToken token) {
        // Removing a token that is not in the set leaves the set unchanged.
        synchronized (listenerSet) { listenerSet.remove(token); }
    }

    private void registerActiveMultipeerReplicator() {
        final Database db = config.getDb();
        synchronized (db.getDbLock()) {
            db.assertOpenUnchecked();
            // The database calls back through this process. isActive reports the online flag, and
            // stop() is how the database stops the replicator.
            db.registerProcess(new AbstractDatabase.ActiveProcess<MultipeerReplicator>(this) {
                @Override
                public boolean isActive() { return isOnLine.get(); }
                @Override
                public void stop() { MultipeerReplicator.this.stop(); }
            });
        }
    }

    private void onConflictResolved(
        @NonNull ConflictResolutionTask t,
        @NonNull PeerInfo.PeerId peerId,
        @NonNull ReplicatedDocument d) {
        // Cancelled resolutions are only logged. Completed ones go to listeners as a
        // single-document pull event, with pushing set to false.
        final boolean cancelled = t.isCancelled();
        Log.i(LOG_DOMAIN, "%s: conflict resolution %s: %s", d.getError(), id, (cancelled) ? "cancelled" : "completed", d.getID());
        if (cancelled) { return; }
        eachToken(
            docEndListeners,
            lsnr -> lsnr.onDocEnd(new PeerDocumentReplication(peerId, false, Collections.singletonList(d))));
    }


    //-------------------------------------------------------------------------
    // nested/inner classes
    //-------------------------------------------------------------------------

    public static final class MultipeerListenerToken<L> extends ListenerToken {
        /**
         * The token carries its listener so that eachToken can map tokens back to listeners.
         * Removal goes through the remover given at construction.
         */
        @NonNull
        private final L listener;

        public MultipeerListenerToken(
            @Nullable Executor executor,
            @NonNull L listener,
            @NonNull Fn.Consumer<ListenerToken> remover) {
            super(executor, remover);
            this.listener = assertNotNull(listener, "listener");
        }

        @NonNull
        public L getListener() { return listener; }
    }
}
