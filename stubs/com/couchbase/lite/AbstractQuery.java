// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): runs a built query
// over the stored documents: WHERE, GROUP BY with aggregates, ORDER BY, DISTINCT, OFFSET and LIMIT.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractQuery implements Query {
    /** The parts of the query built so far; each builder step copies it. */
    static final class State implements Cloneable {
        boolean distinct;
        List<SelectResult> select = new ArrayList<>();
        DataSource from;
        Expression where;
        List<Expression> groupBy;
        Expression having;
        List<Ordering> orderBy;
        Expression limit;
        Expression offset;

        State copy() {
            try { return (State) super.clone(); }
            catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
        }
    }

    final State state;

    AbstractQuery(State state) { this.state = state; }

    State next() { return state.copy(); }

    @Override
    public ResultSet execute() throws CouchbaseLiteException {
        if (state.from == null) { throw new IllegalStateException("A query must have a data source"); }
        final String alias = state.from.getColumnName();

        // FROM + WHERE
        final List<EvalContext> rows = new ArrayList<>();
        // Each execute walks every stored document of the source collection. Unlike Couchbase
        // Lite, which can answer through an index, this stub never uses one, so creating an index
        // changes neither the results nor the cost.
        for (Collection.Stored doc: state.from.collection.snapshot()) {
            final EvalContext row = new EvalContext(doc, alias);
            if (state.where == null || Expression.isTrue(state.where.eval(row))) { rows.add(row); }
        }

        // GROUP BY / aggregates: each group is represented by its first row, carrying the group
        boolean aggregate = (state.having != null && state.having.isAggregate());
        for (SelectResult r: state.select) { aggregate |= (r.expression != null && r.expression.isAggregate()); }
        List<EvalContext> output = rows;
        if (state.groupBy != null && !state.groupBy.isEmpty()) {
            final Map<List<Object>, List<EvalContext>> groups = new LinkedHashMap<>();
            for (EvalContext row: rows) {
                final List<Object> key = new ArrayList<>();
                for (Expression e: state.groupBy) { key.add(Values.key(e.eval(row))); }
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
            }
            output = new ArrayList<>();
            for (List<EvalContext> members: groups.values()) { output.add(groupRow(members)); }
        }
        else if (aggregate) {
            output = Collections.singletonList(groupRow(rows));
        }

        if (state.having != null) {
            final List<EvalContext> kept = new ArrayList<>();
            for (EvalContext row: output) { if (Expression.isTrue(state.having.eval(row))) { kept.add(row); } }
            output = kept;
        }

        // ORDER BY (a stable sort)
        if (state.orderBy != null && !state.orderBy.isEmpty()) {
            output = new ArrayList<>(output);
            output.sort((a, b) -> {
                for (Ordering o: state.orderBy) {
                    final int c = Values.compare(o.expression.eval(a), o.expression.eval(b));
                    if (c != 0) { return o.ascending ? c : -c; }
                }
                return 0;
            });
        }

        // SELECT, DISTINCT
        final List<String> names = columnNames(alias);
        final List<Result> results = new ArrayList<>();
        final Set<Object> seen = new HashSet<>();
        for (EvalContext row: output) {
            final List<Object> values = new ArrayList<>();
            for (SelectResult r: state.select) {
                values.add(r.all ? ((row.doc == null) ? Values.MISSING : row.doc.body) : r.expression.eval(row));
            }
            if (state.distinct && !seen.add(Values.key(values))) { continue; }
            results.add(new Result(names, values));
        }

        // OFFSET, LIMIT
        final int offset = (state.offset == null) ? 0 : (int) Math.max(0, Math.min(Integer.MAX_VALUE, Values.asLong(state.offset.eval(EvalContext.EMPTY))));
        final long limit = (state.limit == null) ? Long.MAX_VALUE : Math.max(0, Values.asLong(state.limit.eval(EvalContext.EMPTY)));
        final int from = Math.min(offset, results.size());
        final int to = (int) Math.min(results.size(), from + limit);
        return new ResultSet(new ArrayList<>(results.subList(from, to)));
    }

    private static EvalContext groupRow(List<EvalContext> members) {
        final EvalContext first = members.isEmpty() ? new EvalContext(null, null) : members.get(0);
        final EvalContext row = new EvalContext(first.doc, first.alias);
        row.group = members;
        return row;
    }

    private List<String> columnNames(String sourceName) {
        final List<String> names = new ArrayList<>();
        int unnamed = 0;
        for (SelectResult r: state.select) {
            String name = r.all ? ((r.alias != null) ? r.alias : sourceName)
                : (r.alias != null) ? r.alias : r.expression.columnName();
            if (name == null) { name = "$" + (++unnamed); }
            names.add(name);
        }
        return names;
    }

    static List<SelectResult> list(SelectResult... results) { return new ArrayList<>(Arrays.asList(results)); }
}
