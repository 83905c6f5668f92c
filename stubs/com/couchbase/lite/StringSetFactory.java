// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): builds mutable string
// sets.
package com.couchbase.lite;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class StringSetFactory {
    private StringSetFactory() { }

    static Set<String> of(String... strings) { return new HashSet<>(Arrays.asList(strings)); }
}
