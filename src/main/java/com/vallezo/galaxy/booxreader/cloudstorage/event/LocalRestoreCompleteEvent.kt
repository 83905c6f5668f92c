package com.vallezo.galaxy.booxreader.cloudstorage.event

import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderRestoreContext

/**
 *   描述:从本地恢复完成事件
 */
class LocalRestoreCompleteEvent(val restoreContext: ReaderRestoreContext) {
}
