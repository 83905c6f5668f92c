// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): SELECT, waiting for
// its FROM.
package com.couchbase.lite;

public final class Select extends AbstractQuery {
    Select(boolean distinct, SelectResult... results) {
        super(new State());
        state.distinct = distinct;
        state.select = list(results);
    }

    public From from(DataSource dataSource) {
        final State s = next();
        s.from = dataSource;
        return new From(s);
    }
}
