// Stand-in for Couchbase Lite's Replicator (Couchbase Lite 3.x is served by no registry here). There is no sync
// server here, so it never touches the network: start() reports the state a finished run reaches (IDLE when
// continuous, else STOPPED) with nothing pushed or pulled, and stop() reports STOPPED.
package com.couchbase.lite;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Replicator implements AutoCloseable {
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        final Thread t = new Thread(r, "CBL-replicator-events");
        t.setDaemon(true);
        return t;
    });

    private final ReplicatorConfiguration config;
    private final Set<ListenerToken> changeTokens = new LinkedHashSet<>();
    private final Set<ListenerToken> docTokens = new LinkedHashSet<>();
    private volatile ReplicatorStatus status =
        new ReplicatorStatus(ReplicatorActivityLevel.STOPPED, new ReplicatorProgress(0, 0), null);

    public Replicator(ReplicatorConfiguration config) { this.config = config; }

    public ReplicatorConfiguration getConfig() { return config; }

    public ReplicatorStatus getStatus() { return status; }

    public void start() { start(false); }

    /**
     * resetCheckpoint is ignored here, whereas in Couchbase Lite true drops the saved checkpoint
     * so the run starts over from the beginning.
     */
    public void start(boolean resetCheckpoint) {
        setStatus(config.isContinuous() ? ReplicatorActivityLevel.IDLE : ReplicatorActivityLevel.STOPPED);
    }

    public void stop() { setStatus(ReplicatorActivityLevel.STOPPED); }

    /** Nothing is ever waiting to be pushed: this stand-in talks to no server. */
    public java.util.Set<String> getPendingDocumentIds(Collection collection) throws CouchbaseLiteException {
        return new java.util.HashSet<>();
    }

    public boolean isDocumentPending(String docId, Collection collection) throws CouchbaseLiteException { return false; }

    @Override
    public void close() { stop(); }

    private void setStatus(ReplicatorActivityLevel level) {
        final ReplicatorStatus newStatus = new ReplicatorStatus(level, new ReplicatorProgress(0, 0), null);
        status = newStatus;
        final ReplicatorChange change = new ReplicatorChange(this, newStatus);
        for (ListenerToken t: snapshot(changeTokens)) { t.post(() -> ((ChangeToken) t).listener.changed(change)); }
    }

    private static Set<ListenerToken> snapshot(Set<ListenerToken> tokens) {
        synchronized (tokens) { return new LinkedHashSet<>(tokens); }
    }

    private static final class ChangeToken extends ListenerToken {
        final ReplicatorChangeListener listener;

        ChangeToken(Executor executor, ReplicatorChangeListener listener, Set<ListenerToken> owner) {
            super(executor, t -> { synchronized (owner) { owner.remove(t); } });
            this.listener = listener;
        }
    }

    private static final class DocToken extends ListenerToken {
        final DocumentReplicationListener listener;

        DocToken(Executor executor, DocumentReplicationListener listener, Set<ListenerToken> owner) {
            super(executor, t -> { synchronized (owner) { owner.remove(t); } });
            this.listener = listener;
        }
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) { return addChangeListener(null, listener); }

    public ListenerToken addChangeListener(Executor executor, ReplicatorChangeListener listener) {
        final ListenerToken token = new ChangeToken((executor != null) ? executor : DEFAULT_EXECUTOR, listener, changeTokens);
        synchronized (changeTokens) { changeTokens.add(token); }
        return token;
    }

    /** Documents are never pushed or pulled here, so these listeners are kept but not called. */
    public ListenerToken addDocumentReplicationListener(DocumentReplicationListener listener) {
        return addDocumentReplicationListener(null, listener);
    }

    public ListenerToken addDocumentReplicationListener(Executor executor, DocumentReplicationListener listener) {
        final ListenerToken token = new DocToken((executor != null) ? executor : DEFAULT_EXECUTOR, listener, docTokens);
        synchronized (docTokens) { docTokens.add(token); }
        return token;
    }
}
