// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core's replicator
// status.
package com.couchbase.lite.internal.core;

public final class C4ReplicatorStatus {
    private final int activityLevel;
    private final long progressUnitsCompleted;
    private final long progressUnitsTotal;
    private final int errorDomain;
    private final int errorCode;

    public C4ReplicatorStatus(int activityLevel, long completed, long total, int errorDomain, int errorCode) {
        this.activityLevel = activityLevel;
        this.progressUnitsCompleted = completed;
        this.progressUnitsTotal = total;
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
    }

    public int getActivityLevel() { return activityLevel; }

    public long getProgressUnitsCompleted() { return progressUnitsCompleted; }

    public long getProgressUnitsTotal() { return progressUnitsTotal; }

    public int getErrorDomain() { return errorDomain; }

    public int getErrorCode() { return errorCode; }
}
