/*
 * Stores reading-statistics settings in MMKV under three fixed keys. The first is a first-open
 * flag that reads true until markFirstOpenComplete stores false. The second is the first-open
 * timestamp. The third is a ValidReadingDayInfo object kept as a JSON string.
 */
package com.vallezo.android.sdk.reader.statistics.manager

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.reader.statistics.data.ValidReadingDayInfo

/**
 * 阅读统计配置管理类
 */
object StatisticsConfigManager {

    val isFirstOpen: Boolean
        get() = MMKVUtils.getBoolean(SP_KEY_FIRST_OPEN, true)

    val validReadingDaysInfo: ValidReadingDayInfo?
        get() {
            val string = MMKVUtils.getString(SP_KEY_VALID_READING_DAY_INFO, "")
            // Each access reads storage again and parses it anew, so a changed value shows up on
            // the next read and nothing is cached between calls.
            return JSONUtils.parseObject(string, ValidReadingDayInfo::class.java)
        }

    fun markFirstOpenComplete() {
        MMKVUtils.putBoolean(SP_KEY_FIRST_OPEN, false)
    }

    fun setValidReadingDaysInfo(info: ValidReadingDayInfo) {
        // orEmpty stores an empty string when toJson yields null, because the key is always
        // written.
        MMKVUtils.putString(SP_KEY_VALID_READING_DAY_INFO,
                JSONUtils.toJson(info).orEmpty())
    }

    /**
     * Reads 0 when nothing has been stored yet. The setter overwrites any earlier value.
     */
    var firstOpenDate: Long
        get() = MMKVUtils.getLong(SP_KEY_FIRST_OPEN_TIMESTAMP, 0)
        set(timestamp) {
            MMKVUtils.putLong(SP_KEY_FIRST_OPEN_TIMESTAMP, timestamp)
        }

    private const val SP_KEY_FIRST_OPEN = "setting_first_open"
    private const val SP_KEY_FIRST_OPEN_TIMESTAMP = "setting_first_open_timestamp"
    private const val SP_KEY_VALID_READING_DAY_INFO = "setting_valid_reading_days_info"
}
