/*
 * Records when notes were last saved to the cloud, as a `Long` under a fixed key. It defaults to 0
 * before the first save.
 */
package com.vallezo.android.sdk.data.utils

object MMKVSync {
    private const val LAST_SAVE_TO_CLOUD_NOTE_LATEST_TIME = "LAST_SAVE_TO_CLOUD_NOTE_LATEST_TIME"

    fun MMKVUtils.getSaveToCloudNoteLatestTime(): Long {
        return getLong(LAST_SAVE_TO_CLOUD_NOTE_LATEST_TIME, 0);
    }

    fun MMKVUtils.setSaveToCloudNoteLatestTime(time: Long) {
        putLong(LAST_SAVE_TO_CLOUD_NOTE_LATEST_TIME, time)
    }
}
