// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): objects bound to long
// tags, held weakly.
package com.couchbase.lite.internal.core.peers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class TaggedWeakPeerBinding<T> {
    private final Map<Long, WeakReference<T>> bindings = new HashMap<>();

    /** Reserves a tag; binding to an unreserved tag fails. */
    public synchronized void reserveKey(long key) {
        if (!bindings.containsKey(key)) { bindings.put(key, null); }
    }

    public synchronized void bind(long key, T obj) {
        if (!bindings.containsKey(key)) { throw new IllegalStateException("Attempt to bind to unreserved key: " + key); }
        bindings.put(key, new WeakReference<>(obj));
    }

    public synchronized T getBinding(long key) {
        final WeakReference<T> ref = bindings.get(key);
        return (ref == null) ? null : ref.get();
    }
}
