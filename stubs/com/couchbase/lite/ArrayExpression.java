// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): ANY variable IN array
// SATISFIES predicate.
package com.couchbase.lite;

public final class ArrayExpression {
    private ArrayExpression() { }

    public static VariableExpression variable(String name) { return new VariableExpression(name); }

    public static ArrayExpressionIn any(VariableExpression variable) { return new ArrayExpressionIn(variable); }
}
