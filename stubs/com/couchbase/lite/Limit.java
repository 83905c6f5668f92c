// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a query after LIMIT
// and OFFSET.
package com.couchbase.lite;

public final class Limit extends AbstractQuery {
    Limit(State state, Expression limit, Expression offset) {
        super(state);
        state.limit = limit;
        state.offset = offset;
    }
}
