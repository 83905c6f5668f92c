// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the scope a collection
// belongs to.
package com.couchbase.lite;

public final class Scope {
    public static final String DEFAULT_NAME = "_default";

    private final String name;
    private final Database database;

    Scope(String name, Database database) {
        this.name = name;
        this.database = database;
    }

    public String getName() { return name; }

    public Database getDatabase() { return database; }

    @Override
    public String toString() { return "Scope{" + name + "}"; }
}
