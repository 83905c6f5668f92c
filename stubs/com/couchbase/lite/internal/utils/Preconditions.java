// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): argument checks.
package com.couchbase.lite.internal.utils;

public final class Preconditions {
    private Preconditions() { }

    public static <T> T assertNotNull(T obj, String name) {
        if (obj == null) { throw new IllegalArgumentException(name + " cannot be null"); }
        return obj;
    }

    public static String assertNotEmpty(String str, String name) {
        if (str == null || str.isEmpty()) { throw new IllegalArgumentException(name + " cannot be empty"); }
        return str;
    }

    public static <T extends java.util.Collection<?>> T assertNotEmpty(T coll, String name) {
        if (coll == null || coll.isEmpty()) { throw new IllegalArgumentException(name + " cannot be empty"); }
        return coll;
    }

    public static void assertThat(boolean condition, String message) {
        if (!condition) { throw new IllegalArgumentException(message); }
    }
}
