// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a peer coming online or
// going away.
package com.couchbase.lite;

public final class PeerDiscoveryStatus {
    @FunctionalInterface
    public interface Listener { void onStatusChanged(PeerDiscoveryStatus status); }

    private final PeerInfo.PeerId peerId;
    private final boolean online;

    public PeerDiscoveryStatus(PeerInfo.PeerId peerId, boolean online) {
        this.peerId = peerId;
        this.online = online;
    }

    public PeerInfo.PeerId getPeerId() { return peerId; }

    public boolean isOnline() { return online; }
}
