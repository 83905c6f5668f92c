/*
 * Holds the options for one replicator start request, and each instance gets its own list
 * defaults; StartReplicatorBeanKt copies or merges these beans field by field.
 */
package com.vallezo.android.sdk.data.couchbase.bean

data class StartReplicatorBean(var triggerSource: Int = 2,
                               var force: Boolean = false,
                               var resetCheckpoint: Boolean = false,
                               var syncAll: Boolean = false,
                               var syncDocIdList: MutableList<String> = ArrayList(),
                               var libraryDocIdList: MutableList<String> = ArrayList(),
                               var enableLog : Boolean = false)
