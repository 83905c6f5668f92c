/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.vallezo.android.sdk.replicator.event

class ComparedSyncFileEvent
