// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the library's shared
// executors.
package com.couchbase.lite.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CouchbaseLiteInternal {
    /** The executors library work runs on. */
    public static final class ExecutionService {
        private final Executor defaultExecutor = Executors.newCachedThreadPool(r -> {
            final Thread t = new Thread(r, "CBL-worker");
            t.setDaemon(true);
            return t;
        });

        public Executor getDefaultExecutor() { return defaultExecutor; }
    }

    private static final ExecutionService EXECUTION_SERVICE = new ExecutionService();

    private CouchbaseLiteInternal() { }

    public static ExecutionService getExecutionService() { return EXECUTION_SERVICE; }
}
