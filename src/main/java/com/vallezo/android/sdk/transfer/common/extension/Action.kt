/*
 * Top-level helpers that turn a finished transfer's file and sender into a TransferRecord and post
 * it through TransferBundle.
 */
package com.vallezo.android.sdk.transfer.common.extension

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.event.DownloadFileEvent
import com.vallezo.android.sdk.transfer.common.event.UploadFileEvent
import com.vallezo.android.sdk.transfer.common.model.TransferRecord
import java.io.File

fun downloadSuccess(file: File, sender: String?): Unit {
    TransferBundle.postEvent(DownloadFileEvent(TransferRecord.createDownloadRecord(file, sender)))
}

fun uploadSuccess(file: File, sender: String?): Unit {
    // The upload event is posted only inside this callback, so its record carries the uri passed
    // back; if the callback never runs, no event is posted.
    FileUtils.updateMtpDb(file, null) { _, uri ->
        TransferBundle.postEvent(UploadFileEvent(TransferRecord.createUploadRecord(file, sender, uri)))
    }
}
