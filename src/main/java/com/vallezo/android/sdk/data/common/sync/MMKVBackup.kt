/*
 * Hands out MMKV-backed option objects for the cloud sync, cloud backup and local backup settings,
 * each requested from MMKVUtils with a fixed key and a default on every call. The three last-time
 * keys pass through AccountDataBundle.getUserMMKVKey before lookup, while the flag keys and the
 * backup path key are used as they stand. The properties only forward to the matching getters,
 * under JVM getter names of their own.
 */
package com.vallezo.android.sdk.data.common.sync

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption

object MMKVBackup {
    /**
     * These key strings are what stored values are found under, so renaming one stops existing
     * values from being read back.
     */
    private const val SETTING_CLOUD_SYNC_LAST_TIME = "setting_cloud_sync_last_time"
    private const val SETTING_CLOUD_SYNC_IS_WIFI_ONLY = "setting_cloud_sync_is_wifi_only"
    private const val SETTING_CLOUD_SYNC_IS_AUTO = "setting_cloud_is_auto_sync"
    private const val SETTING_CLOUD_BACKUP_LAST_TIME = "setting_cloud_backup_last_time"
    private const val SETTING_CLOUD_BACKUP_IS_WIFI_ONLY = "setting_cloud_backup_is_wifi_only"
    private const val SETTING_CLOUD_BACKUP_IS_AUTO = "setting_cloud_backup_is_auto"
    private const val SETTING_LOCAL_BACKUP_LAST_TIME = "setting_local_backup_last_time"
    private const val SETTING_LOCAL_BACKUP_IS_AUTO = "setting_local_backup_is_auto"
    private const val SETTING_LOCAL_BACKUP_IS_INTERNAL_STORAGE = "setting_local_backup_is_internal_storage"

    // Callers read these in both forms.
    @get:JvmName("cloudAutoSyncOptionValue")
    val cloudAutoSyncOption: BooleanOption get() = getCloudAutoSyncOption()

    /**
     * Without the renamed getter, this property's JVM getter would be getCloudBackupAutoOption,
     * clashing with the function of that name below.
     */
    @get:JvmName("cloudBackupAutoOptionValue")
    val cloudBackupAutoOption: BooleanOption get() = getCloudBackupAutoOption()

    @get:JvmName("cloudBackupLastTimeValue")
    val cloudBackupLastTime: StringOption get() = getCloudBackupLastTime()

    @get:JvmName("cloudBackupWifiOnlyOptionValue")
    val cloudBackupWifiOnlyOption: BooleanOption get() = getCloudBackupWifiOnlyOption()

    @get:JvmName("localBackupAutoOptionValue")
    val localBackupAutoOption: BooleanOption get() = getLocalBackupAutoOption()

    @get:JvmName("localBackupLastTimeValue")
    val localBackupLastTime: StringOption get() = getLocalBackupLastTime()

    fun getLocalBackupAutoOption(): BooleanOption {
        return MMKVUtils.booleanOption(SETTING_LOCAL_BACKUP_IS_AUTO, false)
    }

    fun getLocalBackupLastTime(): StringOption {
        return MMKVUtils.stringOption(AccountDataBundle.getUserMMKVKey(SETTING_LOCAL_BACKUP_LAST_TIME), "")
    }

    fun getCloudSyncLastTime(): StringOption {
        return MMKVUtils.stringOption(AccountDataBundle.getUserMMKVKey(SETTING_CLOUD_SYNC_LAST_TIME), "")
    }

    fun getCloudSyncWifiOnlyOption(): BooleanOption {
        // Wi-Fi-only defaults to true for both sync and backup, while every auto flag defaults to
        // false.
        return MMKVUtils.booleanOption(SETTING_CLOUD_SYNC_IS_WIFI_ONLY, true)
    }

    fun getCloudAutoSyncOption(): BooleanOption {
        return MMKVUtils.booleanOption(SETTING_CLOUD_SYNC_IS_AUTO, false)
    }

    fun getCloudBackupAutoOption(): BooleanOption {
        return MMKVUtils.booleanOption(SETTING_CLOUD_BACKUP_IS_AUTO, false)
    }

    fun getCloudBackupWifiOnlyOption(): BooleanOption {
        return MMKVUtils.booleanOption(SETTING_CLOUD_BACKUP_IS_WIFI_ONLY, true)
    }

    fun getCloudBackupLastTime(): StringOption {
        return MMKVUtils.stringOption(AccountDataBundle.getUserMMKVKey(SETTING_CLOUD_BACKUP_LAST_TIME), "")
    }

    /**
     * Stored under the internal-storage key but read as a string with an empty default, not as a
     * boolean.
     */
    fun getBackupPathOption(): StringOption {
        return MMKVUtils.stringOption(SETTING_LOCAL_BACKUP_IS_INTERNAL_STORAGE, "")
    }


}
