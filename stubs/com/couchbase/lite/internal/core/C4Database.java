// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core handle of an
// open database.
package com.couchbase.lite.internal.core;

public final class C4Database {
    private final String path;

    public C4Database(String path) { this.path = path; }

    public String getPath() { return path; }
}
