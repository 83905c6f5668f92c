// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the remote side of a
// socket, which would talk OkHttp; there is no network here, so it only keeps the socket it serves.
package com.couchbase.lite.internal.sockets;

public final class OkHttpSocket implements SocketToRemote {
    private SocketFromRemote fromRemote;

    public OkHttpSocket() { }

    @Override
    public void init(SocketFromRemote fromRemote) { this.fromRemote = fromRemote; }
}
