// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): how multipeer peers are
// authenticated.
package com.couchbase.lite;

public interface MultipeerAuthenticator { }
