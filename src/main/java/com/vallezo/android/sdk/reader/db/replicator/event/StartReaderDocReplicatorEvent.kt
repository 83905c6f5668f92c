/*
 * Event wrapping the StartReplicatorBean used to start a reader document replicator.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean

data class StartReaderDocReplicatorEvent(val startReplicatorBean: StartReplicatorBean)
