// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a read-only array value
// of a document or result.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.couchbase.lite.internal.utils.JSONUtils;

public class Array implements Iterable<Object> {
    final List<Object> data;

    Array(List<Object> data) { this.data = data; }

    boolean mutableView() { return false; }

    private Object raw(int index) { return data.get(index); }

    public int count() { return data.size(); }

    public Object getValue(int index) { return Values.toApi(raw(index), mutableView()); }

    public String getString(int index) { return Values.asString(raw(index)); }

    public Number getNumber(int index) { return Values.asNumber(raw(index)); }

    public int getInt(int index) { return (int) Values.asLong(raw(index)); }

    public long getLong(int index) { return Values.asLong(raw(index)); }

    public float getFloat(int index) { return (float) Values.asDouble(raw(index)); }

    public double getDouble(int index) { return Values.asDouble(raw(index)); }

    public boolean getBoolean(int index) { return Values.asBoolean(raw(index)); }

    public Date getDate(int index) { return Values.asDate(raw(index)); }

    public Array getArray(int index) {
        final Object v = getValue(index);
        return (v instanceof Array) ? (Array) v : null;
    }

    public Dictionary getDictionary(int index) {
        final Object v = getValue(index);
        return (v instanceof Dictionary) ? (Dictionary) v : null;
    }

    @SuppressWarnings("unchecked")
    public List<Object> toList() { return (List<Object>) Values.toPlain(data); }

    public String toJSON() { return JSONUtils.toJSON(data); }

    public MutableArray toMutable() {
        @SuppressWarnings("unchecked")
        final List<Object> copy = (List<Object>) Values.toStorage(data);
        return new MutableArray(copy, true);
    }

    @Override
    public Iterator<Object> iterator() {
        final List<Object> l = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) { l.add(getValue(i)); }
        return l.iterator();
    }

    @Override
    public boolean equals(Object o) { return (o instanceof Array) && Values.sameValue(data, ((Array) o).data); }

    @Override
    public int hashCode() { return Values.key(data).hashCode(); }

    @Override
    public String toString() { return "Array" + toJSON(); }
}
