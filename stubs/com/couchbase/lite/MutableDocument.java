// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a document being built
// or changed before Collection.save.
package com.couchbase.lite;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import com.couchbase.lite.internal.utils.JSONUtils;

public final class MutableDocument extends Document {
    public MutableDocument() { this((String) null); }

    public MutableDocument(String id) {
        super(null, (id != null) ? id : ("-" + UUID.randomUUID().toString().replace("-", "")), null, 0, null);
    }

    public MutableDocument(Map<String, Object> data) { this(null, data); }

    public MutableDocument(String id, Map<String, Object> data) {
        this(id);
        setData(data);
    }

    public MutableDocument(String id, String json) {
        this(id);
        setJSON(json);
    }

    @Override
    boolean mutableView() { return true; }

    @Override
    public MutableDocument toMutable() { return this; }

    @SuppressWarnings("unchecked")
    public MutableDocument setData(Map<String, Object> data) {
        this.data = (Map<String, Object>) Values.toStorage((data != null) ? data : new java.util.LinkedHashMap<>());
        return this;
    }

    public MutableDocument setJSON(String json) {
        try { this.data = JSONUtils.parseObject(json); }
        catch (IllegalArgumentException e) { throw new IllegalArgumentException("Failed parsing JSON", e); }
        return this;
    }

    public MutableDocument setValue(String key, Object value) {
        data.put(key, Values.toStorage(value));
        return this;
    }

    public MutableDocument setString(String key, String value) { return setValue(key, value); }

    public MutableDocument setNumber(String key, Number value) { return setValue(key, value); }

    public MutableDocument setInt(String key, int value) { return setValue(key, value); }

    public MutableDocument setLong(String key, long value) { return setValue(key, value); }

    public MutableDocument setFloat(String key, float value) { return setValue(key, value); }

    public MutableDocument setDouble(String key, double value) { return setValue(key, value); }

    public MutableDocument setBoolean(String key, boolean value) { return setValue(key, value); }

    public MutableDocument setDate(String key, Date value) { return setValue(key, value); }

    public MutableDocument setArray(String key, Array value) { return setValue(key, value); }

    public MutableDocument setDictionary(String key, Dictionary value) { return setValue(key, value); }

    public MutableDocument remove(String key) {
        data.remove(key);
        return this;
    }
}
