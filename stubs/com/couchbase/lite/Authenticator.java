// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): replicator
// credentials.
package com.couchbase.lite;

public interface Authenticator { }
