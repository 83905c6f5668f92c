/*
 * Data class wrapping a single StartReplicatorBean, compared by that bean's equality.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean

data class StartNoteDocReplicatorEvent(val startReplicatorBean: StartReplicatorBean)
