// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): decides whether a
// document is pushed or pulled.
package com.couchbase.lite;

import java.util.EnumSet;

@FunctionalInterface
public interface ReplicationFilter {
    boolean filtered(Document document, EnumSet<DocumentFlag> flags);
}
