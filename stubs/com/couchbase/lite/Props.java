// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the keyed getters that
// Document, Dictionary and Result share.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.couchbase.lite.internal.utils.JSONUtils;

abstract class Props implements Iterable<String> {
    /** The stored properties. */
    abstract Map<String, Object> props();

    /** Whether nested dictionaries and arrays are handed out as live mutable views. */
    boolean mutableView() { return false; }

    private Object raw(String key) {
        final Map<String, Object> m = props();
        return m.containsKey(key) ? m.get(key) : Values.MISSING;
    }

    public int count() { return props().size(); }

    public List<String> getKeys() { return new ArrayList<>(props().keySet()); }

    public boolean contains(String key) { return props().containsKey(key); }

    public Object getValue(String key) { return Values.toApi(raw(key), mutableView()); }

    public String getString(String key) { return Values.asString(raw(key)); }

    public Number getNumber(String key) { return Values.asNumber(raw(key)); }

    public int getInt(String key) { return (int) Values.asLong(raw(key)); }

    public long getLong(String key) { return Values.asLong(raw(key)); }

    public float getFloat(String key) { return (float) Values.asDouble(raw(key)); }

    public double getDouble(String key) { return Values.asDouble(raw(key)); }

    public boolean getBoolean(String key) { return Values.asBoolean(raw(key)); }

    public Date getDate(String key) { return Values.asDate(raw(key)); }

    public Array getArray(String key) {
        final Object v = Values.toApi(raw(key), mutableView());
        return (v instanceof Array) ? (Array) v : null;
    }

    public Dictionary getDictionary(String key) {
        final Object v = Values.toApi(raw(key), mutableView());
        return (v instanceof Dictionary) ? (Dictionary) v : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() { return (Map<String, Object>) Values.toPlain(props()); }

    public String toJSON() { return JSONUtils.toJSON(props()); }

    @Override
    public Iterator<String> iterator() { return getKeys().iterator(); }
}
