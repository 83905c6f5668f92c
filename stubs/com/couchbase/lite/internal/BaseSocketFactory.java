// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): makes the sockets the
// core replicator asks for; factories are bound by tag.
package com.couchbase.lite.internal;

import com.couchbase.lite.internal.core.peers.TaggedWeakPeerBinding;
import com.couchbase.lite.internal.sockets.SocketFromCore;
import com.couchbase.lite.internal.sockets.SocketToCore;

public interface BaseSocketFactory {
    TaggedWeakPeerBinding<BaseSocketFactory> BOUND_SOCKET_FACTORIES = new TaggedWeakPeerBinding<>();

    SocketFromCore createSocket(
        SocketToCore toCore,
        String scheme,
        String hostname,
        int port,
        String path,
        byte[] c4Socket);
}
