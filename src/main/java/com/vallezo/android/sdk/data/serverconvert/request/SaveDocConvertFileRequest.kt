/*
 * Writes a downloaded object's content stream to a local file for a convert entry and reports the
 * outcome on that entry. execute streams the content into a uniquely named temporary file beside
 * the destination, compares its Base64 MD5 with the metadata's contentMD5, then renames it onto
 * the destination and copies the object's last-modified time. localDir must be assigned before
 * execute runs. When the temporary file cannot be created or the MD5 differs, the entry's status
 * is set to RESULT_FAILED and the entry is returned instead of an exception being thrown.
 */
package com.vallezo.android.sdk.data.serverconvert.request

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertProgressEvent
import com.vallezo.android.sdk.data.utils.UUIDUtils

import java.io.File
import java.net.HttpURLConnection

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

class SaveDocConvertFileRequest(
    private val convertEntry: ConvertEntry,
    private val result: GetObjectResult,
    private val eventBus: EventBus
) : RxBaseRequest<ConvertEntry>() {
    /**
     * Must be set before execute; reading it while uninitialized throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localDir: File
    override fun execute(): ConvertEntry {
        return downLoadFile()
    }

    private fun downLoadFile(): ConvertEntry {
        val buffer = ByteArray(2048)
        var len: Int
        val fileName: String = convertEntry.generateConvertDocName()
        val dstFilePath: String = Paths.append(Paths.toPath(localDir.absolutePath), fileName)
            .toAbsolutePath().toString()
        // The temporary name is a random UUID in the destination's own directory, so the later
        // renameTo stays within one directory and a partial download never sits under the
        // destination name.
        val tempSaveFilePath = FileUtils.getParent(dstFilePath) + File.separator + UUIDUtils.rawUUID()
        FileUtils.deleteFile(tempSaveFilePath)
        FileUtils.ensureFileExists(tempSaveFilePath)
        // A failed creation is reported through the entry status rather than by throwing.
        if (!FileUtils.fileExist(tempSaveFilePath)) {
            convertEntry.status = ConvertResultType.RESULT_FAILED
            Debug.e(
                SaveDocConvertFileRequest::class.java,
                "can not create tempSaveFilePath: $tempSaveFilePath"
            )
            return convertEntry
        }
        // use closes the stream after the loop; each pass appends only the len bytes actually
        // read, so a final read of 500 bytes writes 500, not 2048.
        result.objectContent.use { inputStream ->
            while (inputStream.read(buffer).also { len = it } != -1) {
                FileUtils.appendContentToFile(tempSaveFilePath, buffer, len)
            }
        }
        FileUtils.closeQuietly(result.objectContent)
        val tempMd5 = BinaryUtil.calculateBase64Md5(tempSaveFilePath)
        // Compares Base64-encoded MD5 strings; StringUtils.equals treats two nulls as equal and a
        // single null as unequal. On a mismatch the temporary file is deleted, so no partial file
        // remains.
        if (!StringUtils.equals(tempMd5, result.metadata.contentMD5)) {
            FileUtils.deleteFile(tempSaveFilePath)
            Debug.d("pull data file md5 error:$dstFilePath")
            convertEntry.status = ConvertResultType.RESULT_FAILED
            return convertEntry
        }
        // Progress is raised to 95 only after the checksum has passed.
        convertEntry.progressValue = 95
        handleProgress(eventBus, convertEntry)
        // The existing destination is deleted first so that renameTo can take its name.
        FileUtils.deleteFile(dstFilePath)
        File(tempSaveFilePath).renameTo(File(dstFilePath))
        // Copies the server's last-modified time onto the local file only when the metadata
        // supplies one.
        if (result.metadata != null && result.metadata.lastModified != null) {
            val localFile = File(dstFilePath)
            localFile.setLastModified(result.metadata.lastModified.time)
        }
        convertEntry.downloadLocalPath = dstFilePath
        convertEntry.status = ConvertResultType.RESULT_SUCCESS
        return convertEntry
    }

    /**
     * Posts a DocConvertProgressEvent carrying status HTTP_ACCEPTED (202) and the entry's taskId;
     * the progress value itself is not placed on the event.
     */
    private fun handleProgress(eventBus: EventBus, convertEntry: ConvertEntry) {
        val convertProgressEvent = DocConvertProgressEvent()
        convertProgressEvent.status = HttpURLConnection.HTTP_ACCEPTED
        convertProgressEvent.taskId = convertEntry.taskId
        eventBus.post(convertProgressEvent)
    }
}
