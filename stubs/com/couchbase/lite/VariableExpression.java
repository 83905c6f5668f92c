// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the variable an
// ANY ... SATISFIES expression binds to each array element.
package com.couchbase.lite;

public final class VariableExpression extends Expression {
    private final String name;

    VariableExpression(String name) { this.name = name; }

    String getName() { return name; }

    @Override
    Object eval(EvalContext ctx) {
        if (ctx.vars != null && ctx.vars.containsKey(name)) { return ctx.vars.get(name); }
        return Values.MISSING;
    }
}
