package com.vallezo.android.sdk.replicator.bean

/**
 * Kinds of synced files (SyncDataBean.recordType) that are covers: a note's thumbnail (5) and a
 * user's cover resources and their thumbnails (304, 305).
 */
object SyncRecordType {
    const val THUMBNAIL = 5
    const val USER_COVER_RES = 304
    const val USER_COVER_THUMBNAIL_RES = 305

    fun isCoverType(recordType: Int): Boolean =
        recordType == THUMBNAIL || recordType == USER_COVER_RES || recordType == USER_COVER_THUMBNAIL_RES
}
