// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): flags of a replicated
// document.
package com.couchbase.lite;

import java.util.EnumSet;

public enum DocumentFlag {
    DELETED(1), ACCESS_REMOVED(2);

    private final int value;

    DocumentFlag(int value) { this.value = value; }

    static EnumSet<DocumentFlag> fromBits(int bits) {
        final EnumSet<DocumentFlag> flags = EnumSet.noneOf(DocumentFlag.class);
        for (DocumentFlag f: values()) { if ((bits & f.value) != 0) { flags.add(f); } }
        return flags;
    }
}
