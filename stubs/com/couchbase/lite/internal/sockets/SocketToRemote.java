// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the remote side of a
// socket.
package com.couchbase.lite.internal.sockets;

public interface SocketToRemote {
    void init(SocketFromRemote fromRemote);
}
