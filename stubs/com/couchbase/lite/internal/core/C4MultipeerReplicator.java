// Stand-in for Couchbase Lite's core multipeer replicator (Couchbase Lite 3.x is served by no registry here).
// There is no peer network here: start() reports the network started, stop() reports it stopped, and no peer is
// ever discovered.
package com.couchbase.lite.internal.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.MultipeerAuthenticator;
import com.couchbase.lite.MultipeerCollectionConfiguration;
import com.couchbase.lite.PeerInfo;
import com.couchbase.lite.TLSIdentity;
import com.couchbase.lite.internal.PeerIdImpl;

public final class C4MultipeerReplicator {
    @FunctionalInterface
    public interface StatusListener { void onStatusChanged(boolean started, CouchbaseLiteException error); }

    @FunctionalInterface
    public interface PeerDiscoveryListener { void onPeerDiscovered(PeerInfo.PeerId peerId, boolean online); }

    @FunctionalInterface
    public interface PeerReplicatorStatusListener {
        void onStatusChanged(PeerIdImpl peerId, boolean outgoing, C4ReplicatorStatus status);
    }

    @FunctionalInterface
    public interface DocEndListener { void onDocEnd(PeerInfo.PeerId peerId, boolean pushing, List<C4DocumentEnded> docs); }

    private final String replId = UUID.randomUUID().toString();
    private final PeerIdImpl peerId;
    private final StatusListener statusListener;
    private boolean running;

    private C4MultipeerReplicator(StatusListener statusListener) {
        final byte[] id = new byte[16];
        new java.util.Random().nextBytes(id);
        this.peerId = new PeerIdImpl(id);
        this.statusListener = statusListener;
    }

    /**
     * Only statusListener is kept here. The group id, identity, database, collections, options,
     * authenticator and the other three listeners are dropped, so no discovery, per-peer status or
     * document-ended callback ever fires. The library instead hands all of them to its native
     * multipeer replicator.
     */
    public static C4MultipeerReplicator create(
        String peerGroupId,
        TLSIdentity identity,
        C4Database db,
        Set<MultipeerCollectionConfiguration> collections,
        Map<String, Object> options,
        StatusListener statusListener,
        MultipeerAuthenticator authenticator,
        PeerDiscoveryListener peerDiscoveryListener,
        PeerReplicatorStatusListener peerReplicatorStatusListener,
        DocEndListener docEndListener) {
        return new C4MultipeerReplicator(statusListener);
    }

    public String getReplId() { return replId; }

    public void setProgressLevel(int level) { }

    public PeerInfo.PeerId getId() { return peerId; }

    public Set<PeerInfo.PeerId> getNeighborPeers() { return Collections.emptySet(); }

    public PeerInfo getPeerInfo(PeerInfo.PeerId id) {
        return new PeerInfo(id, Collections.emptySet(), id.equals(peerId) && running);
    }

    public void start() {
        running = true;
        statusListener.onStatusChanged(true, null);
    }

    public void stop() {
        if (!running) { return; }
        running = false;
        statusListener.onStatusChanged(false, null);
    }

    public void close() { running = false; }
}
