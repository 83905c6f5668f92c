// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the collection a query
// reads.
package com.couchbase.lite;

public class DataSource {
    final Collection collection;
    String alias;

    DataSource(Collection collection) { this.collection = collection; }

    public static As collection(Collection collection) {
        if (collection == null) { throw new IllegalArgumentException("collection cannot be null"); }
        return new As(collection);
    }

    /** The name SelectResult.all() puts the document under: the alias, else the collection name. */
    String getColumnName() { return (alias != null) ? alias : collection.getName(); }

    public static final class As extends DataSource {
        As(Collection collection) { super(collection); }

        public DataSource as(String alias) {
            this.alias = alias;
            return this;
        }
    }
}
