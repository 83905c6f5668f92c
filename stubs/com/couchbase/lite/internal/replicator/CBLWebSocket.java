// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the web socket joining
// the core replicator to a remote socket. With no network here it only keeps its ends.
package com.couchbase.lite.internal.replicator;

import java.net.URI;
import java.security.cert.Certificate;
import java.util.List;

import com.couchbase.lite.internal.sockets.SocketFromCore;
import com.couchbase.lite.internal.sockets.SocketFromRemote;
import com.couchbase.lite.internal.sockets.SocketToCore;
import com.couchbase.lite.internal.sockets.SocketToRemote;
import com.couchbase.lite.internal.utils.Fn;

public final class CBLWebSocket extends AbstractCBLWebSocket implements SocketFromCore, SocketFromRemote {
    private final SocketToRemote toRemote;
    private final SocketToCore toCore;
    private final URI uri;

    public CBLWebSocket(
        SocketToRemote toRemote,
        SocketToCore toCore,
        URI uri,
        byte[] options,
        Object cookieStore,
        Fn.Consumer<List<Certificate>> serverCertsListener) {
        this.toRemote = toRemote;
        this.toCore = toCore;
        this.uri = uri;
    }

    public URI getUri() { return uri; }

    @Override
    public String toString() { return "CBLWebSocket{" + uri + "}"; }
}
