// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the row an expression
// is evaluated against (one document, its group for aggregates, and bound array variables).
package com.couchbase.lite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EvalContext {
    static final EvalContext EMPTY = new EvalContext(null, null);

    final Collection.Stored doc;
    final String alias;
    List<EvalContext> group;
    Map<String, Object> vars;

    EvalContext(Collection.Stored doc, String alias) {
        this.doc = doc;
        this.alias = alias;
    }

    EvalContext withVar(String name, Object value) {
        final EvalContext c = new EvalContext(doc, alias);
        c.group = group;
        c.vars = (vars == null) ? new HashMap<>() : new HashMap<>(vars);
        c.vars.put(name, value);
        return c;
    }

    /** Value at a dotted path ("a.b.c", "list[0].x") of the document body, or MISSING. */
    Object property(String path) {
        if (doc == null) { return Values.MISSING; }
        return walk(doc.body, path);
    }

    static Object walk(Object root, String path) {
        Object cur = root;
        for (String part: path.split("\\.")) {
            String key = part;
            final java.util.List<Integer> indexes = new java.util.ArrayList<>();
            while (key.endsWith("]") && key.lastIndexOf('[') >= 0) {
                final int open = key.lastIndexOf('[');
                try { indexes.add(0, Integer.parseInt(key.substring(open + 1, key.length() - 1))); }
                catch (NumberFormatException e) { break; }
                key = key.substring(0, open);
            }
            if (!key.isEmpty()) {
                if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(key)) { return Values.MISSING; }
                cur = ((Map<?, ?>) cur).get(key);
            }
            for (int i: indexes) {
                if (!(cur instanceof List)) { return Values.MISSING; }
                final List<?> l = (List<?>) cur;
                final int at = (i < 0) ? l.size() + i : i;
                if (at < 0 || at >= l.size()) { return Values.MISSING; }
                cur = l.get(at);
            }
        }
        return cur;
    }
}
