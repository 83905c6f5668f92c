// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): ORDER BY terms.
package com.couchbase.lite;

public abstract class Ordering {
    final Expression expression;
    boolean ascending = true;

    Ordering(Expression expression) { this.expression = expression; }

    public static SortOrder property(String property) { return new SortOrder(Expression.property(property)); }

    /** An ordering whose direction is still to be chosen (ascending by default). */
    public static final class SortOrder extends Ordering {
        SortOrder(Expression expression) { super(expression); }

        public Ordering ascending() {
            ascending = true;
            return this;
        }

        public Ordering descending() {
            ascending = false;
            return this;
        }
    }
}
