// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): document metadata in
// queries.
package com.couchbase.lite;

public final class Meta {
    private Meta() { }

    /** The document id; as a select result its column is "id". */
    public static final Expression id = new Expression() {
        @Override
        Object eval(EvalContext ctx) { return (ctx.doc == null) ? Values.MISSING : ctx.doc.id; }

        @Override
        String columnName() { return "id"; }
    };
}
