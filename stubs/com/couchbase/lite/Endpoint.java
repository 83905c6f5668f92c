// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): where a replicator
// syncs to.
package com.couchbase.lite;

public interface Endpoint { }
