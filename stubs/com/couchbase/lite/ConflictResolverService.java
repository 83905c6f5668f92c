// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): resolves pulled
// conflicts. Nothing is ever pulled here, so a conflict handed in is reported as resolved at once.
package com.couchbase.lite;

import java.util.function.BiConsumer;

final class ConflictResolverService {
    private boolean shutDown;

    synchronized void addConflict(
        ReplicatedDocument doc,
        Database db,
        ConflictResolver resolver,
        BiConsumer<ConflictResolutionTask, ReplicatedDocument> callback) {
        callback.accept(new ConflictResolutionTask(shutDown), doc);
    }

    /** No resolution is ever pending, so the completion runs at once. */
    void shutdown(boolean wait, Runnable onShutdown) {
        synchronized (this) { shutDown = true; }
        onShutdown.run();
    }
}
