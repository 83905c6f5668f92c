/*
 * Integer codes for a sync state: open, syncing or stopped.
 */
package com.vallezo.android.sdk.data.couchbase.bean

object CouchStatus {

    const val OPEN = 0

    const val SYNCING = 1

    const val STOP = 2
}
