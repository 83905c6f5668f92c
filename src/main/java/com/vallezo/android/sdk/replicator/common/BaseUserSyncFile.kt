/*
 * Variant of the sync base for per-user files, which matches cloud keys against the user's data
 * directory instead of a document directory.
 */
package com.vallezo.android.sdk.replicator.common

import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

abstract class BaseUserSyncFile(dataReplicator: DataReplicator) :
    BaseSyncFile(dataReplicator) {
    private val ossUserDataPath: String = OssPaths.ossPathString(OssPaths.ossUserDataDir(syncUserId))

    override val ossFilePrefix: String
        get() = ossUserDataPath
}
