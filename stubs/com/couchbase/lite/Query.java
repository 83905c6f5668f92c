// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a query that can be
// run.
package com.couchbase.lite;

public interface Query {
    ResultSet execute() throws CouchbaseLiteException;
}
