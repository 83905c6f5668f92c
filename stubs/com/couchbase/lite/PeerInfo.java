// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a peer of the
// multipeer replicator.
package com.couchbase.lite;

import java.util.Collections;
import java.util.Set;

public class PeerInfo {
    /** A peer's identity. */
    public static class PeerId {
        private final byte[] id;

        public PeerId(byte[] id) { this.id = id.clone(); }

        @Override
        public boolean equals(Object o) { return (o instanceof PeerId) && java.util.Arrays.equals(id, ((PeerId) o).id); }

        @Override
        public int hashCode() { return java.util.Arrays.hashCode(id); }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (byte b: id) { sb.append(String.format("%02x", b)); }
            return sb.toString();
        }
    }

    private final PeerId peerId;
    private final Set<PeerId> neighbors;
    private final boolean online;

    public PeerInfo(PeerId peerId, Set<PeerId> neighbors, boolean online) {
        this.peerId = peerId;
        this.neighbors = Collections.unmodifiableSet(neighbors);
        this.online = online;
    }

    public PeerId getPeerId() { return peerId; }

    public Set<PeerId> getNeighborPeers() { return neighbors; }

    public boolean isOnline() { return online; }
}
