// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a value index over
// properties.
package com.couchbase.lite;

import java.util.Arrays;
import java.util.List;

public final class ValueIndex extends Index {
    private final List<ValueIndexItem> items;

    ValueIndex(ValueIndexItem... items) { this.items = Arrays.asList(items); }

    List<ValueIndexItem> getItems() { return items; }
}
