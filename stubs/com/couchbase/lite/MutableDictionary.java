// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a dictionary that can
// be changed; one taken from a mutable document edits that document.
package com.couchbase.lite;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableDictionary extends Dictionary {
    MutableDictionary(Map<String, Object> data, boolean live) { super(data); }

    public MutableDictionary() { super(new LinkedHashMap<>()); }

    @SuppressWarnings("unchecked")
    public MutableDictionary(Map<String, Object> data) { super((Map<String, Object>) Values.toStorage(data)); }

    @Override
    boolean mutableView() { return true; }

    public MutableDictionary setValue(String key, Object value) {
        data.put(key, Values.toStorage(value));
        return this;
    }

    public MutableDictionary setString(String key, String value) { return setValue(key, value); }

    public MutableDictionary setNumber(String key, Number value) { return setValue(key, value); }

    public MutableDictionary setInt(String key, int value) { return setValue(key, value); }

    public MutableDictionary setLong(String key, long value) { return setValue(key, value); }

    public MutableDictionary setFloat(String key, float value) { return setValue(key, value); }

    public MutableDictionary setDouble(String key, double value) { return setValue(key, value); }

    public MutableDictionary setBoolean(String key, boolean value) { return setValue(key, value); }

    public MutableDictionary setDate(String key, Date value) { return setValue(key, value); }

    public MutableDictionary setArray(String key, Array value) { return setValue(key, value); }

    public MutableDictionary setDictionary(String key, Dictionary value) { return setValue(key, value); }

    public MutableDictionary remove(String key) {
        data.remove(key);
        return this;
    }
}
