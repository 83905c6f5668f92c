/*
 * User id and collection name (default "_default") for a replication.
 */
package com.vallezo.android.sdk.replicator.bean

data class ReplicatorArgs(var userId: String, val collectionName: String = "_default")
