// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): query expressions,
// evaluated on each stored document with N1QL's rules for MISSING and NULL.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public abstract class Expression {
    /** The expression's value on a row: a stored value, null, or Values.MISSING. */
    abstract Object eval(EvalContext ctx);

    /** True when the expression contains an aggregate function. */
    boolean isAggregate() { return false; }

    /** The result column name a SelectResult gets when no alias is given, or null. */
    String columnName() { return null; }

    // ---- factories

    public static PropertyExpression property(String property) { return new PropertyExpression(property); }

    public static Expression value(Object value) { return new Constant(Values.toStorage(value)); }

    public static Expression string(String value) { return new Constant(value); }

    public static Expression intValue(int value) { return new Constant((long) value); }

    public static Expression booleanValue(boolean value) { return new Constant(value); }

    public static Expression not(Expression expression) { return new Unary(expression, Unary.NOT); }

    // ---- operators

    public Expression equalTo(Expression expression) { return new Binary(this, expression, Binary.EQ); }

    public Expression notEqualTo(Expression expression) { return new Binary(this, expression, Binary.NE); }

    public Expression lessThan(Expression expression) { return new Binary(this, expression, Binary.LT); }

    public Expression greaterThan(Expression expression) { return new Binary(this, expression, Binary.GT); }

    public Expression greaterThanOrEqualTo(Expression expression) { return new Binary(this, expression, Binary.GE); }

    public Expression like(Expression expression) { return new Binary(this, expression, Binary.LIKE); }

    public Expression and(Expression expression) { return new Binary(this, expression, Binary.AND); }

    public Expression or(Expression expression) { return new Binary(this, expression, Binary.OR); }

    public Expression between(Expression expression1, Expression expression2) {
        return new Binary(this, expression1, Binary.GE).and(new Binary(this, expression2, Binary.LE));
    }

    public Expression isValued() { return new Unary(this, Unary.VALUED); }

    public Expression isNotValued() { return new Unary(this, Unary.NOT_VALUED); }

    public Expression in(Expression... expressions) { return new In(this, Arrays.asList(expressions)); }

    // ---- logic helpers (three-valued: Boolean.TRUE, Boolean.FALSE, or null for unknown)

    static Boolean truth(Object v) {
        if (v == null || v == Values.MISSING) { return null; }
        return Values.asBoolean(v);
    }

    static boolean isTrue(Object v) { return Boolean.TRUE.equals(truth(v)); }

    static final class Constant extends Expression {
        private final Object value;

        Constant(Object value) { this.value = value; }

        @Override
        Object eval(EvalContext ctx) { return value; }
    }

    static final class Unary extends Expression {
        static final int NOT = 0;
        static final int VALUED = 1;
        static final int NOT_VALUED = 2;

        private final Expression operand;
        private final int op;

        Unary(Expression operand, int op) {
            this.operand = operand;
            this.op = op;
        }

        @Override
        boolean isAggregate() { return operand.isAggregate(); }

        @Override
        Object eval(EvalContext ctx) {
            final Object v = operand.eval(ctx);
            switch (op) {
                case NOT: {
                    final Boolean t = truth(v);
                    return (t == null) ? v : (Object) !t;
                }
                case VALUED: return v != null && v != Values.MISSING;
                default: return v == null || v == Values.MISSING;
            }
        }
    }

    static final class Binary extends Expression {
        static final int EQ = 0;
        static final int NE = 1;
        static final int LT = 2;
        static final int LE = 3;
        static final int GT = 4;
        static final int GE = 5;
        static final int LIKE = 6;
        static final int AND = 7;
        static final int OR = 8;

        private final Expression left;
        private final Expression right;
        private final int op;

        Binary(Expression left, Expression right, int op) {
            this.left = left;
            this.right = right;
            this.op = op;
        }

        @Override
        boolean isAggregate() { return left.isAggregate() || right.isAggregate(); }

        @Override
        Object eval(EvalContext ctx) {
            if (op == AND || op == OR) {
                final Boolean a = truth(left.eval(ctx));
                if (op == AND && Boolean.FALSE.equals(a)) { return false; }
                if (op == OR && Boolean.TRUE.equals(a)) { return true; }
                final Boolean b = truth(right.eval(ctx));
                if (op == AND) {
                    if (Boolean.FALSE.equals(b)) { return false; }
                    // When no operand decides the result, an unknown result is null here even if
                    // an operand was MISSING, whereas SQL++ gives MISSING for such AND and OR
                    // results; isTrue treats null and MISSING alike as not true.
                    return (a == null || b == null) ? null : (Object) true;
                }
                if (Boolean.TRUE.equals(b)) { return true; }
                return (a == null || b == null) ? null : (Object) false;
            }
            final Object a = left.eval(ctx);
            final Object b = right.eval(ctx);
            if (a == Values.MISSING || b == Values.MISSING) { return Values.MISSING; }
            if (a == null || b == null) { return null; }
            switch (op) {
                case EQ: return Values.sameValue(a, b);
                case NE: return !Values.sameValue(a, b);
                case LT: return Values.compare(a, b) < 0;
                case LE: return Values.compare(a, b) <= 0;
                case GT: return Values.compare(a, b) > 0;
                case GE: return Values.compare(a, b) >= 0;
                case LIKE:
                    if (!(a instanceof String) || !(b instanceof String)) { return null; }
                    return likePattern((String) b).matcher((String) a).matches();
                default: throw new IllegalStateException("op " + op);
            }
        }
    }

    /** SQL LIKE: '%' any run, '_' any one character, '\' escapes; case-sensitive. */
    static Pattern likePattern(String like) {
        final StringBuilder re = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            final char c = like.charAt(i);
            if (c == '\\' && i + 1 < like.length()) { re.append(Pattern.quote(String.valueOf(like.charAt(++i)))); }
            else if (c == '%') { re.append(".*"); }
            else if (c == '_') { re.append('.'); }
            else { re.append(Pattern.quote(String.valueOf(c))); }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }

    static final class In extends Expression {
        private final Expression operand;
        private final List<Expression> candidates;

        In(Expression operand, List<Expression> candidates) {
            this.operand = operand;
            this.candidates = new ArrayList<>(candidates);
        }

        @Override
        boolean isAggregate() { return operand.isAggregate(); }

        @Override
        Object eval(EvalContext ctx) {
            final Object v = operand.eval(ctx);
            if (v == Values.MISSING) { return Values.MISSING; }
            if (v == null) { return null; }
            for (Expression c: candidates) {
                if (Values.sameValue(v, c.eval(ctx))) { return true; }
            }
            return false;
        }
    }
}
