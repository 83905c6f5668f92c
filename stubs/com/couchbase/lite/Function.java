// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): query functions,
// aggregates evaluated over the rows of a group.
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Function {
    private Function() { }

    abstract static class Aggregate extends Expression {
        final Expression operand;

        Aggregate(Expression operand) { this.operand = operand; }

        @Override
        boolean isAggregate() { return true; }

        List<EvalContext> rows(EvalContext ctx) {
            return (ctx.group != null) ? ctx.group : Collections.singletonList(ctx);
        }
    }

    /** Number of rows where the expression has a value. */
    public static Expression count(Expression operand) {
        return new Aggregate(operand) {
            @Override
            Object eval(EvalContext ctx) {
                long n = 0;
                for (EvalContext row: rows(ctx)) {
                    if (row.doc == null) { continue; }
                    final Object v = operand.eval(row);
                    if (v != null && v != Values.MISSING) { n++; }
                }
                return n;
            }
        };
    }

    /** Sum of the numeric values of the expression over the rows. */
    public static Expression sum(Expression operand) {
        return new Aggregate(operand) {
            @Override
            Object eval(EvalContext ctx) {
                long longSum = 0;
                double doubleSum = 0;
                boolean isDouble = false;
                for (EvalContext row: rows(ctx)) {
                    if (row.doc == null) { continue; }
                    final Object v = operand.eval(row);
                    if (!(v instanceof Number)) { continue; }
                    if (v instanceof Double) { isDouble = true; }
                    longSum += ((Number) v).longValue();
                    doubleSum += ((Number) v).doubleValue();
                }
                return isDouble ? (Object) doubleSum : (Object) longSum;
            }
        };
    }

    public static Expression lower(Expression operand) {
        return new Expression() {
            @Override
            boolean isAggregate() { return operand.isAggregate(); }

            @Override
            Object eval(EvalContext ctx) {
                final Object v = operand.eval(ctx);
                return (v instanceof String) ? ((String) v).toLowerCase(Locale.ROOT) : (v == Values.MISSING ? v : null);
            }
        };
    }
}
