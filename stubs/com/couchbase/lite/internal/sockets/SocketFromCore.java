// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a socket as the core
// replicator sees it.
package com.couchbase.lite.internal.sockets;

public interface SocketFromCore { }
