package com.vallezo.galaxy.booxreader.cloudstorage.event

import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext

/**
 *   描述:备份到云端完成事件
 */
class CloudBackupCompleteEvent(val backupContext: ReaderBackupContext) {
}
