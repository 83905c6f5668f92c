// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a query after ORDER BY.
package com.couchbase.lite;

public final class OrderBy extends AbstractQuery {
    OrderBy(State state) { super(state); }

    public Limit limit(Expression limit) { return limit(limit, null); }

    public Limit limit(Expression limit, Expression offset) { return new Limit(next(), limit, offset); }
}
