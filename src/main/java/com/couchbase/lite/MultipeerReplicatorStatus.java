package com.couchbase.lite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An update status for the overall mpr process.
 */
public final class MultipeerReplicatorStatus {


    //---------------------------------------------
    // Listener Interface
    //---------------------------------------------

    /**
     * When adding a listener for the status of the multipeer replicator
     * implement this interface
     */
    @FunctionalInterface
    public interface Listener {
        /**
         * Notification of MultipeerReplicator Status changes.
         *
         * @param status the new status
         */
        void onStatusChanged(@NonNull MultipeerReplicatorStatus status);
    }


    //-------------------------------------------------------------------------
    // Member Variables
    //-------------------------------------------------------------------------

    private final boolean active;
    /**
     * The error is whatever the core reported with the start or stop, or null.
     */
    @Nullable
    private final CouchbaseLiteException error;


    //-------------------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------------------

    public MultipeerReplicatorStatus(boolean active, @Nullable CouchbaseLiteException error) {
        // Active is true when the network starts and false once it has shut down.
        this.active = active;
        this.error = error;
    }


    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * Get the error or null
     *
     * @return the error or null
     */
    @Nullable
    public CouchbaseLiteException getError() { return error; }

    /**
     * Test to see if the MultipeerReplicator is currently online and the
     * network is active.
     *
     * @return true if the MultipeerReplicator is active
     */
    public boolean isActive() { return active; }
}
