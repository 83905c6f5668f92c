// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core replicator as
// a socket sees it.
package com.couchbase.lite.internal.sockets;

public interface SocketToCore { }
