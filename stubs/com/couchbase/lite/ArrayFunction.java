// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): functions on array
// properties.
package com.couchbase.lite;

import java.util.List;

public final class ArrayFunction {
    private ArrayFunction() { }

    /** True when the array holds the value; NULL when the operand is not an array. */
    public static Expression contains(Expression array, Expression value) {
        return new Expression() {
            @Override
            Object eval(EvalContext ctx) {
                final Object a = array.eval(ctx);
                if (a == Values.MISSING) { return Values.MISSING; }
                if (!(a instanceof List)) { return null; }
                final Object v = value.eval(ctx);
                for (Object o: (List<?>) a) { if (Values.sameValue(o, v)) { return true; } }
                return false;
            }
        };
    }

    /** Length of the array; NULL when the operand is not an array. */
    public static Expression length(Expression array) {
        return new Expression() {
            @Override
            Object eval(EvalContext ctx) {
                final Object a = array.eval(ctx);
                if (a == Values.MISSING) { return Values.MISSING; }
                return (a instanceof List) ? (Object) (long) ((List<?>) a).size() : null;
            }
        };
    }
}
