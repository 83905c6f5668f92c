// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): one conflict being
// resolved.
package com.couchbase.lite;

final class ConflictResolutionTask {
    private final boolean cancelled;

    ConflictResolutionTask(boolean cancelled) { this.cancelled = cancelled; }

    boolean isCancelled() { return cancelled; }
}
