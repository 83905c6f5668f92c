// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): one property of a value
// index.
package com.couchbase.lite;

public final class ValueIndexItem {
    private final String property;

    private ValueIndexItem(String property) { this.property = property; }

    public static ValueIndexItem property(String property) { return new ValueIndexItem(property); }

    String getProperty() { return property; }
}
