// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): picks the revision
// that wins a conflict.
package com.couchbase.lite;

@FunctionalInterface
public interface ConflictResolver {
    Document resolve(Conflict conflict);
}
