// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): builds index
// descriptions.
package com.couchbase.lite;

public final class IndexBuilder {
    private IndexBuilder() { }

    public static ValueIndex valueIndex(ValueIndexItem... items) { return new ValueIndex(items); }
}
