// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): starts a query.
package com.couchbase.lite;

public final class QueryBuilder {
    private QueryBuilder() { }

    public static Select select(SelectResult... results) { return new Select(false, results); }

    public static Select selectDistinct(SelectResult... results) { return new Select(true, results); }
}
