/*
 * Carries no fields, so only the event's type tells receivers anything.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

class PullUserDataEvent {
}
