/*
 * Chooses the ordering nextReplicator uses: trigger source or creation time.
 */
package com.vallezo.android.sdk.replicator.bean

object ScheduleType {
    const val TRIGGER_SOURCE = 0
    const val CREATE_AT = 1
}
