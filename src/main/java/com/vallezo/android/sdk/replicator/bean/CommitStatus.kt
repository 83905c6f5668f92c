/*
 * Integer codes for a commit's state: pending 0, complete 1, error 2.
 */
package com.vallezo.android.sdk.replicator.bean

object CommitStatus {
    const val PENDING = 0
    const val COMPLETE = 1
    const val ERROR = 2
}
