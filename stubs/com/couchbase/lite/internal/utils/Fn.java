// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): small functional
// helpers of the library.
package com.couchbase.lite.internal.utils;

import java.util.HashSet;
import java.util.Set;

public final class Fn {
    private Fn() { }

    @FunctionalInterface
    public interface Consumer<T> { void accept(T t); }

    @FunctionalInterface
    public interface Function<T, R> { R apply(T t); }

    public static <T, R> Set<R> mapToSet(java.util.Collection<? extends T> items, Function<? super T, ? extends R> fn) {
        final Set<R> result = new HashSet<>();
        for (T t: items) { result.add(fn.apply(t)); }
        return result;
    }
}
