// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the unchecked error
// thrown when the API is misused (for example a stopped replicator used again).
package com.couchbase.lite;

public final class CouchbaseLiteError extends Error {
    public CouchbaseLiteError(String message) { super(message); }

    public CouchbaseLiteError(String message, Throwable cause) { super(message, cause); }
}
