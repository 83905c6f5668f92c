// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): one row of a query
// result, read by column name or position.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Result extends Props {
    private final List<String> names;
    private final List<Object> values;
    private final Map<String, Object> byName = new LinkedHashMap<>();

    Result(List<String> names, List<Object> values) {
        this.names = names;
        this.values = values;
        for (int i = 0; i < names.size(); i++) {
            if (values.get(i) != Values.MISSING) { byName.put(names.get(i), values.get(i)); }
        }
    }

    @Override
    Map<String, Object> props() { return byName; }

    @Override
    public int count() { return names.size(); }

    private Object raw(int index) { return values.get(index); }

    public Object getValue(int index) { return Values.toApi(raw(index), false); }

    public String getString(int index) { return Values.asString(raw(index)); }

    public Number getNumber(int index) { return Values.asNumber(raw(index)); }

    public int getInt(int index) { return (int) Values.asLong(raw(index)); }

    public long getLong(int index) { return Values.asLong(raw(index)); }

    public double getDouble(int index) { return Values.asDouble(raw(index)); }

    public boolean getBoolean(int index) { return Values.asBoolean(raw(index)); }

    public Date getDate(int index) { return Values.asDate(raw(index)); }

    public Dictionary getDictionary(int index) {
        final Object v = getValue(index);
        return (v instanceof Dictionary) ? (Dictionary) v : null;
    }

    public Array getArray(int index) {
        final Object v = getValue(index);
        return (v instanceof Array) ? (Array) v : null;
    }

    public List<Object> toList() {
        final List<Object> l = new ArrayList<>();
        for (Object v: values) { l.add(Values.toPlain(v)); }
        return l;
    }

    @Override
    public String toString() { return "Result" + toJSON(); }
}
