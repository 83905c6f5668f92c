// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the columns of a query
// result.
package com.couchbase.lite;

public class SelectResult {
    final Expression expression;
    String alias;
    /** True for all(): the whole document under the data source's name. */
    final boolean all;

    SelectResult(Expression expression, boolean all) {
        this.expression = expression;
        this.all = all;
    }

    public static As property(String property) { return new As(Expression.property(property)); }

    public static As expression(Expression expression) { return new As(expression); }

    public static From all() { return new From(); }

    /** A select result that may be given a column name. */
    public static final class As extends SelectResult {
        As(Expression expression) { super(expression, false); }

        public SelectResult as(String alias) {
            this.alias = alias;
            return this;
        }
    }

    /** All properties, optionally of a named data source. */
    public static final class From extends SelectResult {
        From() { super(null, true); }

        public SelectResult from(String alias) {
            this.alias = alias;
            return this;
        }
    }
}
