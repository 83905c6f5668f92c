// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): an index configuration
// given as expressions.
package com.couchbase.lite;

import java.util.Arrays;
import java.util.List;

public abstract class IndexConfiguration {
    private final List<String> expressions;

    IndexConfiguration(String... expressions) { this.expressions = Arrays.asList(expressions); }

    public List<String> getExpressions() { return expressions; }
}
