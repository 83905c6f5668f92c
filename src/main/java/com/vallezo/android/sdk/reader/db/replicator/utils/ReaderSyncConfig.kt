/*
 * Keeps the stored on/off switch for syncing reader data: one MMKV boolean option under a fixed
 * key that defaults to true.
 */
package com.vallezo.android.sdk.reader.db.replicator.utils

import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.MMKVUtils

object ReaderSyncConfig {

    const val KEY_ENABLE_SYNC_READER_DATA = "key_enable_sync_reader_data"

    fun getReaderSyncOption(): BooleanOption {
        return MMKVUtils.booleanOption(KEY_ENABLE_SYNC_READER_DATA, true)
    }

}
