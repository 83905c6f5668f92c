/*
 * Copies a local file or directory into destDir under a new name, or moves it when cut is set.
 * Afterwards it broadcasts the source and destination paths. execute returns false when
 * FileUtils.fileExist rejects the source path. Errors from the Apache Commons IO calls are thrown
 * to the caller.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import android.content.Intent
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import java.util.LinkedHashMap
import onyx.org.apache.commons.io.FilenameUtils
import onyx.org.apache.commons.io.FileUtils as ApacheFileUtils
import org.apache.commons.lang3.StringUtils

class CopyLocalFileRequest(private val localFile: CloudFileBean, private val destDir: String, private val name: String) : RxBaseRequest<Boolean>() {
    /**
     * Set before execute to move instead of copy; it also decides which broadcast action is sent.
     */
    var cut = false

    override fun execute(): Boolean {
        Debug.w(CopyLocalFileRequest::class.java, "localFilePath:" + localFile.localFilePath + ",destDir:" + destDir)
        if (!FileUtils.fileExist(localFile.localFilePath)) return false
        if (localFile.localFilePath.isNullOrEmpty()) return true
        transferFile(File(localFile.localFilePath!!), File(destDir), name)
        return true
    }

    private fun transferFile(srcFile: File, destDir: File, name: String) {
        // Creates destDir and any missing parents first, so the copy and move targets exist.
        ApacheFileUtils.forceMkdir(destDir)
        // Inside this block, this refers to the source's absolute path.
        with(srcFile.absolutePath) {
            val destFilePath = File(destDir, name).absolutePath
            if (cut) {
                if (srcFile.isDirectory) {
                    // A moved directory first keeps its old folder name and is renamed afterwards
                    // if needed; for example, moving /a/photos to /b as albums lands at /b/photos,
                    // which then becomes /b/albums.
                    ApacheFileUtils.moveDirectoryToDirectory(srcFile, destDir, true)
                    if (!StringUtils.equals(FilenameUtils.getName(this), name)) {
                        ApacheFileUtils.moveFile(ApacheFileUtils.getFile(destDir.toString() + File.separator + FilenameUtils.getName(this)), ApacheFileUtils.getFile(destFilePath))
                    }
                } else {
                    ApacheFileUtils.moveFile(srcFile, File(destFilePath))
                }
            } else {
                if (srcFile.isDirectory) {
                    // A copied directory keeps the source folder name; name is not applied in this
                    // branch.
                    ApacheFileUtils.copyDirectoryToDirectory(srcFile, destDir)
                } else {
                    // Passing true keeps the source file's last-modified date on the copy.
                    ApacheFileUtils.copyFile(srcFile, File(destFilePath), true)
                }
            }
            Debug.d(CopyLocalFileRequest::class.java, "${if (cut) "move" else "copy"} $this to destDir:${destDir.absolutePath}")
            broadcastTransfer(this, destFilePath)
        }
    }

    private fun broadcastTransfer(sourcePath: String, destPath: String) {
        // The single source-to-destination pair is sent as a JSON object under the extra "name",
        // with the action chosen by cut.
        val map = LinkedHashMap<String, String>()
        map[sourcePath] = destPath
        ResManager.appContext.sendBroadcast(Intent().apply {
            action = if (cut) "com.vallezo.intent.action.cut" else "com.vallezo.intent.action.copy"
            putExtra("name", JSONUtils.toJSONString(map))
        })
    }
}
