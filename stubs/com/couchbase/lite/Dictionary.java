// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a read-only dictionary
// value of a document or result.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dictionary extends Props {
    final Map<String, Object> data;

    Dictionary(Map<String, Object> data) { this.data = data; }

    Dictionary() { this(new LinkedHashMap<>()); }

    @Override
    Map<String, Object> props() { return data; }

    public MutableDictionary toMutable() {
        @SuppressWarnings("unchecked")
        final Map<String, Object> copy = (Map<String, Object>) Values.toStorage(data);
        return new MutableDictionary(copy, true);
    }

    @Override
    public boolean equals(Object o) { return (o instanceof Dictionary) && Values.sameValue(data, ((Dictionary) o).data); }

    @Override
    public int hashCode() { return Values.key(data).hashCode(); }

    @Override
    public String toString() { return "Dictionary" + toJSON(); }
}
