// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the work Database.inBatch
// runs as one batch.
package com.couchbase.lite;

@FunctionalInterface
public interface UnitOfWork {
    void run() throws CouchbaseLiteException;
}
