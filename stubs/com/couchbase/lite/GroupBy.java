// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a query after GROUP BY.
package com.couchbase.lite;

import java.util.Arrays;

public final class GroupBy extends AbstractQuery {
    GroupBy(State state) { super(state); }

    public OrderBy orderBy(Ordering... orderings) {
        final State s = next();
        s.orderBy = Arrays.asList(orderings);
        return new OrderBy(s);
    }

    public Limit limit(Expression limit) { return limit(limit, null); }

    public Limit limit(Expression limit, Expression offset) { return new Limit(next(), limit, offset); }
}
