/*
 * Integer codes for what started a replication: the retryer, the replicator or the user.
 */
package com.vallezo.android.sdk.data.couchbase.bean

object ReplicateTriggerSource {

    const val RETRYER = 0

    const val REPLICATOR = 1

    const val USER = 2
}
