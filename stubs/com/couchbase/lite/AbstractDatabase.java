// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the database's lock,
// open/closed state and the registry of active processes (replicators) it stops when closed.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

import com.couchbase.lite.internal.core.C4Database;

public abstract class AbstractDatabase {
    /** A process working on the database (such as a replicator) that the database can stop. */
    public abstract static class ActiveProcess<T> {
        private final T process;

        protected ActiveProcess(T process) { this.process = process; }

        public abstract boolean isActive();

        public abstract void stop();

        T getProcess() { return process; }
    }

    private final Object dbLock = new Object();
    private final List<ActiveProcess<?>> activeProcesses = new ArrayList<>();
    private C4Database c4db;
    boolean open = true;

    public Object getDbLock() { return dbLock; }

    /** Throws when the database has been closed or deleted. */
    public void assertOpenUnchecked() {
        if (!open) { throw new IllegalStateException("Attempt to perform an operation on a closed database."); }
    }

    public C4Database getOpenC4DbLocked() {
        synchronized (dbLock) {
            assertOpenUnchecked();
            if (c4db == null) { c4db = new C4Database(((Database) this).getPath()); }
            return c4db;
        }
    }

    public void registerProcess(ActiveProcess<?> process) {
        synchronized (activeProcesses) { activeProcesses.add(process); }
    }

    public void unregisterProcess(Object process) {
        synchronized (activeProcesses) { activeProcesses.removeIf(p -> p.getProcess() == process); }
    }

    /** Stops the processes still registered, as closing the database does. */
    void stopActiveProcesses() {
        final List<ActiveProcess<?>> snapshot;
        synchronized (activeProcesses) { snapshot = new ArrayList<>(activeProcesses); }
        for (ActiveProcess<?> p: snapshot) { if (p.isActive()) { p.stop(); } }
        synchronized (activeProcesses) { activeProcesses.clear(); }
    }
}
