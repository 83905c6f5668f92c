// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): where a database is
// kept.
package com.couchbase.lite;

public final class DatabaseConfiguration {
    private String directory;

    public DatabaseConfiguration() { }

    public DatabaseConfiguration setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getDirectory() {
        return (directory != null) ? directory : CouchbaseLite.getDefaultDirectory().getAbsolutePath();
    }
}
