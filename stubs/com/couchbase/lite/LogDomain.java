// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the areas log messages
// come from.
package com.couchbase.lite;

public enum LogDomain { DATABASE, QUERY, REPLICATOR, NETWORK, LISTENER, PEER_DISCOVERY, MULTIPEER }
