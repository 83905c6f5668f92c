/*
 * Gives app data handlers empty defaults, so subclasses override only the hooks they need.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

abstract class BaseAppPBData : AppPBData {
    override fun collectDataExportToFile(pbDataContext: AppPBDataContext) {}

    override fun copyPBToDB(pbDataContext: AppPBDataContext) {}
}
