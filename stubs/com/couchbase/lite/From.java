// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a query after FROM.
package com.couchbase.lite;

import java.util.Arrays;

public final class From extends AbstractQuery {
    From(State state) { super(state); }

    public Where where(Expression expression) {
        final State s = next();
        s.where = expression;
        return new Where(s);
    }

    public GroupBy groupBy(Expression... expressions) {
        final State s = next();
        s.groupBy = Arrays.asList(expressions);
        return new GroupBy(s);
    }

    public OrderBy orderBy(Ordering... orderings) {
        final State s = next();
        s.orderBy = Arrays.asList(orderings);
        return new OrderBy(s);
    }

    public Limit limit(Expression limit) { return limit(limit, null); }

    public Limit limit(Expression limit, Expression offset) { return new Limit(next(), limit, offset); }
}
