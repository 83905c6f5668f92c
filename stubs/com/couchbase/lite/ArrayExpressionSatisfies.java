// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the SATISFIES part of
// an ANY ... SATISFIES expression: true when some element of the array satisfies the predicate.
package com.couchbase.lite;

import java.util.List;

public final class ArrayExpressionSatisfies {
    private final VariableExpression variable;
    private final Expression array;

    ArrayExpressionSatisfies(VariableExpression variable, Expression array) {
        this.variable = variable;
        this.array = array;
    }

    public Expression satisfies(Expression predicate) {
        return new Expression() {
            @Override
            Object eval(EvalContext ctx) {
                final Object a = array.eval(ctx);
                if (a == Values.MISSING) { return Values.MISSING; }
                if (!(a instanceof List)) { return null; }
                for (Object element: (List<?>) a) {
                    if (isTrue(predicate.eval(ctx.withVar(variable.getName(), element)))) { return true; }
                }
                return false;
            }
        };
    }
}
