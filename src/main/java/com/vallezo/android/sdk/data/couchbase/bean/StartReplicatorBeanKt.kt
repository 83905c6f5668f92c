/*
 * Overwrites or folds together StartReplicatorBean options so that several start requests can act
 * as one.
 */
@file:JvmName("StartReplicatorBeanKt")

package com.vallezo.android.sdk.data.couchbase.bean

fun StartReplicatorBean.copyFrom(replicatorBean: StartReplicatorBean?) {
    replicatorBean ?: return
    triggerSource = replicatorBean.triggerSource
    force = replicatorBean.force
    resetCheckpoint = replicatorBean.resetCheckpoint
    syncAll = replicatorBean.syncAll
    // Copies the lists so that later edits to either bean stay separate.
    syncDocIdList = replicatorBean.syncDocIdList.toMutableList()
    libraryDocIdList = replicatorBean.libraryDocIdList.toMutableList()
    enableLog = replicatorBean.enableLog
}

/**
 * Renamed because both merge functions compile to the same static JVM signature.
 */
@JvmName("mergeOf")
fun merge(receiver: StartReplicatorBean, replicatorBean: StartReplicatorBean?) = receiver.merge(replicatorBean)

/**
 * ORs the booleans, appends the lists keeping duplicates, and replaces triggerSource; for example,
 * [a] merged with [a,b] gives [a,a,b].
 */
fun StartReplicatorBean.merge(replicatorBean: StartReplicatorBean?) {
    replicatorBean ?: return
    triggerSource = replicatorBean.triggerSource
    force = force or replicatorBean.force
    resetCheckpoint = resetCheckpoint or replicatorBean.resetCheckpoint
    syncAll = syncAll or replicatorBean.syncAll
    syncDocIdList.addAll(replicatorBean.syncDocIdList)
    libraryDocIdList.addAll(replicatorBean.libraryDocIdList)
    enableLog = enableLog or replicatorBean.enableLog
}
