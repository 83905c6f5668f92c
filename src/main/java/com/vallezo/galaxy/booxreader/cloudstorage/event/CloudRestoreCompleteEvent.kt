package com.vallezo.galaxy.booxreader.cloudstorage.event

import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderRestoreContext

/**
 *   描述:从云端恢复完成事件
 */
class CloudRestoreCompleteEvent(val restoreContext: ReaderRestoreContext) {
}
