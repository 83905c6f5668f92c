// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a document property
// by dotted path.
package com.couchbase.lite;

public final class PropertyExpression extends Expression {
    private final String path;
    private String alias;

    PropertyExpression(String path) { this.path = path; }

    /** Names the data source the property is read from (the stand-in queries one source at a time). */
    public Expression from(String alias) {
        this.alias = alias;
        return this;
    }

    String getPath() { return path; }

    @Override
    Object eval(EvalContext ctx) { return ctx.property(path); }

    @Override
    String columnName() {
        final String last = path.substring(path.lastIndexOf('.') + 1);
        final int bracket = last.indexOf('[');
        return (bracket > 0) ? last.substring(0, bracket) : last;
    }
}
