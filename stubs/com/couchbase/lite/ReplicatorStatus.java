// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a replicator's activity,
// progress and error.
package com.couchbase.lite;

import com.couchbase.lite.internal.core.C4ReplicatorStatus;

public final class ReplicatorStatus {
    private final ReplicatorActivityLevel activityLevel;
    private final ReplicatorProgress progress;
    private final CouchbaseLiteException error;

    ReplicatorStatus(ReplicatorActivityLevel activityLevel, ReplicatorProgress progress, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.progress = progress;
        this.error = error;
    }

    public ReplicatorStatus(C4ReplicatorStatus c4Status) {
        this(ReplicatorActivityLevel.values()[c4Status.getActivityLevel()],
            new ReplicatorProgress(c4Status.getProgressUnitsCompleted(), c4Status.getProgressUnitsTotal()),
            (c4Status.getErrorCode() == 0) ? null
                : CouchbaseLiteException.toCouchbaseLiteException(c4Status.getErrorDomain(), c4Status.getErrorCode(), 0));
    }

    public ReplicatorActivityLevel getActivityLevel() { return activityLevel; }

    public ReplicatorProgress getProgress() { return progress; }

    public CouchbaseLiteException getError() { return error; }

    @Override
    public String toString() { return "Status{" + activityLevel + ", " + progress + ", " + error + "}"; }
}
