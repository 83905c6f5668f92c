/*
 * Reports the on-disk size of a document's application folder by resolving its path from the
 * document unique id and passing that File to FileUtils.getFileSize.
 */
package com.vallezo.android.sdk.replicator.utils

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.io.File

object KSyncDirUtils {

    fun getDocFileSize(documentUniqueId: String): Long {
        return FileUtils.getFileSize(File(SyncConstant.appDocPath(documentUniqueId)))
    }
}
