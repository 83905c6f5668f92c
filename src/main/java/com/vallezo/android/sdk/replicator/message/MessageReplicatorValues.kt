/*
 * Integer codes for three message replication strategies.
 */
package com.vallezo.android.sdk.replicator.message

object MessageReplicatorValues {

    const val STRATEGY_LOCAL_FIRST = 1
    const val STRATEGY_SYNC_ON_STARTUP = 2
    const val STRATEGY_SYNC_EVERY_TIMES = 3

}
