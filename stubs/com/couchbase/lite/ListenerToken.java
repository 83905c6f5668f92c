// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the handle a listener
// registration returns; remove() unregisters the listener.
package com.couchbase.lite;

import java.util.concurrent.Executor;

import com.couchbase.lite.internal.utils.Fn;

public class ListenerToken implements AutoCloseable {
    private final Executor executor;
    private final Fn.Consumer<ListenerToken> remover;

    public ListenerToken(Executor executor, Fn.Consumer<ListenerToken> remover) {
        this.executor = executor;
        this.remover = remover;
    }

    /** Runs a callback on the listener's executor, or on the caller's thread when there is none. */
    void post(Runnable task) {
        if (executor != null) { executor.execute(task); }
        else { task.run(); }
    }

    public void remove() { remover.accept(this); }

    @Override
    public void close() { remove(); }
}
