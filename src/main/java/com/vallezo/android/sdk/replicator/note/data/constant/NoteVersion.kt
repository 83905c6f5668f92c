/*
 * Note format versions; V1 is the latest, so isLatestVersion(0) returns false.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteVersion {

    const val V0 = 0
    const val V1 = 1

    fun latestVersion() = V1

    fun isLatestVersion(version: Int) = version == latestVersion()

}
