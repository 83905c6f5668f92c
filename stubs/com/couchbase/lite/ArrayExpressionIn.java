// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the IN part of an
// ANY ... SATISFIES expression.
package com.couchbase.lite;

public final class ArrayExpressionIn {
    private final VariableExpression variable;

    ArrayExpressionIn(VariableExpression variable) { this.variable = variable; }

    public ArrayExpressionSatisfies in(Expression array) { return new ArrayExpressionSatisfies(variable, array); }
}
