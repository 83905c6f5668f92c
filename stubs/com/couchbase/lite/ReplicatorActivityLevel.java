// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): what a replicator is
// doing.
package com.couchbase.lite;

public enum ReplicatorActivityLevel { STOPPED, OFFLINE, CONNECTING, IDLE, BUSY }
