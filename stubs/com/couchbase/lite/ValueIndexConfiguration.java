// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a value index given as
// property expressions.
package com.couchbase.lite;

public final class ValueIndexConfiguration extends IndexConfiguration {
    public ValueIndexConfiguration(String... expressions) { super(expressions); }
}
