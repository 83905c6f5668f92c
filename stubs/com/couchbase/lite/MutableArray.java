// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): an array that can be
// changed; one taken from a mutable document edits that document.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class MutableArray extends Array {
    MutableArray(List<Object> data, boolean live) { super(data); }

    public MutableArray() { super(new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    public MutableArray(List<Object> data) { super((List<Object>) Values.toStorage(data)); }

    @Override
    boolean mutableView() { return true; }

    public MutableArray addValue(Object value) {
        data.add(Values.toStorage(value));
        return this;
    }

    public MutableArray setValue(int index, Object value) {
        data.set(index, Values.toStorage(value));
        return this;
    }

    public MutableArray insertValue(int index, Object value) {
        data.add(index, Values.toStorage(value));
        return this;
    }

    public MutableArray remove(int index) {
        data.remove(index);
        return this;
    }
}
