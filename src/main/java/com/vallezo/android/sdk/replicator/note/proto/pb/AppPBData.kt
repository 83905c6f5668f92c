/*
 * Declares the two hooks each app data type implements, one for export and one for copy.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

interface AppPBData {
    var type: Int

    fun collectDataExportToFile(pbDataContext: AppPBDataContext)

    fun copyPBToDB(pbDataContext: AppPBDataContext)
}
